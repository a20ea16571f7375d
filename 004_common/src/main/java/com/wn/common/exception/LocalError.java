package com.wn.common.exception;

/**
 * Code-and-message pair; each exception here implements it and accepts one.
 */
public interface LocalError {
    /**
     * 错误码
     *
     * @return 错误码
     */
    String getCode();

    /**
     * 错误信息
     *
     * @return 错误信息
     */
    String getMessage();
}

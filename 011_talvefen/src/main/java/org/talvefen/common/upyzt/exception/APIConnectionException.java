/*
 * Signals a network connection failure. Each constructor forwards its arguments unchanged to the
 * UpyztException constructor with the same parameters, which keeps the code, status code and
 * request id.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 网络连接错误
 */
public class APIConnectionException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public APIConnectionException(final String message, final Throwable e) {
        super(message, e);
    }

    public APIConnectionException(String message, String code, int statusCode, Throwable e) {
        super(message, code, statusCode, e);
    }

    public APIConnectionException(String message, String code, int statusCode, String reqId) {
        super(message, code, statusCode, reqId);
    }

}

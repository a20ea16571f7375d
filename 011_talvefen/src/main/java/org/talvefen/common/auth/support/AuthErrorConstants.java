/*
 * Defines the login and permission errors as LocalError values, each pairing a CMN_ code with its
 * Chinese message.
 */
package org.talvefen.common.auth.support;

import com.wn.common.exception.LocalError;

/**
 * 登录与权限校验的错误码
 */
public enum AuthErrorConstants implements LocalError {

    /**
     * 用户未登录或登录已过期
     */
    NOT_LOGIN("CMN_1001", "用户未登录或登录已过期"),
    /**
     * 没有访问权限
     */
    NO_PERMISSION("CMN_1002", "没有访问权限"),
    /**
     * accessToken无效
     */
    INVALID_ACCESS_TOKEN("CMN_1003", "accessToken无效");

    private String code;
    private String message;

    AuthErrorConstants(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Formats the error as "[code] message", e.g. NO_PERMISSION gives "[CMN_1002] 没有访问权限".
        return "[" + code + "] " + message;
    }
}

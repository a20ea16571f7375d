/*
 * Represents an authentication failure. The message-only constructor leaves code and request id
 * null and status code 0; the others forward code, status and a cause or request id to
 * UpyztException.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 认证异常
 */
public class AuthenticationException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(final String message) {
        super(message);
    }

    public AuthenticationException(final String message, final String code, final int statusCode, final Throwable e) {
        super(message, code, statusCode, e);
    }

    public AuthenticationException(String message, String code, int statusCode, String reqId) {
        super(message, code, statusCode, reqId);
    }

}

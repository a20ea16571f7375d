/*
 * Represents an error reported by the API. Its three constructors pass the message, error code and
 * HTTP status, plus either a cause or a request id, straight to UpyztException.
 */
package org.talvefen.common.upyzt.exception;

/**
 * API接口异常
 */
public class APIException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public APIException(final String message, final String code, final int statusCode) {
        super(message, code, statusCode);
    }

    public APIException(final String message, final String code, final int statusCode, final Throwable e) {
        super(message, code, statusCode, e);
    }

    public APIException(String message, String code, int statusCode, String reqId) {
        super(message, code, statusCode, reqId);
    }

}

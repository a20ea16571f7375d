/*
 * Signals a bad request: it wraps local failures such as an unreadable upload or a malformed URL,
 * and also 400 and 404 answers with their code, field, issue and request id.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 请求参数异常
 */
public class InvalidRequestException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public InvalidRequestException(final String message) {
        super(message);
    }

    public InvalidRequestException(final String message, final Throwable e) {
        super(message, e);
    }

    public InvalidRequestException(String message, String code, String field, String issue, int statusCode, String reqId) {
        super(message, code, field, issue, statusCode, reqId);
    }

}

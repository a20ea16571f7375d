/*
 * Represents exceeding a call-frequency limit. Every constructor delegates to the matching
 * UpyztException constructor, so an instance built from a message and cause has a null code and
 * status code 0.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 频次超限异常
 */
public class RateLimitException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public RateLimitException(final String message, final Throwable e) {
        super(message, e);
    }

    public RateLimitException(String message, String code, int statusCode, Throwable e) {
        super(message, code, statusCode, e);
    }

    public RateLimitException(String message, String code, int statusCode, String reqId) {
        super(message, code, statusCode, reqId);
    }

}

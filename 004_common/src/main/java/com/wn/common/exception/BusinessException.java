/*
 * Runtime exception carrying an error code and a message that may be a String.format template. It
 * is built either from a raw code and message or from the code and message of any LocalError.
 * getMessage fills in the template only when arguments were given.
 */
package com.wn.common.exception;

public class BusinessException extends RuntimeException implements LocalError {
    private static final long serialVersionUID = 5009464957746664524L;

    private final String code;
    private final String message;
    private final Object[] params;

    public BusinessException(String code, String message) {
        this.code = code;
        this.message = message;
        this.params = null;
    }

    public BusinessException(LocalError localError) {
        this(localError.getCode(), localError.getMessage());
    }

    public BusinessException(String code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public BusinessException(LocalError localError, Object... params) {
        this(localError.getCode(), localError.getMessage(), params);
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // With params {"42"} the template "order %s missing" gives "order 42 missing"; with no
        // params, a literal percent sign is returned unchanged.
        if (params != null && params.length > 0) {
            return String.format(this.message, params);
        } else {
            return this.message;
        }
    }
}

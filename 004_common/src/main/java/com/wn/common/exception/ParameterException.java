/*
 * Runtime exception pairing an error code with a message template taken directly or from a
 * LocalError. Optional arguments are stored and applied by String.format only when getMessage is
 * called.
 */
package com.wn.common.exception;

public class ParameterException extends RuntimeException implements LocalError {
    private static final long serialVersionUID = 5009464957746664524L;

    private final String code;
    private final String message;
    private final Object[] params;

    public ParameterException(String code, String message) {
        this.code = code;
        this.message = message;
        this.params = null;
    }

    public ParameterException(LocalError localError) {
        this(localError.getCode(), localError.getMessage());
    }

    public ParameterException(String code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public ParameterException(LocalError localError, Object... params) {
        this(localError.getCode(), localError.getMessage(), params);
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // If the template has more specifiers than there are arguments, String.format throws, so
        // the getMessage call itself fails.
        if (params != null && params.length > 0) {
            return String.format(this.message, params);
        } else {
            return this.message;
        }
    }
}

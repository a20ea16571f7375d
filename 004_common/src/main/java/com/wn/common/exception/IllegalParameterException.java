/*
 * Runtime exception holding an error code plus a message template, built directly or from any
 * LocalError. getMessage formats the template with the stored arguments when there are any.
 * Otherwise it returns the template text as-is.
 */
package com.wn.common.exception;

public class IllegalParameterException extends RuntimeException implements LocalError {

    private static final long serialVersionUID = -4712170591265825397L;

    private final String code;
    private final String message;
    private final Object[] params;

    public IllegalParameterException(String code, String message) {
        this.code = code;
        this.message = message;
        this.params = null;
    }

    public IllegalParameterException(LocalError localError) {
        this(localError.getCode(), localError.getMessage());
    }

    /**
     * A call with exactly a code and a message picks the two-argument constructor, so params stay
     * null; any extra arguments are kept for getMessage.
     */
    public IllegalParameterException(String code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public IllegalParameterException(LocalError localError, Object... params) {
        this(localError.getCode(), localError.getMessage(), params);
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        if (params != null && params.length > 0) {
            return String.format(this.message, params);
        } else {
            return this.message;
        }
    }

}

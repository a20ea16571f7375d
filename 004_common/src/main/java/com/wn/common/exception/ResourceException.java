/*
 * Runtime exception with an error code and a message template, built directly or from a
 * LocalError. getMessage formats the template with any stored arguments.
 */
package com.wn.common.exception;

public class ResourceException extends RuntimeException implements LocalError {

    private static final long serialVersionUID = 5009464957746664524L;

    private final String code;
    private final String message;
    private final Object[] params;

    public ResourceException(String code, String message) {
        this.code = code;
        this.message = message;
        this.params = null;
    }

    public ResourceException(LocalError localError) {
        this(localError.getCode(), localError.getMessage());
    }

    public ResourceException(String code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    /**
     * Copies only the code and message text of the LocalError; the params given here fill that
     * message's placeholders. Throwable's own detail stays null, but toString still shows the text
     * because getMessage is overridden.
     */
    public ResourceException(LocalError localError, Object... params) {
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

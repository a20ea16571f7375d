package org.talvefen.modules.app.utils;

import com.wn.common.exception.LocalError;

/**
 * An error made on the spot from a message (and a code), for Validator and BusinessException,
 * where no ErrorCode constant fits.
 */
public class ErrorMsg implements LocalError {

    /** Code of an error made from a message alone. */
    public static final String DEFAULT_CODE = "999999";

    private final String code;
    private final String message;

    private ErrorMsg(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorMsg NEW(String message) {
        return new ErrorMsg(DEFAULT_CODE, message);
    }

    public static ErrorMsg NEW(String code, String message) {
        return new ErrorMsg(code, message);
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

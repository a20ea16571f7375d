/*
 * Represents a lack of permission. The message-only and message-with-cause forms leave code null
 * and status code 0. The other forms carry code and status with a cause or request id, and all
 * delegate to UpyztException.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 权限不足异常
 */
public class PermissionException extends UpyztException {

    private static final long serialVersionUID = 1L;

    public PermissionException(final String message) {
        super(message);
    }

    public PermissionException(final String message, final Throwable e) {
        super(message, e);
    }

    public PermissionException(final String message, final String code, final int statusCode, final Throwable e) {
        super(message, code, statusCode, e);
    }

    public PermissionException(String message, String code, int statusCode, String reqId) {
        super(message, code, statusCode, reqId);
    }

}

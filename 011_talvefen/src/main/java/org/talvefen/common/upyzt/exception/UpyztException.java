/*
 * Base checked exception for the SDK, carrying an optional error code, field, issue, HTTP status
 * code and request id beside the message and cause. Constructors fill only the fields they take,
 * so absent strings stay null and statusCode stays 0. No constructor takes both a cause and a
 * request id. toString appends only the extras that are non-null.
 */
package org.talvefen.common.upyzt.exception;

/**
 * 联动云通异常基类
 */
public abstract class UpyztException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * These fields are set only in constructors and have no setters, so they are fixed once the
     * exception is built.
     */
    private String code;
    private String issue;
    private String field;
    private int statusCode;
    private String reqId;

    /**
     * 构造异常对象
     */
    public UpyztException(final String message) {
        // Passing an explicit null cause marks the cause as already set, so a later initCause call
        // throws IllegalStateException, unlike super(message).
        super(message, null);
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final Throwable e) {
        super(message, e);
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final String code, final int statusCode) {
        super(message, null);
        this.code = code;
        this.statusCode = statusCode;
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final String code, final int statusCode, final Throwable e) {
        super(message, e);
        this.code = code;
        this.statusCode = statusCode;
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final String code, final int statusCode, final String reqId) {
        super(message, null);
        this.code = code;
        this.statusCode = statusCode;
        this.reqId = reqId;
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final String code, final String field, final String issue, final int statusCode, final String reqId) {
        super(message, null);
        this.code = code;
        this.field = field;
        this.issue = issue;
        this.statusCode = statusCode;
        this.reqId = reqId;
    }

    /**
     * 构造异常对象
     */
    public UpyztException(final String message, final String code, final String field, final String issue, final int statusCode, final Throwable e) {
        super(message, e);
        this.code = code;
        this.field = field;
        this.issue = issue;
        this.statusCode = statusCode;
    }

    /**
     * 输出异常信息的字符串
     *
     * @return 异常的字符串表示形式
     */
    @Override
    public String toString() {

        // Starts from Throwable.toString, which gives the class name and message, then appends
        // each non-null extra in the order code, field, issue, request-id. For example, code "E1"
        // and reqId "r9" with no field or issue gives "...: msg; code: E1; request-id: r9".
        // statusCode is never appended.
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());

        if (this.code != null) {
            sb.append("; code: ").append(this.code);
        }

        if (this.field != null) {
            sb.append("; field: ").append(this.field);
        }

        if (this.issue != null) {
            sb.append("; issue: ").append(this.issue);
        }

        if (this.reqId != null) {
            sb.append("; request-id: ").append(this.reqId);
        }

        return sb.toString();
    }

    /**
     * 获取错误代码
     *
     * @return 错误代码
     */
    public String getCode() {
        return this.code;
    }

    public String getIssue() {
        return issue;
    }

    public String getField() {
        return field;
    }

    /**
     * 获取HTTP请求状态代码
     *
     * @return HTTP请求状态代码
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * 获取请求标识
     *
     * @return 请求标识
     */
    public String getReqId() {
        return reqId;
    }

}

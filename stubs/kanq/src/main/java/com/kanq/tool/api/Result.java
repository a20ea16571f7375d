/*
 * Stand-in for the Kanq kqgis tool kit (com.kanq.tool), which no registry serves: written from its callers in
 * 010_talvefen.
 */
package com.kanq.tool.api;

/** Outcome of a kqgis service call: success or a message, and the content on success. */
public class Result {

    private final boolean success;

    private final String message;

    private final Object content;

    private Result(boolean success, String message, Object content) {
        this.success = success;
        this.message = message;
        this.content = content;
    }

    public static Result ok(Object content) {
        return new Result(true, "", content);
    }

    public static Result fail(String message) {
        return new Result(false, message, null);
    }

    public boolean isNotSuccess() {
        return !success;
    }

    public String getMessage() {
        return message;
    }

    public Object getContent() {
        return content;
    }
}

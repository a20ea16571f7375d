/*
 * Stand-in for the Kanq CO work-flow engine SDK (com.kanq.co.sdk), which no registry serves: written from its
 * callers in 010_talvefen. The engine posts {"args":[...]} to a hook and reads back {"er":code,"msg":text}.
 */
package com.kanq.co.sdk;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Checks the engine's request and holds the answer sent back to it. {@code er} 0 lets the engine go on, 1 stops it with
 * {@code msg}, {@link #CONFIRM} asks the user to confirm {@code msg} before it goes on.
 */
public class KqcoParm {

    /** Answer code that asks the engine's user to confirm the message. */
    public static final int CONFIRM = 2;

    private int er;

    private String msg = "";

    /**
     * Checks the engine's request. Answers 0 when it holds the {@code args} array the hooks read; otherwise
     * sets the error answer and returns its code.
     */
    public int setRequest(JsonNode request) {
        if (request == null || !request.path("args").isArray()) {
            error(1, "请求参数缺少args");
            return er;
        }
        return 0;
    }

    public void error(int code, String msg) {
        this.er = code;
        this.msg = msg;
    }

    public void confirm(String msg) {
        error(CONFIRM, msg);
    }

    public int getEr() {
        return er;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Stand-in for the Kanq quick-development platform (com.kanq.qd.use), which no registry serves: written from
 * its callers in 010_talvefen. The mobile app reads {"code","msg","data"}.
 */
package com.kanq.qd.use.entity;

/** Answer of the mobile services: a code, a message and the data. */
public class ResponseBean<T> {

    public static final int SUCCESS = 200;

    public static final int NO_LOGIN = 401;

    public static final int FAIL = 500;

    private int code = SUCCESS;

    private String msg = "";

    private T data;

    public static <T> ResponseBean<T> of() {
        return new ResponseBean<>();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

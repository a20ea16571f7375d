/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tool.api;

import java.io.Serializable;

/**
 * The answer of a Blade-style controller, sent as JSON: {@code code}, {@code success}, {@code data}, {@code msg}.
 * The success flag follows the code: it is true only for {@link #SUCCESS_CODE}.
 */
public class R<T> implements Serializable {

	public static final int SUCCESS_CODE = 200;
	public static final int FAILURE_CODE = 400;
	public static final String SUCCESS_MSG = "操作成功";
	public static final String FAILURE_MSG = "操作失败";

	private int code;
	private boolean success;
	private T data;
	private String msg;

	private R(int code, T data, String msg) {
		setCode(code);
		this.data = data;
		this.msg = msg;
	}

	public static <T> R<T> data(T data) {
		return new R<>(SUCCESS_CODE, data, SUCCESS_MSG);
	}

	public static <T> R<T> success(String msg) {
		return new R<>(SUCCESS_CODE, null, msg);
	}

	public static <T> R<T> fail(String msg) {
		return new R<>(FAILURE_CODE, null, msg);
	}

	public static <T> R<T> fail(IResultCode resultCode) {
		return new R<>(resultCode.getCode(), null, resultCode.getMessage());
	}

	public static <T> R<T> status(boolean flag) {
		return flag ? success(SUCCESS_MSG) : fail(FAILURE_MSG);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
		this.success = code == SUCCESS_CODE;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

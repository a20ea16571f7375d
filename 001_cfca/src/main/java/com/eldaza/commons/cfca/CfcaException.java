/*
 * Unchecked exception used by the signature-verification helpers to report failed P7 checks, so
 * callers need not declare it.
 */
package com.eldaza.commons.cfca;

/**
 * 自定义Cfca服务的异常.
 */
public class CfcaException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CfcaException() {
		super();
	}

	public CfcaException(String msg) {
		super(msg);
	}
	
	public CfcaException(String message, Throwable cause) {
		super(message, cause);
	}

	public CfcaException(Throwable cause) {
		super(cause);
	}
	
}

/*
 * Checked failure from a data loader that carries an integer error code alongside the message and
 * cause.
 */
package com.telvarex.app.loader;

@SuppressWarnings("unused")
public class LoadException extends Exception {
	private static final long serialVersionUID = -7834607233336981451L;
	private int errorCode;

	/**
	 * Leaves errorCode at 0.
	 */
	public LoadException() {
	}

	public LoadException(int errorCode, String detailMessage) {
		super(detailMessage);
		setErrorCode(errorCode);
	}

	public LoadException(int errorCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		setErrorCode(errorCode);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}

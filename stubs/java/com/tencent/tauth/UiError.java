// Stand-in for the QQ SDK's error report (stubs/): a message fit to show the user.
package com.tencent.tauth;

/**
 * Message only; the QQ SDK's UiError also carries errorCode and errorDetail.
 */
public class UiError {

	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

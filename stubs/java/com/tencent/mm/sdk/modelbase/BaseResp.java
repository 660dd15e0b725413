// Stand-in for the WeChat SDK's response base (stubs/): the result WeChat's reply Intent carries
// (see WXAPIFactory for the extras it is read from).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/** Result codes of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		/**
		 * Here 1 and 2; the SDK's codes are -2 and -4.
		 */
		int ERR_USER_CANCEL = 1;
		int ERR_AUTH_DENIED = 2;
	}

	public int errCode;
	public String errStr;
}

// Stand-in for the WeChat SDK's request base (stubs/): what every request sent to WeChat carries.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** The caller's id for this request. */
	public String transaction;
}

// Stand-in for the Weibo SDK's response (stubs/): the result Weibo's reply Intent carries (see
// WeiboShareSDK for the extras it is read from).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}

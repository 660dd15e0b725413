// Stand-in for the Weibo SDK's single-content message (stubs/).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public WebpageObject mediaObject;
}

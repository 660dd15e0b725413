// Stand-in for the Weibo SDK's message of text, image and webpage together (stubs/).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}

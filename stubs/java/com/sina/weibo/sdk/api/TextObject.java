// Stand-in for the Weibo SDK's text content (stubs/).
package com.sina.weibo.sdk.api;

public class TextObject {

	public String title;
	public String text;
}

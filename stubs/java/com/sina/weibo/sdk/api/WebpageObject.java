// Stand-in for the Weibo SDK's webpage content (stubs/): the page a message links to.
package com.sina.weibo.sdk.api;

public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;
	public String actionUrl;
}

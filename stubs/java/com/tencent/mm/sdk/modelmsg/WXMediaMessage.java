// Stand-in for the WeChat SDK's message (stubs/): title, description, icon bytes and the linked page.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;
}

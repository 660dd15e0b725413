// Stand-in for the WeChat SDK's webpage message content (stubs/): the page a message links to.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

	public String webpageUrl;
}

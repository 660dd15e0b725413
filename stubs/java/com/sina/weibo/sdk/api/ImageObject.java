// Stand-in for the Weibo SDK's image content (stubs/): encoded image bytes.
package com.sina.weibo.sdk.api;

public class ImageObject {

	public byte[] imageData;
}

/*
 * Plain mutable holder of text, link and image data for sharing.
 */
package com.telvarex.app.share;

public class ShareContent {
    public String title;
    public String summary;
    public String targetUrl;
    public String appName;
    public byte[] thumbData;
    public String imageUrl;
}

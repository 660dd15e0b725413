/*
 * Callbacks for the five share targets in ShareDialog, each given the dialog that was tapped.
 */
package com.branoro.airquality.ui.share;

/**
 * 分享回调
 */

public interface ShareListener {

	void onWeChatSessionClick(ShareDialog dialog);

	void onWeChatTimelineClick(ShareDialog dialog);

	void onSinaWeiboClick(ShareDialog dialog);

	void onQqClick(ShareDialog dialog);

	void onQzoneClick(ShareDialog dialog);

}

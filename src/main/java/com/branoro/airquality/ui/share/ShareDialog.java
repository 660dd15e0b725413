/*
 * Share target picker shown as a dialog. The constructor sizes the window and installs a
 * ShareSelectView whose six buttons each get a click listener. Five of them forward to the
 * ShareListener set through setListener, and the cancel button dismisses the dialog. The listener
 * is read at click time, so it can be set after construction.
 */
package com.branoro.airquality.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.branoro.airquality.R;
import com.branoro.airquality.ui.view.ShareSelectView;
import com.branoro.airquality.update.AirQualityHelper;

public class ShareDialog extends Dialog {

	/**
	 * Package-visible and read by the click listener classes at click time; null until setListener
	 * is called.
	 */
	ShareListener listener;

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * initView wires them.
	 */
	private View.OnClickListener weChatSessionListener = new WeChatSessionClickListener(this);

	private View.OnClickListener weChatTimelineListener = new WeChatTimelineClickListener(this);

	private View.OnClickListener sinaWeiboListener = new SinaWeiboClickListener(this);

	private View.OnClickListener qqListener = new QqClickListener(this);

	private View.OnClickListener qzoneListener = new QzoneClickListener(this);

	private View.OnClickListener cancelListener = new CancelClickListener(this);

	public ShareDialog(Context context) {
		super(context, R.style.AppDialog);

		initView(context);
	}

	private void initView(Context context) {
		int cardWidth = AirQualityHelper.getCardWidth(context);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		ShareSelectView selectView = new ShareSelectView(context);

		selectView.setOnWeChatSessionClick(weChatSessionListener);
		selectView.setOnWeChatTimelineClick(weChatTimelineListener);
		selectView.setOnSinaWeiboClick(sinaWeiboListener);
		selectView.setOnQQClick(qqListener);
		selectView.setOnQZoneClick(qzoneListener);
		selectView.setOnCancelClick(cancelListener);

		// The content width is the card width from AirQualityHelper, while the window itself spans
		// the full width and is centered.
		setContentView(selectView, new ViewGroup.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

}

/*
 * Receives WeChat SDK callbacks. Both a fresh launch and a reused instance hand their intent to
 * the app's shared IWXAPI, which calls back onReq or onResp. A response becomes a toast, and then
 * the activity closes.
 */
package com.branoro.airquality.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.telvarex.app.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AirQualityApp.getInstance().getWxApi().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent for any later reads.
		setIntent(intent);
		AirQualityApp.getInstance().getWxApi().handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored and do not close the activity.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		int stringId;
		// Any error code other than OK, cancel or auth denied shows the unknown-error message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			stringId = R.string.shareSuccess;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			stringId = R.string.shareCancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			stringId = R.string.shareDeny;
			break;
		default:
			stringId = R.string.shareErrCodeUnknown;
			break;
		}
		ToastUtils.showResToast(this, stringId);
		finish();
	}

}

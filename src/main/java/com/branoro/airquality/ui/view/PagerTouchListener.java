package com.branoro.airquality.ui.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to the pager's external listener and, on finger lift, starts polling for
 * the end of scrolling.
 */
class PagerTouchListener implements View.OnTouchListener {

	final CityPagerView pager;
	int lastScrollY;
	int messageWhat;
	Handler handler;

	PagerTouchListener(CityPagerView pager) {
		this.pager = pager;

		lastScrollY = 0;
		// Arbitrary message code that tags this listener's scroll-check messages so the handler
		// ignores any others.
		messageWhat = -9983761;
		handler = new ScrollCheckHandler(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The first check runs 10 ms after lift, giving the fling time to move scrollY; a
			// chain still polling from an earlier lift is dropped so only one samples lastScrollY.
			handler.removeMessages(messageWhat);
			handler.sendMessageDelayed(handler.obtainMessage(messageWhat, v), 10);
		}
		return pager.externalTouchListener != null ? pager.externalTouchListener
				.onTouch(v, event) : false;
	}

}

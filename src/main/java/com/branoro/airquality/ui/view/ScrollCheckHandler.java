/*
 * Polls a view's scroll offset after a finger lift. It re-posts its message every 20 ms until the
 * offset stops changing, then notifies the pager's scroll listener if one is set.
 */
package com.branoro.airquality.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollCheckHandler extends Handler {

	final PagerTouchListener owner;

	ScrollCheckHandler(PagerTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		View v = (View) msg.obj;
		if (msg.what == owner.messageWhat) {
			// Equal samples mean scrolling has settled. The stored sample may come from an earlier
			// lift, so an offset that matches it fires the stop on the first check.
			if (owner.lastScrollY == v.getScrollY()) {
				if (owner.pager.scrollListener != null)
					owner.pager.scrollListener.onScrollStop();
			} else {
				owner.handler
						.sendMessageDelayed(owner.handler.obtainMessage(
								owner.messageWhat, v), 20);
				owner.lastScrollY = v.getScrollY();
			}
		}
	}

}

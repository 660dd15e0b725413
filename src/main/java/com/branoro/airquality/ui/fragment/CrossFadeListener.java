/*
 * Finishes a cross-fade started by BackgroundFragment: when the fade-in ends it hides the
 * faded-out view and clears the animations on both views.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class CrossFadeListener implements Animation.AnimationListener {

	final BackgroundFragment fragment;
	private final View fadeOutView;
	private final View fadeInView;

	CrossFadeListener(BackgroundFragment backgroundFragment, final View fadeOutView, final View fadeInView) {
		this.fragment = backgroundFragment;
		this.fadeOutView = fadeOutView;
		this.fadeInView = fadeInView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is set GONE before its animation is cleared, so dropping the fill-after alpha
		// of 0 cannot show it again.
		fadeOutView.setVisibility(View.GONE);
		fadeInView.setVisibility(View.VISIBLE);
		// Clearing the animations removes their fill-after state, leaving plain visibility to
		// decide what shows.
		fadeOutView.setAnimation(null);
		fadeInView.setAnimation(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}

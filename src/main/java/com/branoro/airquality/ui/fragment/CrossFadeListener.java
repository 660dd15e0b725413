package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when the fade-in ends: hides the faded-out view and clears both animations.
 */
class CrossFadeListener implements Animation.AnimationListener {

	final BackgroundFragment fragment;
	private final View firstView;
	private final View secondView;

	CrossFadeListener(BackgroundFragment backgroundFragment, final View firstView, final View secondView) {
		this.fragment = backgroundFragment;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		firstView.setVisibility(View.GONE);
		secondView.setVisibility(View.VISIBLE);
		firstView.setAnimation(null);
		secondView.setAnimation(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}

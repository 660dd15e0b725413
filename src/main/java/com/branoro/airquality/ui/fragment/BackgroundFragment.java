/*
 * Shows the current BackgroundTheme as a bitmap image over a solid color, using two layers of
 * image and color views that take turns. setCurrentTheme draws the new theme on the layer not
 * shown, then either cross-fades from the old layer or swaps visibility at once. A
 * CrossFadeListener hides the faded-out views when the fade-in ends. onCreateView must run first,
 * as it builds both layers with all four views hidden.
 */
package com.branoro.airquality.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.branoro.airquality.R;
import com.branoro.airquality.ui.background.BackgroundTheme;
import com.branoro.airquality.ui.base.BaseFragment;

public class BackgroundFragment extends BaseFragment {

	/**
	 * Null until the first theme; compared by identity, so passing the shown theme again does
	 * nothing.
	 */
	private BackgroundTheme currentTheme = null;
	/**
	 * Index of the layer now shown; starting at 0 means the first theme is drawn into layer 1.
	 */
	private int currentLayer = 0;
	private BackgroundLayer[] layers = new BackgroundLayer[2];
	private View secondColor;
	private ImageView firstImage;
	private View firstColor;
	private ImageView secondImage;

	private void crossFade(final View fadeOutView, final View fadeInView, long duration) {
		Animation fadeOutAnim = new AlphaAnimation(1, 0);
		// Fill before and after keep the alpha at the start value until the fade begins and at the
		// end value afterwards, so the faded-out view stays invisible until the listener hides it.
		fadeOutAnim.setFillBefore(true);
		fadeOutAnim.setFillAfter(true);
		fadeOutAnim.setDuration(duration);
		fadeOutAnim.setInterpolator(new LinearInterpolator());
		Animation fadeInAnim = new AlphaAnimation(0, 1);
		fadeInAnim.setFillBefore(true);
		fadeInAnim.setFillAfter(true);
		fadeInAnim.setDuration(duration);
		fadeInAnim.setInterpolator(new LinearInterpolator());
		// Only the fade-in carries a listener; its end tidies both views.
		fadeInAnim.setAnimationListener(new CrossFadeListener(this, fadeOutView, fadeInView));

		// Both views are made visible first, since the fade-in view may still be GONE from an
		// earlier switch.
		fadeOutView.setVisibility(View.VISIBLE);
		fadeOutView.startAnimation(fadeOutAnim);
		fadeInView.setVisibility(View.VISIBLE);
		fadeInView.startAnimation(fadeInAnim);
	}

	private int nextLayer(int i) {
		// With two layers this alternates 0, 1, 0, 1.
		return (++i >= layers.length) ? 0 : i;
	}

	/**
	 * The same shift goes to both images so the layers stay aligned; the color views are not
	 * moved.
	 */
	public void setOffsetY(int offset){
		firstImage.setTranslationY(offset);
		secondImage.setTranslationY(offset);
	}
	
	/** 更新背景主题，可以指定切换时间。 */
	public void setCurrentTheme(BackgroundTheme theme, long duration) {
		if (currentTheme != theme) {
			currentTheme = theme;
			// Durations under 10 ms switch instantly, e.g. 0 swaps visibility while 300
			// cross-fades.
			boolean isCrossFade = duration >= 10; // 是否交叉渐变
			// 找到下一层，开始绘制
			int oldLayer = currentLayer;
			currentLayer = nextLayer(oldLayer);
			BackgroundLayer oldBackgroundLayer = layers[oldLayer];
			BackgroundLayer backgroundLayer = layers[currentLayer];
			// The image is whatever theme.getBitmap holds, which is filled by
			// BackgroundTheme.loadBitmaps.
			backgroundLayer.image.setImageBitmap(theme.getBitmap());
			backgroundLayer.color.setBackgroundColor(theme.color);
			// crossfade 层
			if (isCrossFade) {
				// Image and color fade as separate pairs with the same duration, each with its own
				// listener.
				crossFade(oldBackgroundLayer.image, backgroundLayer.image, duration);
				crossFade(oldBackgroundLayer.color, backgroundLayer.color, duration);
			} else {
				oldBackgroundLayer.image.setVisibility(View.GONE);
				backgroundLayer.image.setVisibility(View.VISIBLE);
				oldBackgroundLayer.color.setVisibility(View.GONE);
				backgroundLayer.color.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_background, container, false);

		firstImage = (ImageView) view.findViewById(R.id.viewImage1);
		// All four views start hidden until the first theme is set.
		firstImage.setVisibility(View.GONE);
		firstColor = view.findViewById(R.id.viewColor1);
		firstColor.setVisibility(View.GONE);

		secondImage = (ImageView) view.findViewById(R.id.viewImage2);
		secondImage.setVisibility(View.GONE);

		secondColor = view.findViewById(R.id.viewColor2);
		secondColor.setVisibility(View.GONE);

		layers[0] = new BackgroundLayer(this, firstImage, firstColor);
		layers[1] = new BackgroundLayer(this, secondImage, secondColor);

		return view;
	}

}

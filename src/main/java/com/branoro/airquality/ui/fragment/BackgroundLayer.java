/*
 * Pairs an image view and a color view that BackgroundFragment shows, hides and fades together as
 * one background layer.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.widget.ImageView;

class BackgroundLayer {

	final BackgroundFragment fragment;
	public ImageView image;
	public View color;

	public BackgroundLayer(BackgroundFragment backgroundFragment, final ImageView image, final View color) {
		this.fragment = backgroundFragment;
		this.image = image;
		this.color = color;
	}

}

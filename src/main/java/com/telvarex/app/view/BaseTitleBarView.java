/*
 * A FrameLayout title bar whose inflated layout holds a center content container between a left
 * and a right button container. Each side has an image button and a text button that share one
 * slot. Construction applies the styled attributes, and then subclasses and callers fill the
 * center through the content methods. Setting text on a side shows its text button and setting an
 * icon shows its image button, so the later call decides which one shows.
 */
package com.telvarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.telvarex.app.ColorIds;
import com.telvarex.app.DimenIds;
import com.telvarex.app.LayoutIds;
import com.telvarex.app.StyleableIds;
import com.telvarex.app.ViewIds;
import com.telvarex.app.util.TypedArrayUtils;

public abstract class BaseTitleBarView extends FrameLayout {
	/**
	 * Holds the title content; the titleMargin attribute becomes its left and right padding.
	 */
	private FrameLayout contentContainer;

	private FrameLayout leftContainer;
	private ImageButton leftImageButton;
	private Button leftButton;

	private FrameLayout rightContainer;
	private ImageButton rightImageButton;
	private Button rightButton;

	public BaseTitleBarView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public BaseTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public BaseTitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	@SuppressLint("ResourceAsColor")
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		// In the layout editor preview the method stops here and leaves every view field null.
		if (isInEditMode()) {
			return;
		}

		// Inflating with this view as the root attaches the layout's children directly, so
		// findViewById below can find them.
		inflate(context, LayoutIds.view_base_title_bar, this);
		contentContainer = (FrameLayout) findViewById(ViewIds.viewTitleContainer);

		leftContainer = (FrameLayout) findViewById(ViewIds.viewLeftButtonContainer);
		leftImageButton = (ImageButton) findViewById(ViewIds.viewLeftImageButton);
		leftButton = (Button) findViewById(ViewIds.viewLeftButton);

		rightContainer = (FrameLayout) findViewById(ViewIds.viewRightButtonContainer);
		rightImageButton = (ImageButton) findViewById(ViewIds.viewRightImageButton);
		rightButton = (Button) findViewById(ViewIds.viewRightButton);

		Resources res = getResources();
		// getIndexCount and getIndex visit only the attributes that are present, so unset ones
		// leave the layout's own values.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.BaseTitleBarView);

		final int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int index = typedArray.getIndex(i);

			switch (index) {
			case StyleableIds.BaseTitleBarView_titleMargin:
				// Top and bottom padding are set to zero here.
				int padding = typedArray.getDimensionPixelSize(index, 0);
				contentContainer.setPadding(padding, 0, padding, 0);
				break;

			case StyleableIds.BaseTitleBarView_leftButtonWidth:
				setLeftButtonWidth(TypedArrayUtils.getDimensionPixelSize(res,
						typedArray, index, DimenIds.defaultTitleBarButtonWidth));
				break;

			case StyleableIds.BaseTitleBarView_leftButtonHeight:
				// A missing height falls back to defaultTitleBarButtonWidth, the same resource
				// used for widths.
				setLeftButtonHeight(TypedArrayUtils.getDimensionPixelSize(
						res, typedArray, index, DimenIds.defaultTitleBarButtonWidth));
				break;

			case StyleableIds.BaseTitleBarView_leftButtonText:
				// Text and image attributes each switch the side's visibility, so when both are
				// set, the one this loop processes later decides which button shows.
				setLeftButtonText(typedArray.getString(index));
				break;

			case StyleableIds.BaseTitleBarView_leftButtonTextSize:
				TypedArrayUtils.setTextSizeFromAttr(res, typedArray, leftButton,
						index, DimenIds.defaultTitleBarButtonTextSize);
				break;

			case StyleableIds.BaseTitleBarView_leftButtonTextColor:
				TypedArrayUtils.setTextColorFromAttr(res, typedArray, leftButton,
						index, ColorIds.defaultTitleBarButtonTextColor);
				break;

			case StyleableIds.BaseTitleBarView_leftButtonImage:
				setLeftButtonIcon(typedArray.getResourceId(index, 0));
				break;

			case StyleableIds.BaseTitleBarView_leftButtonVisible:
				// A false value makes the container INVISIBLE, so the side keeps its layout space.
				setLeftButtonVisible(typedArray.getBoolean(index, false));
				break;

			case StyleableIds.BaseTitleBarView_rightButtonWidth:
				setRightButtonWidth(TypedArrayUtils.getDimensionPixelSize(res,
						typedArray, index, DimenIds.defaultTitleBarButtonWidth));
				break;

			case StyleableIds.BaseTitleBarView_rightButtonHeight:
				setRightButtonHeight(TypedArrayUtils.getDimensionPixelSize(
						res, typedArray, index, DimenIds.defaultTitleBarButtonWidth));
				break;

			case StyleableIds.BaseTitleBarView_rightButtonText:
				setRightButtonText(typedArray.getString(index));
				break;

			case StyleableIds.BaseTitleBarView_rightButtonTextSize:
				TypedArrayUtils.setTextSizeFromAttr(res, typedArray, rightButton,
						index, DimenIds.defaultTitleBarButtonTextSize);
				break;

			case StyleableIds.BaseTitleBarView_rightButtonTextColor:
				TypedArrayUtils.setTextColorFromAttr(res, typedArray, rightButton,
						index, ColorIds.defaultTitleBarButtonTextColor);
				break;

			case StyleableIds.BaseTitleBarView_rightButtonImage:
				setRightButtonIcon(typedArray.getResourceId(index, 0));
				break;

			case StyleableIds.BaseTitleBarView_rightButtonVisible:
				setRightButtonVisible(typedArray.getBoolean(index, false));
				break;

			default:
				break;
			}
		}

		// The array goes back to the system pool and must not be read after this.
		typedArray.recycle();
	}

	/**
	 * Pins both left buttons to one height by setting the minimum and maximum to the same value.
	 */
	private void setLeftButtonHeight(int height) {
		leftButton.setMinHeight(height);
		leftButton.setMaxHeight(height);
		leftImageButton.setMinimumHeight(height);
		leftImageButton.setMaxHeight(height);
	}

	private void setLeftButtonWidth(int width) {
		leftButton.setMinWidth(width);
		leftButton.setMaxWidth(width);
		leftImageButton.setMinimumWidth(width);
		leftImageButton.setMaxWidth(width);
	}

	/**
	 * These are the right-side counterparts of the two methods above.
	 */
	private void setRightButtonHeight(int height) {
		rightButton.setMinHeight(height);
		rightButton.setMaxHeight(height);
		rightImageButton.setMinimumHeight(height);
		rightImageButton.setMaxHeight(height);
	}

	private void setRightButtonWidth(int width) {
		rightButton.setMinWidth(width);
		rightButton.setMaxWidth(width);
		rightImageButton.setMinimumWidth(width);
		rightImageButton.setMaxWidth(width);
	}

	/**
	 * Removes every center view, including views a subclass added, such as TitleBarView's logo and
	 * text.
	 */
	public void clearContent() {
		contentContainer.removeAllViews();
	}

	public void addContent(View view) {
		// The views are full width, wrapped height and centered. Repeated calls stack the views
		// over each other in the same FrameLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		addContentWithParams(view, params);
	}

	public void addContentWithParams(View view,
			FrameLayout.LayoutParams params) {
		contentContainer.addView(view, params);
	}

	public void setLeftButtonIcon(int resid) {
		leftImageButton.setImageResource(resid);
		leftImageButton.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the hidden text button in the slot's measurement.
		leftButton.setVisibility(View.INVISIBLE);
	}

	public void setLeftButtonText(int resId) {
		setLeftButtonText(getContext().getString(resId));
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
		leftImageButton.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts on the whole side container, so both buttons on that side are hidden together.
	 */
	public void setLeftButtonVisible(boolean visible) {
		if (visible) {
			leftContainer.setVisibility(View.VISIBLE);
		} else {
			leftContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Both buttons get the same listener, so a click reaches it whichever button is showing.
	 */
	public void setOnLeftButtonClickListener(View.OnClickListener listener) {
		leftImageButton.setOnClickListener(listener);
		leftButton.setOnClickListener(listener);
	}

	public void setOnRightButtonClickListener(View.OnClickListener listener) {
		rightImageButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
	}

	public void setRightButtonIcon(int resid) {
		rightImageButton.setImageResource(resid);
		rightImageButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
	}

	public void setRightButtonText(int resId) {
		setRightButtonText(getContext().getString(resId));
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
		rightImageButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightButtonVisible(boolean visible) {
		if (visible) {
			rightContainer.setVisibility(View.VISIBLE);
		} else {
			rightContainer.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitleView(int layoutResId) {
		// Inflating with a null root returns the layout's root view unattached, and the overload
		// below gives it centered params.
		setTitleView(inflate(getContext(), layoutResId, null));
	}

	public void setTitleView(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		setTitleView(view, params);
	}

	public void setTitleView(View view, FrameLayout.LayoutParams params) {
		// Clearing first makes this a replacement, unlike addContent, which stacks views.
		clearContent();
		addContentWithParams(view, params);
	}
}

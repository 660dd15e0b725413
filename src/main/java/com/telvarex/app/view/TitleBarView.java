/*
 * Adds a centered title to the base bar, shown either as text or as a logo image. Both views are
 * added hidden to the content container, and then the title attributes are applied. Each setter
 * leaves exactly one of the two visible: a non-null logo or empty text shows the logo, and a null
 * logo or non-empty text shows the text.
 */
package com.telvarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvarex.app.ColorIds;
import com.telvarex.app.DimenIds;
import com.telvarex.app.LayoutIds;
import com.telvarex.app.StyleableIds;
import com.telvarex.app.util.TypedArrayUtils;

public class TitleBarView extends BaseTitleBarView {
	private TextView titleText;
	private ImageView titleLogo;

	public TitleBarView(Context context) {
		super(context);
		// The base constructor has already inflated the bar, so the content container exists when
		// the title views are added.
		initAttributes(context, null, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	@SuppressLint("ResourceAsColor")
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}

		titleLogo = new ImageView(context);
		titleLogo.setVisibility(View.GONE);
		addContent(titleLogo);

		// Inflated with a null root, so it stays detached until addContent attaches it with
		// centered params.
		titleText = (TextView) inflate(context, LayoutIds.view_title_text, null);
		titleText.setVisibility(View.GONE);
		addContent(titleText);

		Resources res = getResources();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.TitleBarView);

		final int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int index = typedArray.getIndex(i);

			switch (index) {
			case StyleableIds.TitleBarView_titleText:
				// getText keeps styled spans, which setTitleText accepts as a CharSequence.
				setTitleText(typedArray.getText(index));
				break;

			case StyleableIds.TitleBarView_titleTextSize:
				TypedArrayUtils.setTextSizeFromAttr(res, typedArray, titleText,
						index, DimenIds.defaultTitleBarTitleTextSize);
				break;

			case StyleableIds.TitleBarView_titleTextColor:
				TypedArrayUtils.setTextColorFromAttr(res, typedArray, titleText,
						index, ColorIds.defaultTitleBarTitleTextColor);
				break;

			case StyleableIds.TitleBarView_titleLogo:
				// A missing resource gives 0, which setTitleLogo(int) treats as no logo, so the
				// text is shown instead.
				setTitleLogo(typedArray.getResourceId(index, 0));
				break;

			default:
				break;
			}
		}

		typedArray.recycle();
	}

	public void setTitleLogo(int resId) {
		// 0 is never a valid resource id, so here it means no logo.
		if (0 == resId) {
			setTitleLogo(null);
		} else {
			setTitleLogo(getResources().getDrawable(resId));
		}
	}

	public void setTitleLogo(Drawable logo) {
		if (null == logo) {
			titleText.setVisibility(View.VISIBLE);
			titleLogo.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.GONE);
			titleLogo.setImageDrawable(logo);
			titleLogo.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(int resId) {
		setTitleText(getResources().getString(resId));
	}

	public void setTitleText(CharSequence text) {
		// Empty text shows the logo view even when no drawable has been set, and then the center
		// shows nothing.
		if (TextUtils.isEmpty(text)) {
			titleText.setVisibility(View.GONE);
			titleLogo.setVisibility(View.VISIBLE);
		} else {
			titleText.setText(text);
			titleText.setVisibility(View.VISIBLE);
			titleLogo.setVisibility(View.GONE);
		}
	}
}

/*
 * Share chooser panel that inflates its button layout directly into itself, keeps references to
 * the share buttons and the cancel text, and hides one button at construction. Whenever its bounds
 * change, it resizes each share button to a square sized from the item row's width. Public setters
 * attach click listeners to individual buttons.
 */
package com.branoro.airquality.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branoro.airquality.R;

public class ShareSelectView extends FrameLayout {

    private ImageButton wechatSessionButton, wechatTimelineButton;

    private ImageButton weiboButton;

    private ImageButton qqButton, qzoneButton;

    private TextView cancelButton;

    public ShareSelectView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public ShareSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ShareSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Passing this as root attaches the inflated layout to the FrameLayout, so v is this view
        // itself.
        View v = View.inflate(context, R.layout.layout_share_popup_window, this);
        wechatSessionButton = (ImageButton) v.findViewById(R.id.viewButtonWeChatSession);
        wechatTimelineButton = (ImageButton) v.findViewById(R.id.viewButtonWeChatTimeline);
        weiboButton = (ImageButton) v.findViewById(R.id.viewButtonSinaWeibo);
        qqButton = (ImageButton) v.findViewById(R.id.viewButtonQQ);
        qzoneButton = (ImageButton) v.findViewById(R.id.viewButtonQZone);
        cancelButton = (TextView) v.findViewById(R.id.viewButtonCancel);

        // The hidden button is still resized in onLayout but takes no space.
        weiboButton.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Four items per row, each losing the spacing on both sides: a 1000px row with 10px
            // spacing gives 250 - 20 = 230px squares. The row width is read after super.onLayout,
            // so it reflects this pass.
            int itemWidth = findViewById(R.id.viewItems).getWidth() / 4
                    - getContext().getResources().getDimensionPixelSize(R.dimen.sharePopupWindowItemSpacing) * 2;

            setButtonSize(wechatSessionButton, itemWidth);
            setButtonSize(wechatTimelineButton, itemWidth);
            setButtonSize(weiboButton, itemWidth);
            setButtonSize(qqButton, itemWidth);
            setButtonSize(qzoneButton, itemWidth);
        }
    }

    private void setButtonSize(ImageButton button, int size) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // Width and height get the same value, so the buttons stay square.
        params.width = size;
        params.height = size;

        button.setLayoutParams(params);
    }

    public void setOnCancelClick(OnClickListener listener) {
        // These setters only forward listeners; the buttons exist once any constructor has run.
        cancelButton.setOnClickListener(listener);
    }

    public void setOnQQClick(OnClickListener listener) {
        qqButton.setOnClickListener(listener);
    }

    public void setOnQZoneClick(OnClickListener listener) {
        qzoneButton.setOnClickListener(listener);
    }

    public void setOnSinaWeiboClick(OnClickListener listener) {
        weiboButton.setOnClickListener(listener);
    }

    public void setOnWeChatSessionClick(OnClickListener listener) {
        wechatSessionButton.setOnClickListener(listener);
    }

    public void setOnWeChatTimelineClick(OnClickListener listener) {
        wechatTimelineButton.setOnClickListener(listener);
    }
}

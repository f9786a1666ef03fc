/*
 * Builds the same button-over-label layout as FloatingButton and adds a small badge that shows a
 * message count over the upper part of the button. The badge starts hidden. setMsgNum is the only
 * method that shows or hides it and writes its number.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

/**
 * Description: 显示半圆按钮
 */
public class FloatingButtonMsg extends RelativeLayout {
	private static final String TAG = FloatingButtonMsg.class.getSimpleName();
	private Context mContext;
	private Button mButton;
	private TextView mTextView;
	private FrameLayout mMsgLayout;
	private TextView mMsgNumTextView;

	public FloatingButtonMsg(Context context) {
		super(context);
		mContext = context;
		addViews();
	}

	private void addViews() {
		// The label's BELOW rule points to this id, so the button must have it before the label is
		// positioned.
		int id = 0x00001006;
		int width = Util.getInt(mContext, 80);
		mButton = new Button(mContext);
		mButton.setId(id);
		LayoutParams buttonParams = new LayoutParams(width, width);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mButton.setLayoutParams(buttonParams);
		addView(mButton);

		mTextView = new TextView(mContext);
		mTextView.setTextColor(Util.getColor(mContext, "dcn_white"));
		mTextView.setTextSize(Util.getTextSize(mContext, 20));
		LayoutParams lp_textview = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_textview.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_textview.addRule(RelativeLayout.BELOW, id);
		mTextView.setLayoutParams(lp_textview);
		addView(mTextView);

		mMsgLayout = new FrameLayout(mContext);
		mMsgLayout.setVisibility(View.GONE);
		mMsgLayout.setBackgroundResource(Util.getDrawableId(mContext,
				"dcn_bg_new_msg"));
		mMsgNumTextView = new TextView(mContext);
		mMsgNumTextView.setTextColor(Util.getColor(mContext, "dcn_white"));
		mMsgNumTextView.setTextSize(Util.getTextSize(mContext, 15));
		// A single line with an end ellipsis keeps a long count from wrapping inside the fixed
		// badge size set below.
		mMsgNumTextView.setSingleLine(true);
		mMsgNumTextView.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams num_lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		num_lp.gravity = Gravity.CENTER;
		mMsgNumTextView.setLayoutParams(num_lp);
		mMsgLayout.addView(mMsgNumTextView);
		LayoutParams badgeParams = new LayoutParams(
				Util.getInt(mContext, 28), Util.getInt(mContext, 28));
		// The badge is anchored to the parent's top, then moved down by the top margin and right
		// by the left margin. This makes it overlap the upper part of the button instead of taking
		// its own place in the layout.
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		badgeParams.topMargin = Util.getInt(mContext, 10);
		badgeParams.leftMargin = Util.getInt(mContext, 55);
		mMsgLayout.setLayoutParams(badgeParams);
		addView(mMsgLayout);
	}

	public void setImageResources(int resId) {
		mButton.setBackgroundResource(resId);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}
	
	public Button getButton() {
		return mButton;
	}

	public void setMsgNum(int num) {
		// Zero hides the badge and any other value, negatives included, shows it. The text is
		// written either way, so a later 0 hides the badge and leaves its text as "0".
		if (num == 0) {
			mMsgLayout.setVisibility(View.GONE);
		} else {
			mMsgLayout.setVisibility(View.VISIBLE);
		}
		mMsgNumTextView.setText("" + num);
	}
}

/*
 * A horizontal row with a FloatingButtonMsg on the left, which can show an unread badge, and a
 * plain FloatingButton on the right. Both are built in the constructor and exposed through
 * getters, so callers can set images, text and listeners.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

/**
 * Description:显示左右半圆形按钮的外层容器
 */

public class FloatingButtonGroup extends LinearLayout {
	private static final String TAG = FloatingButtonGroup.class.getSimpleName();
	private Context mContext;
	// 左边按钮
	private FloatingButtonMsg mLeftButton;
	// 右边按钮
	private FloatingButton mRightButton;

	public FloatingButtonGroup(Context context) {
		super(context);
		mContext = context;
		addViews();
	}

	private void addViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		int buttonWidth = Util.getInt(mContext, 130);

		// 左边按钮
		mLeftButton = new FloatingButtonMsg(mContext);
		LayoutParams left_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin of 200 leaves a wide gap between the two buttons. The left and bottom
		// margins, like the right button's margins, are small insets, and all of them pass through
		// Util.getInt before use.
		left_lp.rightMargin = Util.getInt(mContext, 200);
		left_lp.leftMargin = Util.getInt(mContext, 10);
		left_lp.bottomMargin = Util.getInt(mContext, 9);
		left_lp.gravity = Gravity.CENTER_VERTICAL;
		mLeftButton.setLayoutParams(left_lp);
		addView(mLeftButton);

		// 右边按钮
		mRightButton = new FloatingButton(mContext);
		LayoutParams right_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right_lp.gravity = Gravity.CENTER_VERTICAL;
		right_lp.bottomMargin = Util.getInt(mContext, 9);
		right_lp.rightMargin = Util.getInt(mContext, 10);
		mRightButton.setLayoutParams(right_lp);
		addView(mRightButton);
	}

	public FloatingButtonMsg getLeftButton() {
		return mLeftButton;
	}

	public FloatingButton getRightButton() {
		return mRightButton;
	}

}

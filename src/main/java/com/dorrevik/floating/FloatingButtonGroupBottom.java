/*
 * A horizontal row of two plain FloatingButton instances, built once in the constructor and
 * reached through getLeftButton and getRightButton. Unlike FloatingButtonGroup, neither side
 * carries an unread badge.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

/**
* Description:显示左右半圆形按钮的外层容器
*/

public class FloatingButtonGroupBottom extends LinearLayout{
	private static final String TAG = FloatingButtonGroupBottom.class.getSimpleName();
	private Context mContext;
	// 左边按钮
	private FloatingButton mLeftButton;
	// 右边按钮
	private FloatingButton mRightButton;

	public FloatingButtonGroupBottom(Context context) {
		super(context);
		mContext = context;
		addViews();
	}

	private void addViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		int buttonWidth = Util.getInt(mContext, 130);
		// 左边按钮
		mLeftButton = new FloatingButton(mContext);
		LayoutParams left_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the left button gets a right margin, and that margin sets the gap between the pair.
		// Both buttons sit vertically centred and have no other margins.
		left_lp.rightMargin = Util.getInt(mContext, 80);
		left_lp.gravity = Gravity.CENTER_VERTICAL;
		mLeftButton.setLayoutParams(left_lp);
		addView(mLeftButton);

		// 右边按钮
		mRightButton = new FloatingButton(mContext);
		LayoutParams right_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right_lp.gravity = Gravity.CENTER_VERTICAL;
		mRightButton.setLayoutParams(right_lp);
		addView(mRightButton);
	}
	
	public FloatingButton getLeftButton(){
		return mLeftButton;
	}
	
	public FloatingButton getRightButton(){
		return mRightButton;
	}

}

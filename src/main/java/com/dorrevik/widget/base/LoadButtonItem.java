/*
 * Centers one fixed-size button inside a LinearLayout and lets callers set its text and click
 * listener.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

public class LoadButtonItem extends LinearLayout {

	private Button mButton;

	public LoadButtonItem(Context context) {
		super(context);
		setGravity(Gravity.CENTER);

		// 200 and 42 go through Util.getInt before becoming the button's width and height.
		int w = Util.getInt(context, 200);
		int h = Util.getInt(context, 42);
		mButton = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		mButton.setLayoutParams(lp);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextSize(Util.getTextSize(context, 18));
		mButton.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_lh"));
		
		addView(mButton);
	}

	/**
	 * The listener goes on the inner button, not on this layout, so taps on the area around the
	 * button are not delivered.
	 */
	public void setOnButtonClickListener(OnClickListener l) {
		mButton.setOnClickListener(l);
	}

	public void setText(String s) {
		mButton.setText(s);
	}
}

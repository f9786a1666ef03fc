/*
 * Builds a horizontal row: an inflated progress view, then a fixed loading message, both with the
 * same left margin.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class LoadingItem extends LinearLayout {

	public LoadingItem(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);

		int pw = Util.getInt(context, 30);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null root drops any layout params from the XML, so the square pw by pw
		// params set next decide the progress view's size.
		View progressView = inflater.inflate(Util.getLayoutId(context, "dcn_layout_progress"), null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pw, pw);
		lp.leftMargin = Util.getInt(context, 20);
		progressView.setLayoutParams(lp);
		addView(progressView);

		TextView textView = new TextView(context);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Reusing the progress view's margin spaces the text from it by the same
		// Util.getInt(context, 20) gap.
		lp2.leftMargin = lp.leftMargin;
		textView.setLayoutParams(lp2);
		addView(textView);
		textView.setTextSize(Util.getTextSize(context, 20));
		textView.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		textView.setText("正在加载数据，请稍候...");

	}

}

/*
 * Builds a title bar from a white band, a shadow strip below it, a square back button at the left
 * and a title text to its right. RelativeLayout rules tie the pieces together through fixed ids.
 * The band height and the back button's top margin depend on Util.isPortrait. Callers set the text
 * with setTitle and react to the back view through setOnBackListener.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class SdkDetailTitle extends RelativeLayout {
	/**
	 * These ids only anchor the RelativeLayout rules below, so each must differ from the others
	 * within this layout.
	 */
	private static final int ID_TITLE = 1001;
	private static final int ID_LINE = 1002;
	private static final int ID_BACK = 1004;

	private TextView mText;

	private View mBackButton;

	public SdkDetailTitle(Context context) {
		super(context);
		int th;
		// The band is 66 when Util.isPortrait is true and 45 otherwise, each passed through
		// Util.getInt.
		if (Util.isPortrait(context)) {
			th = Util.getInt(context, 66);
		} else {
			th = Util.getInt(context, 45);
		}

		// 标题的白色背景
		View title = new View(context);
		title.setId(ID_TITLE);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, th);
		title.setLayoutParams(lp1);
		title.setBackgroundColor(Color.WHITE);
		addView(title);

		// 标题的阴影(从drawable里面获取)
		int lh = Util.getInt(context, 20);
		View line = new View(context);
		line.setId(ID_LINE);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, lh);
		lp2.addRule(RelativeLayout.BELOW, ID_TITLE);
		line.setLayoutParams(lp2);
		line.setBackgroundResource(Util.getDrawableId(context, "dcn_title_line"));
		addView(line);

		// 标题上的返回键
		int bw = Util.getInt(context, 44);
		mBackButton = new View(context);
		mBackButton.setId(ID_BACK);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(bw, bw);
		
		if (Util.isPortrait(context)) {
			lp3.topMargin = Util.getInt(context, 21);
		} else {
			lp3.topMargin = Util.getInt(context, 11);
		}
		lp3.leftMargin = Util.getInt(context, 20);
		mBackButton.setLayoutParams(lp3);
		mBackButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_back"));
		addView(mBackButton);

		// 标题
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The text spans from the band's top to the shadow's bottom. With centered gravity it is
		// therefore centered over both heights together, e.g. 66 plus 20, not over the band alone.
		lp4.addRule(RelativeLayout.ALIGN_TOP, ID_TITLE);
		lp4.addRule(RelativeLayout.ALIGN_BOTTOM, ID_LINE);
		lp4.addRule(RelativeLayout.RIGHT_OF, ID_BACK);
		mText.setLayoutParams(lp4);
		mText.setTextSize(Util.getTextSize(context, 24));
		mText.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(mText);

	}

	/** 设置标题 */
	public void setTitle(String s) {
		mText.setText(s);
	}

	public void setOnBackListener(OnClickListener l) {
		mBackButton.setOnClickListener(l);
	}
}

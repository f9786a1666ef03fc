/*
 * Builds a title bar in code as a RelativeLayout with five parts: a white strip, a line drawable
 * under it, a back button on the left, a close-style button on the right, and a title text. The
 * title text spans from the strip's top to the line's bottom, to the right of the back button. The
 * fixed IDs let the RelativeLayout rules place views relative to one another. Heights and top
 * margins are chosen once at construction from Util.isPortrait, so they do not follow later
 * rotation. The public methods only set the title and attach listeners or visibility to the two
 * buttons.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

/**
 * 
 * SDK webview的中点击相关按钮跳转时所用的标题栏。
 * 
 * 
 */
public class SdkDetailTitleWithCloseButton extends RelativeLayout {
	/** 上部标题 View 的ID */
	private final static int ID_TITLE = 1001;
	/** 标题下部的线 */
	private final static int ID_LINE = 1002;
	/** 后退按钮图标 ID */
	private final static int ID_BACK = 1004;
	/** 标题 TextView */
	private TextView mText;
	/** 后退按钮 */
	private View mBackButton;
	/** 右侧按钮 */
	private View mRightButton;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public SdkDetailTitleWithCloseButton(Context context) {
		super(context);
		// The strip height is Util.getInt(66) in portrait and Util.getInt(45) in landscape; the
		// button top margins below follow the same split (21 versus 11).
		int th;
		if (Util.isPortrait(context)) {
			th = Util.getInt(context, 66);
		} else {
			th = Util.getInt(context, 45);
		}
		View title = new View(context);
		// This ID is what the line's BELOW rule and the text's ALIGN_TOP rule refer to.
		title.setId(ID_TITLE);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, th);
		title.setLayoutParams(lp1);
		title.setBackgroundColor(Color.WHITE);
		addView(title);
		
		int lh = Util.getInt(context, 20);
		View line = new View(context);
		line.setId(ID_LINE);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, lh);
		lp2.addRule(RelativeLayout.BELOW, ID_TITLE);
		line.setLayoutParams(lp2);
		line.setBackgroundResource(Util.getDrawableId(context, "dcn_title_line"));
		addView(line);
		
		int bw = Util.getInt(context, 44);
		mBackButton = new View(context);
		mBackButton.setId(ID_BACK);
		LayoutParams lp3 = new LayoutParams(bw, bw);
		if (Util.isPortrait(context)) {
			lp3.topMargin = Util.getInt(context, 21);
		} else {
			lp3.topMargin = Util.getInt(context, 11);
		}
		lp3.leftMargin = Util.getInt(context, 20);
		mBackButton.setLayoutParams(lp3);
		mBackButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_back"));
		addView(mBackButton);
		
		mRightButton = new View(context);
		int rw = Util.getInt(context, 44);
		LayoutParams lp5 = new LayoutParams(rw, rw);
		if (Util.isPortrait(context)) {
			lp5.topMargin = Util.getInt(context, 21);
		}else{
			lp5.topMargin = Util.getInt(context, 11);
		}
		lp5.rightMargin = Util.getInt(context, 20);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The right button is pinned to the parent's right edge and centred vertically, with a
		// right margin of Util.getInt(20) matching the back button's left margin.
		lp5.addRule(RelativeLayout.CENTER_VERTICAL);
		mRightButton.setLayoutParams(lp5);
		mRightButton.setBackgroundResource(Util.getDrawableId(context, "dcn_btn_webview_close_selector"));
		addView(mRightButton);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		// With ALIGN_TOP on the strip and ALIGN_BOTTOM on the line, the text spans both views
		// vertically, and Gravity.CENTER centres the title within that span, to the right of the
		// back button.
		LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp4.addRule(ALIGN_TOP, ID_TITLE);
		lp4.addRule(ALIGN_BOTTOM, ID_LINE);
		lp4.addRule(RIGHT_OF, ID_BACK);
		mText.setLayoutParams(lp4);
		mText.setTextSize(Util.getTextSize(context, 24));
		mText.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(mText);
	}
	/**
	 * @param s 设置标题文本
	 */
	public void setTitle(String s){
		mText.setText(s);
	}
	
	/**
	 * @param l 设置标题栏中左方后退按钮的点击事件
	 */
	public void setOnBackListener(View.OnClickListener l){
		mBackButton.setOnClickListener(l);
	}
	/**
	 * @param l 设置标题栏中右方按钮的点击事件
	 */
	public void setOnRightButtonListener(View.OnClickListener l){
		if (mRightButton != null) {
			mRightButton.setOnClickListener(l);
		}
	}
	/**
	 * @param visibility 设置标题栏中右方按钮的可见性
	 */
	public void setRightButtonVisible(int visibility){
		if (mRightButton != null) {
			mRightButton.setVisibility(visibility);
		}
	}
	
}

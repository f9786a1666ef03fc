/*
 * Builds a row of four InfoTitleButton tabs, each with a normal and a chosen icon plus a label,
 * and keeps one tab chosen through setPosition. The constructor gives every tab its icon ids
 * before calling setPosition(0), so the first setChoosed call already has drawables to show.
 * onPort and onLand resize all tabs through one shared LayoutParams object, then pass the
 * orientation on to each button. Click handlers are attached to a tab by its index.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

public class InfoTitle extends LinearLayout {
	
	private Context mContext;
	
	private InfoTitleButton mButton0;
	private InfoTitleButton mButton1;
	private InfoTitleButton mButton2;
	private InfoTitleButton mButton3;
	/**
	 * Holds the last value passed to setPosition, even one outside 0..3 that chose no tab.
	 */
	private int mPositon;
	
	private int mProtHight;
	private int mLandHight;
	
	/**
	 * A single LayoutParams instance is given to all four buttons; weight 1 splits the row evenly,
	 * and changing its height and reapplying it resizes every tab at once.
	 */
	private LinearLayout.LayoutParams mLP;
	
	public InfoTitle(Context context) {
		super(context);
		mContext = context;
		initButtons();
		setPosition(0);
	}

	private void initButtons() {
		mProtHight = Util.getInt(mContext, 86);
		mLandHight = Util.getInt(mContext, 65);
		mLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, mProtHight);
		mLP.weight = 1;
		mButton0 = new InfoTitleButton(mContext);
		mButton1 = new InfoTitleButton(mContext);
		mButton2 = new InfoTitleButton(mContext);
		mButton3 = new InfoTitleButton(mContext);
		
		addView(mButton0);
		addView(mButton1);
		addView(mButton2);
		addView(mButton3);
		
		mButton0.setIcon(Util.getDrawableId(mContext, "dcn_title_main"), Util.getDrawableId(mContext, "dcn_title_main_choosed"));
		mButton1.setIcon(Util.getDrawableId(mContext, "dcn_title_msg"), Util.getDrawableId(mContext, "dcn_title_msg_choosed"));
		mButton2.setIcon(Util.getDrawableId(mContext, "dcn_title_game"), Util.getDrawableId(mContext, "dcn_title_game_choosed"));
		mButton3.setIcon(Util.getDrawableId(mContext, "dcn_title_more"), Util.getDrawableId(mContext, "dcn_title_more_choosed"));
		
		mButton0.setText("  首页  ");
		mButton1.setText("  消息  ");
		mButton2.setText("  精品  ");
		mButton3.setText("更多");
		
		// Only the last tab drops its right divider, so the row ends without a separator.
		mButton3.hideLine();
	}
	
	/**
	 * Sets the shared height before reapplying the params, because every button holds the same
	 * object.
	 */
	public void onPort() {
		mLP.height = mProtHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		
		mButton0.onPort();
		mButton1.onPort();
		mButton2.onPort();
		mButton3.onPort();
	}
	
	public void onLand() {
		mLP.height = mLandHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		
		mButton0.onLand();
		mButton1.onLand();
		mButton2.onLand();
		mButton3.onLand();
	}

	/**
	 * Indexes 0 to 3 pick a tab; any other index is ignored and no listener is set.
	 */
	public void setOnClickListener(int position, OnClickListener l) {
		switch (position) {
		case 0:
			mButton0.setOnClickListener(l);
			break;
		case 1:
			mButton1.setOnClickListener(l);
			break;
		case 2:
			mButton2.setOnClickListener(l);
			break;
		case 3:
			mButton3.setOnClickListener(l);
			break;
		}
	}

	/**
	 * Sets the chosen state on all four tabs so that only the matching one is on; for 2, tab 2
	 * turns on and tabs 0, 1 and 3 turn off. An index outside 0..3 changes no tab but is still
	 * stored and returned by getPosition.
	 */
	public void setPosition(int position) {
		mPositon = position;
		switch (position) {
		case 0:
			mButton0.setChoosed(true);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 1:
			mButton0.setChoosed(false);
			mButton1.setChoosed(true);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 2:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(true);
			mButton3.setChoosed(false);
			break;
		case 3:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(true);
			break;
		}
	}

	public int getPosition() {
		return mPositon;
	}
}

/*
 * Builds a table cell with an icon and two stacked text lines: a title and a clickable second
 * line. The constructor adds the children in a fixed order: a spacer, the icon, a second spacer,
 * then the text column. Later, onPort or onLand switches this LinearLayout's orientation and
 * replaces the text column's params for either a stacked or a side-by-side arrangement.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class InfoTableItem extends LinearLayout{
	private Context mContext;
	private View mIcon;
	private TextView mTextTitle;
	private TextView mTextButton;
	private LinearLayout mTextLinearLayout;

	public InfoTableItem(Context context) {
		super(context);
		mContext = context;
		initIcon();
		initTexts();
		setBackgroundColor(Color.WHITE);
	}
	
	private void initIcon(){
		// This square spacer before the icon pads it from the cell's edge in either orientation.
		final int width = Util.getInt(mContext, 10);
		View v = new View(mContext);
		LayoutParams lp = new LayoutParams(width, width);
		v.setLayoutParams(lp);
		addView(v);
		
		mIcon = new View(mContext);
		final int size = Util.getInt(mContext, 74);
		lp = new LayoutParams(size, size);
		mIcon.setLayoutParams(lp);
		addView(mIcon);
	}
	
	private void initTexts(){
		View v = new View(mContext);
		// A second small spacer separates the icon from the text column.
		int size = Util.getInt(mContext, 5);
		LayoutParams lp = new LayoutParams(size, size);
		v.setLayoutParams(lp);
		addView(v);
		
		mTextLinearLayout = new LinearLayout(mContext);
		mTextLinearLayout.setOrientation(VERTICAL);
		mTextLinearLayout.setGravity(Gravity.LEFT);
		mTextTitle = new TextView(mContext);
		mTextButton = new TextView(mContext);
		
		mTextTitle.setSingleLine(true);
		mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTextButton.setSingleLine(true);
		mTextButton.setEllipsize(TextUtils.TruncateAt.END);
		
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the second line gets a top margin, which sets the gap under the title.
		lp2.topMargin = Util.getInt(mContext, 3);
		mTextButton.setLayoutParams(lp2);
		
		mTextLinearLayout.addView(mTextTitle);
		mTextLinearLayout.addView(mTextButton);
		addView(mTextLinearLayout);
		
		mTextTitle.setTextSize(Util.getTextSize(mContext, 18));
		mTextTitle.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mTextButton.setTextSize(Util.getTextSize(mContext, 16));
		mTextButton.setTextColor(Util.getColor(mContext, "dcn_info_button"));
	}
	
	public void onPort(){
		// Vertical orientation stacks the icon above the text column, centered horizontally.
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		lp.leftMargin = Util.getInt(mContext, 10);
		// New params are built on every call and replace the ones onLand set, so switching back
		// and forth does not pile up margins.
		mTextLinearLayout.setLayoutParams(lp);
	}
	
	public void onLand(){
		// Horizontal orientation puts the icon and the text side by side, centered vertically.
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		lp.topMargin = Util.getInt(mContext, 10);
		lp.leftMargin = Util.getInt(mContext, 15);
		mTextLinearLayout.setLayoutParams(lp);
	}

	public void setIcon(int res){
		// res is a drawable resource id; it becomes the icon view's background.
		mIcon.setBackgroundResource(res);
	}
	
	public void setTitle(String title){
		mTextTitle.setText(title);
	}
	
	public void setButtonText(String text){
		mTextButton.setText(text);
	}

	public void setOnButtonClickListener(OnClickListener l){
		// The second text line is the clickable element; the title has no listener.
		mTextButton.setOnClickListener(l);
	}
}

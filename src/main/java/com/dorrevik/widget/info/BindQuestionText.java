/*
 * Lays out a small square icon followed by a single-line, ellipsized text view in a horizontal
 * row. One width value sets the icon size and the margins around both views. Callers change the
 * icon, hint and text through the setters, or reach the TextView directly through getTextView.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class BindQuestionText extends LinearLayout {
	
	protected Context mContext;
    /**
     * The value Util.getInt returns for 16. It is used as the icon side, the icon's left margin
     * and both text margins.
     */
    protected int mIconWidth;
    protected TextView mText;
    protected View mIcon;
    /**
     * The id is given to the icon so that layouts can refer to it.
     */
    protected static final int ID_USER_LOGO = 1001;
    
	public BindQuestionText(Context context) {
		super(context);
		mIconWidth = Util.getInt(context, 16);
		
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initIcon();
		initEdit();
	}
	
	private void initIcon() {
		mIcon = new View(mContext);
		mIcon.setId(ID_USER_LOGO);
		LayoutParams uiLP = new LayoutParams(mIconWidth, mIconWidth);
		uiLP.leftMargin = mIconWidth;
		mIcon.setLayoutParams(uiLP);
		addView(mIcon);
	}
	
	private void initEdit() {
		mText = new TextView(mContext);
		// In this row, FILL_PARENT width takes the space remaining after the icon. The margins
		// keep the text one icon-width away from each side.
		LayoutParams elp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		elp.leftMargin = mIconWidth;
		elp.rightMargin = mIconWidth;
		mText.setLayoutParams(elp);
		mText.setSingleLine(true);
		mText.setHintTextColor(Util.getColor(mContext, "dcn_hint"));
		mText.setEllipsize(TextUtils.TruncateAt.END);
		mText.setTextSize(Util.getTextSize(mContext, 18));
		mText.setBackgroundResource(Util.getDrawableId(mContext, "dcn_transparent"));
		mText.setGravity(Gravity.CENTER_VERTICAL);
		addView(mText);
	}
	
	public void setIcon(int res) {
		mIcon.setBackgroundResource(res);
	}
	
	public void setHint(String hint) {
		mText.setHint(hint);
	}
	
	public String getText() {
		return mText.getText().toString();
	}
	
	/**
	 * Null becomes an empty string before it is shown, so getText then returns an empty string.
	 */
	public void setText(String text) {
		if(text==null) {
			text = "";
		}
		mText.setText(text);
	}
	
	public TextView getTextView() {
		return mText;
	}
}

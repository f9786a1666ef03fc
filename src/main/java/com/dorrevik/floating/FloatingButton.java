/*
 * A relative layout that holds a square button with a text label centred beneath it. Callers set
 * the button background and the label text, and use getButton to reach the Button itself and
 * attach listeners.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class FloatingButton extends RelativeLayout {
	private static final String TAG=FloatingButton.class.getSimpleName();
	private Context mContext;
	private Button mButton;
	private TextView mTextView;

	public FloatingButton(Context context) {
		super(context);
		mContext = context;
		addViews();
	}

	private void addViews() {
		// The label's BELOW rule refers to this id, so the button must carry it before the label's
		// layout params are built. The id only needs to be unique among this layout's children.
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
	}

	public void setImageResources(int resId) {
		mButton.setBackgroundResource(resId);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}
	
	public Button getButton(){
		return mButton;
	}

}

/*
 * A "mark all as read" button made from a RelativeLayout holding one text label. It starts
 * disabled.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class ReadAllMsgButton extends RelativeLayout {
	private static final String TAG = ReadAllMsgButton.class.getSimpleName();
	
	private Context mContext;
	private TextView mHintTextView;

	public ReadAllMsgButton(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		mHintTextView = new TextView(mContext);
		mHintTextView.setTextSize(Util.getTextSize(mContext, 17));
		mHintTextView.setText("全部标为已读");
		LayoutParams lp_hint = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mHintTextView.setLayoutParams(lp_hint);
		addView(mHintTextView);
		//default is disabled
		setButtonEnable(false);
	}

	/**
	 * Sets the enabled flag, background and label colour together so the look matches the state.
	 * Calling setEnabled directly would change only the flag.
	 */
	public void setButtonEnable(boolean enable) {
		if(enable){
			setEnabled(true);
			setBackgroundResource(Util.getDrawableId(mContext, "dcn_btn_read_all_enable"));
			mHintTextView.setTextColor(Util.getColor(mContext, "dcn_color_read_all_msg_enable"));
		}else{
			setEnabled(false);
			setBackgroundResource(Util.getDrawableId(mContext, "dcn_btn_read_all_disable"));
			mHintTextView.setTextColor(Util.getColor(mContext, "dcn_color_read_all_msg_disable"));
		}
	}

}

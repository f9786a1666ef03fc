/*
 * Phone field (SdkEditText) with a "get code" button on its right.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/**
 * The button is added first, aligned to the right with a fixed width; the field is then laid out
 * LEFT_OF it, so the field takes whatever width remains.
 */
public class ProvingPhoneEditText extends RelativeLayout {

	/**
	 * The field's LEFT_OF rule finds the button by this id.
	 */
	private static final int ID_PROVING = 1002;
	private Context mContext;
	private SdkEditText mText;
	private Button mProving;

	public ProvingPhoneEditText(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);

		mProving = new Button(context);
		mProving.setId(ID_PROVING);
		mProving.setText("获取验证码");
		mProving.setTextSize(Util.getTextSize(context, 16));
		mProving.setTextColor(Color.WHITE);
		int m = Util.getInt(context, 5);
		// 130 design px wide and full height, with a 5 px margin on every side.
		LayoutParams lp = new LayoutParams(Util.getInt(context, 130), LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(m, m, m, m);
		mProving.setLayoutParams(lp);
		addView(mProving);
		// Called right after creation, so the button starts enabled with its active background.
		setProvingAble(true);

		mText = new SdkEditText(context);
		LayoutParams tlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		tlp.addRule(RelativeLayout.LEFT_OF, ID_PROVING);
		mText.setLayoutParams(tlp);
		addView(mText);
	}

	public SdkEditText getSdkEditText() {
		return mText;
	}

	public void setProvingText(String text) {
		mProving.setText(text);
	}

	public void setProvingListener(OnClickListener l) {
		mProving.setOnClickListener(l);
	}

	/**
	 * The enabled flag and the background drawable always change together, the drawable looked up
	 * by name on each call.
	 */
	public void setProvingAble(boolean is) {
		mProving.setEnabled(is);
		mProving.setBackgroundResource(Util.getDrawableId(mContext,
				is ? "dcn_select_login_button_blue" : "dcn_proving_phone_invisible"));
	}
}

/*
 * Phone field above a code field with the "send code" button, for password recovery.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class ProvingPhoneEdits extends LinearLayout {

	private Context mContext;
	private SdkEditText mPhone;
	private SdkEditText mCode;
	private Button mProving;

	public ProvingPhoneEdits(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		int w = Util.getInt(context, 380);
		int h = Util.getInt(context, 50);
		int gap = Util.getInt(context, 10);

		mPhone = newEdit("dcn_phone", "请输入绑定的手机号码", 11);
		addView(mPhone, new LayoutParams(w, h));

		LinearLayout row = new LinearLayout(context);
		LayoutParams rlp = new LayoutParams(w, h);
		rlp.topMargin = gap;
		addView(row, rlp);
		mCode = newEdit("dcn_proving", "6位数字", 6);
		row.addView(mCode, new LayoutParams(0, h, 1));
		mProving = new Button(context);
		mProving.setText("发送验证码");
		mProving.setTextSize(Util.getTextSize(context, 16));
		mProving.setTextColor(Color.WHITE);
		LayoutParams blp = new LayoutParams(Util.getInt(context, 130), h);
		blp.leftMargin = gap;
		row.addView(mProving, blp);
		setProvingAble(true);
	}

	private SdkEditText newEdit(String icon, String hint, int max) {
		SdkEditText e = new SdkEditText(mContext);
		e.setBackgroundResource(Util.getDrawableId(mContext, "dcn_edit"));
		e.setIcon(Util.getDrawableId(mContext, icon));
		e.setHint(hint);
		e.setNumberType();
		e.setMaxLength(max);
		return e;
	}

	public String getPhone() {
		return mPhone.getText();
	}

	public String getCode() {
		return mCode.getText();
	}

	public EditText getPhoneEditText() {
		return mPhone.getEditText();
	}

	public EditText getCodeEditText() {
		return mCode.getEditText();
	}

	public void hideAllKeyboard() {
		mPhone.hideKeyboard();
		mCode.hideKeyboard();
	}

	public void setProvingListener(OnClickListener l) {
		mProving.setOnClickListener(l);
	}

	public void setProvingAble(boolean is) {
		mProving.setEnabled(is);
		mProving.setBackgroundResource(Util.getDrawableId(mContext,
				is ? "dcn_select_login_button_blue" : "dcn_proving_phone_invisible"));
	}
}

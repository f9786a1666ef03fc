/*
 * Phone field above a code field (ProvingPhoneEditText) with the "send code" button, for password recovery.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/**
 * Vertical column of two rows, each 380 x 50 design px, with 10 px between them; both inputs take
 * digits only.
 */
public class ProvingPhoneEdits extends LinearLayout {

	private Context mContext;
	private SdkEditText mPhone;
	private ProvingPhoneEditText mCode;

	public ProvingPhoneEdits(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		int w = Util.getInt(context, 380);
		int h = Util.getInt(context, 50);

		// The phone field is numeric and limited to 11 characters.
		mPhone = edit(new SdkEditText(context), "dcn_phone", "请输入绑定的手机号码", 11);
		mPhone.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		addView(mPhone, new LayoutParams(w, h));

		mCode = new ProvingPhoneEditText(context);
		mCode.setProvingText("发送验证码");
		// Configures the field inside the code row (numeric, at most 6 digits); the return value
		// is not needed because the row already holds the field.
		edit(mCode.getSdkEditText(), "dcn_proving", "6位数字", 6);
		mCode.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		LayoutParams clp = new LayoutParams(w, h);
		clp.topMargin = Util.getInt(context, 10);
		addView(mCode, clp);
	}

	/**
	 * Applies icon, hint, numeric input and length limit in one place and returns the same field
	 * so it can be assigned inline.
	 */
	private SdkEditText edit(SdkEditText e, String icon, String hint, int max) {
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
		return mCode.getSdkEditText().getText();
	}

	public EditText getPhoneEditText() {
		return mPhone.getEditText();
	}

	public EditText getCodeEditText() {
		return mCode.getSdkEditText().getEditText();
	}

	/**
	 * Hides the keyboard for both fields, since either one may hold focus.
	 */
	public void hideAllKeyboard() {
		mPhone.hideKeyboard();
		mCode.getSdkEditText().hideKeyboard();
	}

	public void setProvingListener(OnClickListener l) {
		mCode.setProvingListener(l);
	}

	/**
	 * Passes through to the send-code button of the code row.
	 */
	public void setProvingAble(boolean is) {
		mCode.setProvingAble(is);
	}
}

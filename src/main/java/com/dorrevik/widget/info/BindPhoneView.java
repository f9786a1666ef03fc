/*
 * Builds a form for entering a phone number and a six-digit verification code below a title bar,
 * stacked top to bottom in a RelativeLayout through BELOW rules keyed on local ids. The same view
 * serves several flows. A caller picks one of the show methods, which sets the title, the phone
 * label, the button text and the remark, then clears both inputs. Callers attach handlers for
 * back, for the confirm action and for the phone field's proving control, and read the entered
 * values back with getPhone and getCode.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

public class BindPhoneView extends RelativeLayout {
	private SdkDetailTitle mDetailTitle;
	/**
	 * The phone input wrapper. Its inner SdkEditText, reached through getSdkEditText, handles the
	 * hint, icon, text and keyboard calls.
	 */
	private ProvingPhoneEditText mPhone;
	private SdkEditText mCode;
	private Button mButton;
	private TextView mRemarkText;
	/**
	 * Kept as a field, unlike the code label, because each show method rewrites its text.
	 */
	private TextView phoneLabel;
	

	public BindPhoneView(Context context) {
		super(context);

		// These ids exist only so that sibling BELOW rules can refer to one another inside this
		// layout, so each must differ from the others here.
		int idTitleView = 1001;
		int idPhoneLabel = 1002;
		int idPhone = 1003;
		int idCodeLabel = 1004;
		int idCode = 1005;

		// lh is the base spacing unit. Half of it separates rows, the whole of it forms the side
		// margins, and multiples of it set the button margins. eh is the height shared by both
		// inputs and the button.
		int lh = Util.getInt(context, 20);
		int size = Util.getTextSize(context, 20);
		int eSize = Util.getTextSize(context, 18);
		int color = Util.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util.getColor(context, "dcn_hint");
		int eh = Util.getInt(context, 50);
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(idTitleView);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(mDetailTitle);

		phoneLabel = new TextView(context);
		phoneLabel.setId(idPhoneLabel);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, idTitleView);
		lp1.topMargin = lh / 2;
		lp1.leftMargin = lh;
		lp1.rightMargin = lh;
		phoneLabel.setTextSize(size);
		phoneLabel.setTextColor(color);
		phoneLabel.setLayoutParams(lp1);
		addView(phoneLabel);

		mPhone = new ProvingPhoneEditText(context);
		mPhone.setId(idPhone);
		mPhone.getSdkEditText().setIcon(Util.getDrawableId(context, "dcn_phone"));
		mPhone.getSdkEditText().setHint("请输入绑定的手机号码");
		mPhone.getSdkEditText().setNumberType();
		// Caps the number at 11 characters, and the line before switches the field to numeric
		// input.
		mPhone.getSdkEditText().setMaxLength(11);
		mPhone.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		lp2.addRule(RelativeLayout.BELOW, idPhoneLabel);
		lp2.topMargin = lh / 2;
		lp2.leftMargin = lh;
		lp2.rightMargin = lh;
		mPhone.setLayoutParams(lp2);
		addView(mPhone);

		TextView t2 = new TextView(context);
		t2.setId(idCodeLabel);
		LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, idPhone);
		lp3.topMargin = lh / 2;
		lp3.leftMargin = lh;
		lp3.rightMargin = lh;
		t2.setTextSize(size);
		t2.setTextColor(color);
		t2.setText("验证码：");
		t2.setLayoutParams(lp3);
		addView(t2);

		mCode = new SdkEditText(context);
		mCode.setId(idCode);
		mCode.getEditText().setSingleLine(true);
		mCode.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mCode.getEditText().setTextSize(eSize);
		mCode.getEditText().setHintTextColor(hintColor);
		mCode.getEditText().setHint("6位数字");
		mCode.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mCode.setIcon(Util.getDrawableId(context, "dcn_proving"));
		// Only the upper bound of six is set here, so shorter codes are not rejected by this view.
		mCode.setMaxLength(6);
		mCode.setNumberType();
		LayoutParams lp5 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		lp5.addRule(RelativeLayout.BELOW, idCodeLabel);
		lp5.topMargin = lh / 2;
		lp5.leftMargin = lh;
		lp5.rightMargin = lh;
		mCode.setLayoutParams(lp5);
		addView(mCode);

		// The remark line has no id, so no sibling can anchor to it. The bind and change flows
		// leave it empty.
		mRemarkText = new TextView(context);
		LayoutParams lp7 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp7.addRule(RelativeLayout.BELOW, idCode);
		lp7.topMargin = lh / 2;
		lp7.leftMargin = lh;
		lp7.rightMargin = lh;
		mRemarkText.setTextSize(Util.getTextSize(context, 16));
		mRemarkText.setTextColor(color);
		mRemarkText.setLayoutParams(lp7);
		addView(mRemarkText);

		mButton = new Button(context);
		LayoutParams lp6 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		// The button anchors to the code field rather than to the remark, so its top margin alone
		// spaces it from the remark. If lh were 20, the button would start 40 below the code field
		// and the remark 10 below it.
		lp6.addRule(RelativeLayout.BELOW, idCode);
		lp6.topMargin = lh * 2;
		// Side margins of lh * 5 make the button narrower than the fields, which use lh.
		lp6.leftMargin = lh * 5;
		lp6.rightMargin = lh * 5;
		mButton.setLayoutParams(lp6);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mButton);
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}
	
	public String getPhone() {
		return mPhone.getSdkEditText().getText();
	}
	
	public String getCode() {
		return mCode.getText();
	}

	/**
	 * A tap on the button and the Done or Enter action on the code field both call l. The keyboard
	 * path passes null as the view, so l must not rely on its argument.
	 */
	public void setOnButtonListener(final OnClickListener l) {
		mButton.setOnClickListener(l);
		mCode.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                // IME_NULL covers a plain Enter key. Returning false leaves the editor's default
                // action handling in place.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {  
                	l.onClick(null);
                }  
                return false;  
            }
        });
	}

	/**
	 * Clears both inputs so that each flow starts empty. Every show method calls this last, after
	 * setting its texts.
	 */
	private void onShow() {
		mPhone.getSdkEditText().setText("");
		mCode.setText("");
	}
	
	public void setProvingAble(boolean is) {
		mPhone.setProvingAble(is);
	}
	
	public EditText getPhoneEditText() {
		return mPhone.getSdkEditText().getEditText();
	}
	
	public void setProvingListener(OnClickListener l) {
		mPhone.setProvingListener(l);
	}
	
	/**
	 * Hides the keyboard for both inputs, since either one may hold focus.
	 */
	public void hideKeyboard() {
		mCode.hideKeyboard();
		mPhone.getSdkEditText().hideKeyboard();
	}

	/**
	 * The bind flow clears the remark and labels the button as confirming the binding.
	 */
	public void showBind() {
		mDetailTitle.setTitle("  绑定手机号码");
		phoneLabel.setText("绑定的手机号码：");
		mButton.setText("确认绑定");
		mRemarkText.setText("");
		onShow();
	}

	/**
	 * This flow and the next two share the confirm-verification button text and differ only in
	 * title, label and remark.
	 */
	public void showPhoneProving() {
		mDetailTitle.setTitle("  换绑手机号码");
		phoneLabel.setText("原绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证原手机后可绑定新手机号码。");
		onShow();
	}

	public void showQuestionProving() {
		mDetailTitle.setTitle("  手机号码验证");
		phoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可换绑密保。");
		onShow();
	}
	
	public void showPayPwdProving() {
		mDetailTitle.setTitle("  手机号码验证");
		phoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可修改支付密码。");
		onShow();
	}

	/**
	 * The change flow labels the field as the new number and clears the remark, like the bind
	 * flow.
	 */
	public void showChange() {
		mDetailTitle.setTitle("  换绑手机号码");
		phoneLabel.setText("新绑定的手机号码：");
		mButton.setText("确认换绑");
		mRemarkText.setText("");
		onShow();
	}
}

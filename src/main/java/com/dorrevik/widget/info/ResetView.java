/*
 * Builds, in code, a change-password screen with a title bar, labelled old and new password fields
 * and a confirm button, stacked with RelativeLayout BELOW rules on ids 1001 to 1005. Callers
 * register back and confirm listeners, read both fields with getOldPwd and getNewPwd, clear them
 * with onShow, and close the keyboard with hideKeyboard.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

public class ResetView extends RelativeLayout {
	
	private SdkDetailTitle mDetailTitle;
	private SdkEditText mOld;
	private SdkEditText mNew;
	private Button mButton;

	public ResetView(Context context) {
		super(context);
		// Each view's id is the anchor for the BELOW rule of the view under it: title, old label,
		// old field, new label, new field, then the button.
		final int ID_1 = 1001;
		final int ID_2 = 1002;
		final int ID_3 = 1003;
		final int ID_4 = 1004;
		final int ID_5 = 1005;
		// Spacing unit for the layout. Margins are half of it, equal to it, or two or five times
		// it.
		int lh = Util.getInt(context, 20);
		int size = Util.getTextSize(context, 20);
		int eSize = Util.getTextSize(context, 18);
		int color = Util.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util.getColor(context, "dcn_hint");
		// Shared height for both password fields and the button.
		int eh = Util.getInt(context, 50);
		
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_1);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("  修改密码");
		addView(mDetailTitle);
		
		TextView t1 = new TextView(context);
		t1.setId(ID_2);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, ID_1);
		lp1.topMargin = lh / 2;
		lp1.leftMargin = lh;
		lp1.rightMargin = lh;
		t1.setTextSize(size);
		t1.setTextColor(color);
		t1.setText("旧密码：");
		t1.setLayoutParams(lp1);
		addView(t1);
		
		mOld = new SdkEditText(context);
		mOld.setId(ID_3);
		mOld.getEditText().setSingleLine(true);
		mOld.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mOld.getEditText().setTextSize(eSize);
		mOld.getEditText().setHintTextColor(hintColor);
		mOld.getEditText().setHint("密码（6-16位，字母、数字）");
		// Switches the field to password input.
		mOld.setPasswordType();
		mOld.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mOld.setIcon(Util.getDrawableId(context, "dcn_password"));
		// A length limit of 16 matches the upper bound given in the hint.
		mOld.setMaxLength(16);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp2.addRule(RelativeLayout.BELOW, ID_2);
		lp2.topMargin = lh / 2;
		lp2.leftMargin = lh;
		lp2.rightMargin = lh;
		mOld.setLayoutParams(lp2);
		addView(mOld);
		
		TextView t2 = new TextView(context);
		t2.setId(ID_4);
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, ID_3);
		lp3.topMargin = lh / 2;
		lp3.leftMargin = lh;
		lp3.rightMargin = lh;
		t2.setTextSize(size);
		t2.setTextColor(color);
		t2.setText("新密码：");
		t2.setLayoutParams(lp3);
		addView(t2);
		
		mNew = new SdkEditText(context);
		mNew.setId(ID_5);
		mNew.getEditText().setSingleLine(true);
		mNew.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mNew.getEditText().setTextSize(eSize);
		mNew.getEditText().setHintTextColor(hintColor);
		mNew.getEditText().setHint("密码（6-16位，字母、数字）");
		mNew.setPasswordType();
		mNew.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mNew.setIcon(Util.getDrawableId(context, "dcn_password"));
		mNew.setMaxLength(16);
		LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp5.addRule(RelativeLayout.BELOW, ID_4);
		lp5.topMargin = lh / 2;
		lp5.leftMargin = lh;
		lp5.rightMargin = lh;
		mNew.setLayoutParams(lp5);
		addView(mNew);
		
		// The button has no id because nothing is anchored below it. It sits under the new
		// password field with wider side margins.
		mButton = new Button(context);
		LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp6.addRule(RelativeLayout.BELOW, ID_5);
		lp6.topMargin = lh * 2;
		lp6.leftMargin = lh * 5;
		lp6.rightMargin = lh * 5;
		mButton.setLayoutParams(lp6);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认修改");
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mButton);
		
	}
	
	public void setOnBackListener(View.OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	public String getOldPwd() {
		return mOld.getText();
	}
	
	public String getNewPwd() {
		return mNew.getText();
	}
	
	/**
	 * The same listener handles the button and the keyboard action on the new password field.
	 */
	public void setOnButtonListener(final View.OnClickListener l) {
		mButton.setOnClickListener(l);
		// Only the new password field confirms from the keyboard. A keyboard action on the old
		// field does not call the listener.
		mNew.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL also covers the Enter key. The listener is called with a null view, so
				// it must not rely on its argument.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)
					l.onClick(null);
				// Returning false keeps the editor's default action handling.
				return false;
			}
		});
	}
	
	/**
	 * Clears both fields so earlier input doesn't show the next time the screen is opened.
	 */
	public void onShow() {
		mOld.setText("");
		mNew.setText("");
	}
	
	/**
	 * Both fields are asked to hide the keyboard, whichever of them has focus.
	 */
	public void hideKeyboard() {
		mOld.hideKeyboard();
		mNew.hideKeyboard();
	}
	
}

/*
 * Builds a vertical form for entering a purchase amount: a row with a purchase-amount label and a
 * unit label reading yuan, a money-type SdkEditText, and a confirm button, all centered
 * horizontally. Callers attach one click listener through setOnButtonClickListener, and it serves
 * both the button and the keyboard's done action. They then read the typed amount with getText, or
 * work on the underlying EditText directly. Every size passes through Util.getInt or
 * Util.getTextSize, and colors and backgrounds are requested from Util by name.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class PayEditView extends LinearLayout {

	private SdkEditText mSdkEditText;
	private Button mButton;
	
	public PayEditView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		// The inner row holds the two labels side by side. LinearLayout is horizontal by default,
		// so only the outer view calls setOrientation.
		LinearLayout ll = new LinearLayout(context);
		LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margeTop = Util.getInt(context, 25);
		llParams.topMargin = margeTop;
		ll.setLayoutParams(llParams);
		addView(ll);
		
		
		TextView textView = new TextView(context);
		textView.setText("购买金额：");
		textView.setTextSize(Util.getTextSize(context, 20));
		textView.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		ll.addView(textView);
		
		TextView textView2 = new TextView(context);
		textView2.setText("（单位：元）");
		textView2.setTextSize(Util.getTextSize(context, 20));
		textView2.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		ll.addView(textView2);
		
		int sdkHeight = Util.getInt(context, 44);
		mSdkEditText = new SdkEditText(context);
		LayoutParams sdkLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, sdkHeight);
		int sdkHeightMageTop= Util.getInt(context, 18);
		sdkLayoutParams.topMargin = sdkHeightMageTop;
		mSdkEditText.setLayoutParams(sdkLayoutParams);
		mSdkEditText.setIcon(Util.getDrawableId(context, "dcn_money"));
		mSdkEditText.setHint("人民币金额，精确到分");
		mSdkEditText.setMoneyType();
		// The 15-character cap bounds the whole amount string that getText later returns,
		// including any decimal point.
		mSdkEditText.setMaxLength(15);

		mSdkEditText.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		addView(mSdkEditText);
		

		int w = Util.getInt(context, 156);
		int h = Util.getInt(context, 48);
		mButton = new Button(context);
		LayoutParams layoutParams = new LayoutParams(w, h);
		int marginTop = Util.getInt(context, 65);
		layoutParams.topMargin = marginTop;
		mButton.setLayoutParams(layoutParams);
		mButton.setText("确认金额");
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_button_green"));
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util.getTextSize(context, 20));
		addView(mButton);
	}
	
	/**
	 * Each setter keeps only one listener, so a second call replaces the first on both the button
	 * and the editor. Until this is called, the confirm button does nothing.
	 */
	public void setOnButtonClickListener(final android.view.View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
		
		// the keyboard's done/enter action triggers the same listener as the button
		getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL) {
					
					// The listener receives null instead of a View here, so it must not depend on
					// its argument; for example, v.getId() would throw.
					listener.onClick(null);
				}
				
				// Returning false leaves the action unconsumed, so the editor still runs its own
				// default handling after the listener.
				return false;
			}
		});
	}
	
	public String getText() {
		// Delegates to SdkEditText, so the amount comes back exactly as that widget reports it,
		// with no parsing or validation here.
		return mSdkEditText.getText();
	}
	
	/**
	 * setOnButtonClickListener installs its editor-action listener on this EditText, so a caller
	 * that sets its own OnEditorActionListener here replaces that one.
	 */
	public EditText getEditText() {
		return mSdkEditText.getEditText();
	}
	
	public void hideKeyboard() {
		mSdkEditText.hideKeyboard();
	}
}

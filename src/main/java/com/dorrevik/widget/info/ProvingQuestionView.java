/*
 * Builds, in code, a screen for verifying a security question, with a title bar, a label and
 * question display, a label and answer field, a remark line and a confirm button, stacked with
 * RelativeLayout BELOW rules. Callers set the question with setQuestion and pick a mode with
 * showChangeQuestion or showChangePayPwd; each mode fills the three labels and clears the answer.
 * Callers then register back and confirm listeners and read the typed answer with getAnswer.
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

public class ProvingQuestionView extends RelativeLayout {
	
	private SdkDetailTitle mDetailTitle;
	private TextView mQuestionText;
	private BindQuestionText mQuestionView;
	private TextView mAnswerText;
	private SdkEditText mAnswer;
	private TextView mRemarkText;
	private Button mButton;

	public ProvingQuestionView(Context context) {
		super(context);
		// Each child gets one of these ids so the next sibling's BELOW rule can point at it. They
		// must stay unique within this layout, or the stacking breaks.
		final int ID_1 = 1001;
		final int ID_11 = 1011;
		final int ID_12 = 1012;
		final int ID_2 = 1002;
		final int ID_3 = 1003;
		final int ID_4 = 1004;
		// Spacing unit for the layout. Every margin below is half of it, equal to it, or two or
		// five times it.
		int lh = Util.getInt(context, 20);
		int size = Util.getTextSize(context, 20);
		int eSize = Util.getTextSize(context, 18);
		int color = Util.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util.getColor(context, "dcn_hint");
		// Shared height for the question row, the answer row and the button.
		int eh = Util.getInt(context, 50);
		
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_1);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("  验证密保");
		addView(mDetailTitle);
		
		mQuestionText = new TextView(context);
		mQuestionText.setId(ID_11);
		LayoutParams lp11 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp11.addRule(RelativeLayout.BELOW, ID_1);
		lp11.topMargin = lh / 2;
		lp11.leftMargin = lh;
		lp11.rightMargin = lh;
		mQuestionText.setTextSize(size);
		mQuestionText.setTextColor(color);
		mQuestionText.setLayoutParams(lp11);
		addView(mQuestionText);
		
		// The question itself is shown here. mQuestionText only carries the label above it, which
		// the show methods fill.
		mQuestionView = new BindQuestionText(context);
		mQuestionView.setId(ID_12);
		mQuestionView.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mQuestionView.setIcon(Util.getDrawableId(context, "dcn_question"));
		mQuestionView.getTextView().setTextSize(eSize);
		mQuestionView.getTextView().setTextColor(Color.BLACK);
		LayoutParams lp12 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp12.addRule(RelativeLayout.BELOW, ID_11);
		lp12.topMargin = lh / 2;
		lp12.leftMargin = lh;
		lp12.rightMargin = lh;
		mQuestionView.setLayoutParams(lp12);
		addView(mQuestionView);
		
		mAnswerText = new TextView(context);
		mAnswerText.setId(ID_2);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, ID_12);
		lp1.topMargin = lh / 2;
		lp1.leftMargin = lh;
		lp1.rightMargin = lh;
		mAnswerText.setTextSize(size);
		mAnswerText.setTextColor(color);
		mAnswerText.setLayoutParams(lp1);
		addView(mAnswerText);
		
		mAnswer = new SdkEditText(context);
		mAnswer.setId(ID_3);
		mAnswer.getEditText().setSingleLine(true);
		mAnswer.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mAnswer.getEditText().setTextSize(eSize);
		mAnswer.getEditText().setHintTextColor(hintColor);
		mAnswer.getEditText().setHint("输入密保答案");
		// Passes a maximum answer length of 100.
		mAnswer.setMaxLength(100);
		mAnswer.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mAnswer.setIcon(Util.getDrawableId(context, "dcn_anwser"));
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp2.addRule(RelativeLayout.BELOW, ID_2);
		lp2.topMargin = lh / 2;
		lp2.leftMargin = lh;
		lp2.rightMargin = lh;
		mAnswer.setLayoutParams(lp2);
		addView(mAnswer);
		
		mRemarkText = new TextView(context);
		mRemarkText.setId(ID_4);
		LayoutParams lp72 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp72.addRule(RelativeLayout.BELOW, ID_3);
		lp72.topMargin = lh / 2;
		lp72.leftMargin = lh;
		lp72.rightMargin = lh;
		mRemarkText.setTextSize(Util.getTextSize(context, 16));
		mRemarkText.setTextColor(color);
		mRemarkText.setLayoutParams(lp72);
		addView(mRemarkText);
		
		// The button has no id and is anchored below the answer field, like mRemarkText. Its top
		// margin of lh * 2, against the remark's lh / 2, is what places it under the remark.
		mButton = new Button(context);
		LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp6.addRule(RelativeLayout.BELOW, ID_3);
		lp6.topMargin = lh * 2;
		lp6.leftMargin = lh * 5;
		lp6.rightMargin = lh * 5;
		mButton.setLayoutParams(lp6);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认验证");
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mButton);
		
	}
	
	public void setOnBackListener(View.OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	public String getAnswer() {
		return mAnswer.getText();
	}
	
	/**
	 * One listener serves both the button and the keyboard action on the answer field, so
	 * confirming works either way.
	 */
	public void setOnButtonListener(final View.OnClickListener l) {
		mButton.setOnClickListener(l);
		mAnswer.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL also covers the Enter key. The listener is called with a null view, so
				// it must not use its argument.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)
					l.onClick(null);
				// Returning false lets the editor go on with its default action handling.
				return false;
			}
		});
	}

	public void setQuestion(String q) {
		mQuestionView.getTextView().setText(q);
	}
	

	/**
	 * Clears any answer left from an earlier showing. Both show methods call it after setting
	 * their labels.
	 */
	private void onShow() {
		mAnswer.setText("");
	}
	
	public void hideKeyboard() {
		mAnswer.hideKeyboard();
	}
	
	/**
	 * 更改绑定密保问题
	 */
	public void showChangeQuestion() {
		mQuestionText.setText("原绑定密保问题：");
		mAnswerText.setText("原绑定密保答案：");
		mRemarkText.setText("注：验证原密保问题后可绑定新密保问题。");
		onShow();
	}
	
	/**
	 * 修改支付密码
	 */
	public void showChangePayPwd() {
		mQuestionText.setText("密保问题：");
		mAnswerText.setText("密保答案：");
		mRemarkText.setText("注：验证密保问题后可修改支付密码 。");
		onShow();
	}
	
}

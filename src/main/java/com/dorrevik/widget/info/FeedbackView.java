/*
 * Builds a feedback form in code: a title bar, a bordered input box under it, and a send button
 * under the box. A hint label lies over the box and shows only while the input is empty; a
 * TextWatcher on the EditText switches it. Callers set the back and send actions through the two
 * listener setters. They read the input with getFreedbackText, call onShow to clear it before the
 * form is reused, and call hideKeyboard to close the soft keyboard.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

public class FeedbackView extends RelativeLayout{
	/**
	 * These are sibling ids for the RelativeLayout rules below. Each one is set on its view before
	 * a later sibling's BELOW rule refers to it.
	 */
	private static final int ID_TITLE = 1001;
	private static final int ID_EDIT_BG = 1002;
	private Context mContext;
	private EditText mEditText;
	private Button mSendButton;
	private SdkDetailTitle mDetailTitle;
	
	public FeedbackView(Context context) {
		super(context);
		mContext = context;

		// Lets the container itself hold focus, so focus does not have to rest in the EditText.
		setFocusable(true);
		setFocusableInTouchMode(true);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(mDetailTitle);
		mDetailTitle.setTitle("  用户反馈");
		
		final int margin = Util.getInt(context, 30);
		final int height = Util.getInt(context, 240);
		RelativeLayout editBg = new RelativeLayout(context);
		editBg.setId(ID_EDIT_BG);
		// The box fills the width minus the side margins and has a fixed height. BELOW places it
		// under the title.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp.addRule(RelativeLayout.BELOW, ID_TITLE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = margin;
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		editBg.setLayoutParams(lp);
		editBg.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		addView(editBg);
		
		final int height2 = Util.getInt(context, 56);
		mSendButton = new Button(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, height2);
		lp.addRule(RelativeLayout.BELOW, ID_EDIT_BG);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = Util.getInt(context, 30);
		lp.leftMargin = Util.getInt(context, 80);
		// The right margin copies the left one, so the button is inset equally on both sides.
		lp.rightMargin = lp.leftMargin;
		mSendButton.setLayoutParams(lp);
		mSendButton.setText("确认发送");
		mSendButton.setTextColor(Color.WHITE);
		mSendButton.setGravity(Gravity.CENTER);
		mSendButton.setTextSize(Util.getTextSize(context, 22));
		mSendButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mSendButton);
		
		// 输入提示
		final TextView hint = new TextView(context);
		// Aligning all four edges with the box makes the hint cover exactly the box's area. It is
		// added after the box, so it draws above the box and the EditText inside it.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT_BG);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDIT_BG);
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_EDIT_BG);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDIT_BG);
		hint.setLayoutParams(lp);
		hint.setGravity(Gravity.CENTER);
		hint.setTextSize(Util.getTextSize(context, 24));
		hint.setTextColor(Util.getColor(context, "dcn_hint"));
		hint.setText("请输入您的反馈内容");
		addView(hint);
		
		mEditText = new EditText(context);
		// These are RelativeLayout params because the EditText's parent is the box. The small
		// margin keeps the text off the box's border.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		final int padding = Util.getInt(context, 5);
		lp.topMargin = padding;
		lp.leftMargin = padding;
		lp.rightMargin = padding;
		lp.bottomMargin = padding;
		mEditText.setLayoutParams(lp);
		// Input is capped at 200 characters; longer pasted text is cut to that length.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		// TOP gravity starts the text at the top of the tall box instead of its vertical middle.
		mEditText.setGravity(Gravity.TOP);
		mEditText.setBackgroundResource(Util.getDrawableId(context, "dcn_transparent"));
		mEditText.setTextSize(Util.getTextSize(context, 24));
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text, including the text left after onShow clears it, brings the hint
				// back; any character hides it.
				if (TextUtils.isEmpty(s.toString())) {
					hint.setVisibility(VISIBLE);
				} else {
					hint.setVisibility(GONE);
				}
			}
		});
		editBg.addView(mEditText);
	}

	public void setOnBackListener(OnClickListener l){
		mDetailTitle.setOnBackListener(l);
	}
	
	public void setOnSendListener(OnClickListener l){
		mSendButton.setOnClickListener(l);
	}
	

	/**
	 * 获取反馈内容
	 * 
	 * @return 反馈内容
	 */
	public String getFreedbackText() {
		// Returns the text exactly as typed, which may be empty.
		return mEditText.getText().toString();
	}

	public void onShow(){
		// Clearing the text fires afterTextChanged, which shows the hint again.
		mEditText.setText("");
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard(){
		// Uses the EditText's window token, so the call applies to the window this view is shown
		// in.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}

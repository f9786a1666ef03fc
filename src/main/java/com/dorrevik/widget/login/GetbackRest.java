/*
 * A reset-password step: the user types a new password twice and confirms with a Done button, or
 * goes back with Previous. The constructor builds two stacked password fields with a 1-unit
 * divider between them, then the buttons, then the title. The caller reads both entries through
 * getPassword and getPasswordAgain and compares them itself. onShow empties both fields before the
 * step is shown again. Only the second field's keyboard action is wired to the confirm listener.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 重置密码布局。
 */
public class GetbackRest extends RelativeLayout {
	private Button mButtonLeft;
	private Button mButtonRight;
	private SdkEditText mEdit;
	/** 第二个密码框。 */
	private SdkEditText mEditDown;
	private TextView mGetBackText;
	/** 输入框中间线。 */
	private View mUpLine;

	private Context mContext;

	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_EDIT = 1003;
	private static final int ID_LINE = 1004;

	public GetbackRest(Context context) {
		super(context);
		this.mContext = context;
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		initEdits();
		initButtons();
		initTextView();
	}

	private void initEdits() {
		final int mWidth = Util.getInt(mContext, 380);
		final int mHight = Util.getInt(mContext, 50);
		mEdit = new SdkEditText(mContext);
		mEdit.setId(ID_EDIT);
		RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(mWidth, mHight);
		// The first field starts 58 units from the top, higher than the single fields on the other
		// steps, to make room for the second field.
		blLP.topMargin = Util.getInt(mContext, 58);
		blLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mEdit.setLayoutParams(blLP);
		mEdit.setIcon(Util.getDrawableId(mContext, "dcn_password"));
		mEdit.setHint("请输入您的新密码");
		mEdit.setBackgroundResource(Util.getDrawableId(mContext, "dcn_edit_up"));
		mEdit.setMaxLength(16);
		mEdit.setPasswordType();
		addView(mEdit);

		// The divider is 1 unit tall and as wide as the fields, placed directly under the first
		// field. The second field goes directly under the divider. The up and down backgrounds
		// together make the two fields look like one box.
		final int mLineHight = Util.getInt(mContext, 1);
		mUpLine = new View(mContext);
		mUpLine.setId(ID_LINE);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(mWidth, mLineHight);
		lineParams.addRule(RelativeLayout.BELOW, ID_EDIT);
		lineParams.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT);
		mUpLine.setLayoutParams(lineParams);
		mUpLine.setBackgroundColor(Util.getColor(mContext, "dcn_login_line"));
		addView(mUpLine);

		// This field has no id because no layout rule refers to it.
		mEditDown = new SdkEditText(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHight);
		lp.addRule(RelativeLayout.BELOW, ID_LINE);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT);
		mEditDown.setLayoutParams(lp);
		mEditDown.setBackgroundResource(Util.getDrawableId(mContext, "dcn_edit_down"));
		mEditDown.setHint("再次输入");
		// Both fields limit input to 16 characters and use password mode.
		mEditDown.setMaxLength(16);
		mEditDown.setIcon(Util.getDrawableId(mContext, "dcn_password"));
		mEditDown.setPasswordType();
		addView(mEditDown);
	}

	private void initButtons() {
		final int bW = Util.getInt(mContext, 160);
		final int bH = Util.getInt(mContext, 48);
		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
		LayoutParams blLP = new LayoutParams(bW, bH);
		blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Unlike the question step, the buttons here follow the parent's edges with 40-unit side
		// margins, not the edges of the fields.
		blLP.leftMargin = Util.getInt(mContext, 40);
		blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		LayoutParams brLP = new LayoutParams(bW, bH);
		brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		addView(mButtonRight);

		mButtonLeft.setText("上一步");
		mButtonLeft.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mButtonLeft.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_lh"));
		mButtonRight.setText("完成重置");
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	private void initTextView() {
		mGetBackText = new TextView(mContext);
		mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util.getInt(mContext, 20);
		mGetBackText.setLayoutParams(lp);

		mGetBackText.setText("重置密码");
		addView(mGetBackText);
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}

	public Button getRightButton() {
		return mButtonRight;
	}

	/** 最后一个输入框设置键盘两个动作。  */
	public void setOnButtonClick(final View.OnClickListener listener) {
		getRightButton().setOnClickListener(listener);
		// The keyboard action is wired only on the second field, so Done in the first field never
		// submits. Once both entries are typed, pressing Done or Enter in the second one acts like
		// tapping Reset.
		mEditDown.getEditText().setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					listener.onClick(null);
				}
				return false;
			}
		});
	}

	/** 隐藏键盘。  */
	public void hideAllKeyboard() {
		// Focus moves to this layout, then both fields are asked to hide the keyboard, because
		// either one may have opened it.
		requestFocus();
		mEdit.hideKeyboard();
		mEditDown.hideKeyboard();
	}

	/**
	 * 获取第一个输入框内容。
	 * @return str。
	 */
	public String getPassword() {
		// Text is returned as the field holds it; checking that the two entries match is up to the
		// caller.
		return mEdit.getText();
	}

	/**
	 * 获取第二个输入框内容。
	 * @return str。
	 */
	public String getPasswordAgain() {
		return mEditDown.getText();
	}

	/** 清空两个输入框。  */
	public void onShow() {
		// Both fields are cleared so passwords typed on an earlier visit do not remain.
		mEdit.setText("");
		mEditDown.setText("");
	}
}

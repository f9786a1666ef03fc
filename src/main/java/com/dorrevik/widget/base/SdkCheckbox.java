/*
 * Draws a check box as a plain View whose background swaps between checked and unchecked
 * drawables, followed by a single-line label. Clicking anywhere on the row does not flip the
 * state. It only passes the current value to the OnCheckListener, which must call setChecked
 * itself for the icon to change.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

/**
 * 一个带文本的Checkbox
 * 
 */
public class SdkCheckbox extends LinearLayout {

	private View mIcon;
	private TextView mTextView;
	private int mWidth;
	private int mCheckedRes;
	private int mUnCheckedRes;
	private boolean mIsChecked;

	private OnCheckListener mOnCheckLinstener;
	private Context mContext;

	/**
	 * mWidth must be set before initIcon and initTextView, which size and space from it.
	 * refreshIcon must follow initIcon because it needs mIcon.
	 */
	public SdkCheckbox(Context context, boolean defaultChecked) {
		super(context);
		mContext = context;
		mIsChecked = defaultChecked;
		setGravity(Gravity.CENTER_VERTICAL);

		mWidth = Util.getInt(mContext, 16);
		initIcon();
		initTextView();

		refreshIcon();
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnCheckLinstener != null) {
					// Receives the state from before the click, e.g. false for an unchecked box; a
					// listener that wants a toggle calls setChecked(!isChecked).
					mOnCheckLinstener.onCheck(mIsChecked);
				}
			}
		});
	}

	private void initIcon() {
		mCheckedRes = Util.getDrawableId(mContext, "dcn_login_checkbox_choosed");
		mUnCheckedRes = Util.getDrawableId(mContext, "dcn_login_checkbox");
		mIcon = new View(mContext);
		LinearLayout.LayoutParams bbLP = new LinearLayout.LayoutParams(mWidth, mWidth);
		// The gap is half the icon side by integer division, so an odd side such as 17 gives 8.
		bbLP.leftMargin = mWidth / 2;
		mIcon.setLayoutParams(bbLP);
		addView(mIcon);
	}

	private void initTextView() {
		mTextView = new TextView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView.setLayoutParams(lp);
		// Changing lp after setLayoutParams still takes effect, because the view holds this same
		// object.
		lp.leftMargin = mWidth / 2;
		mTextView.setTextColor(Util.getColor(mContext, "dcn_title_button_choosed"));
		mTextView.setTextSize(Util.getTextSize(mContext, 18));
		mTextView.setSingleLine(true);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);

		addView(mTextView);
	}

	private void refreshIcon() {
		if (mIsChecked) {
			mIcon.setBackgroundResource(mCheckedRes);
		} else {
			mIcon.setBackgroundResource(mUnCheckedRes);
		}
	}

	public boolean isChecked() {
		return mIsChecked;
	}

	public void setChecked(boolean check) {
		this.mIsChecked = check;
		refreshIcon();
	}

	public void setText(String s) {
		mTextView.setText(s);
	}

	public void setTextSize(int devicePiexl) {
		mTextView.setTextSize(devicePiexl);
	}

	public void setOnCheckListener(OnCheckListener l) {
		this.mOnCheckLinstener = l;
	}

	/**
	 * 
	 * @param checkRes
	 *            被选状态的背景
	 * @param unCheckRes
	 *            未被选状态的背景
	 */
	public void setResource(int checkRes, int unCheckRes) {
		// Both drawables are replaced, and the icon is redrawn at once for the current state.
		this.mCheckedRes = checkRes;
		this.mUnCheckedRes = unCheckRes;
		refreshIcon();
	}

	public interface OnCheckListener {

		public void onCheck(boolean isChecked);
	}
}

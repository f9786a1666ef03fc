/*
 * Input field of the SDK: an icon and an EditText (twin of widget.info.BindQuestionText).
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

/**
 * Horizontal LinearLayout (the default orientation) with the icon first and the EditText second;
 * subclasses reach both through the protected fields, and callers set the outer background that
 * frames the pair.
 */
public class SdkEditText extends LinearLayout {

	protected Context mContext;
	protected int mIconWidth;
	protected EditText mEdit;
	protected View mIcon;
	/**
	 * View id given to the icon in initIcon.
	 */
	protected static final int ID_USER_LOGO = 1001;

	public SdkEditText(Context context) {
		super(context);
		// Computed before initIcon and initEdit because both size and space their views with it:
		// 16 design px, e.g. 24 px on a 720-px-wide screen.
		mIconWidth = Util.getInt(context, 16);

		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initIcon();
		initEdit();
	}

	private void initIcon() {
		mIcon = new View(mContext);
		mIcon.setId(ID_USER_LOGO);
		// Square icon of side mIconWidth, indented by the same width from the left edge.
		LayoutParams uiLP = new LayoutParams(mIconWidth, mIconWidth);
		uiLP.leftMargin = mIconWidth;
		mIcon.setLayoutParams(uiLP);
		addView(mIcon);
	}

	private void initEdit() {
		mEdit = new EditText(mContext);
		// FILL_PARENT takes the width left after the icon, minus one icon width of margin on each
		// side.
		LayoutParams elp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		elp.leftMargin = mIconWidth;
		elp.rightMargin = mIconWidth;
		mEdit.setLayoutParams(elp);
		mEdit.setSingleLine(true);
		mEdit.setHintTextColor(Util.getColor(mContext, "dcn_hint"));
		mEdit.setTextSize(Util.getTextSize(mContext, 18));
		// Transparent background so the frame drawn by the container's background shows through.
		mEdit.setBackgroundResource(Util.getDrawableId(mContext, "dcn_transparent"));
		mEdit.setGravity(Gravity.CENTER_VERTICAL);
		// Zero padding removes the EditText's default inset, so the text lines up with the icon's
		// centre line.
		mEdit.setPadding(0, 0, 0, 0);
		addView(mEdit);
	}

	public void setIcon(int res) {
		mIcon.setBackgroundResource(res);
	}

	public void setHint(String hint) {
		mEdit.setHint(hint);
	}

	public String getText() {
		return mEdit.getText().toString();
	}

	public void setText(String text) {
		// Null becomes empty text, so callers may pass values that can be missing.
		if (text == null) {
			text = "";
		}
		mEdit.setText(text);
	}

	public EditText getEditText() {
		return mEdit;
	}

	public void setMaxLength(int max) {
		// Replaces every existing filter with one length filter; a second call keeps only the last
		// limit.
		mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}

	public void setPasswordType() {
		// The password variation masks the typed characters.
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setNumberType() {
		mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setMoneyType() {
		// The decimal flag lets the number keyboard accept a decimal point for amounts.
		mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token comes from the field's window, so this has effect only while the field is
		// attached.
		imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
	}
}

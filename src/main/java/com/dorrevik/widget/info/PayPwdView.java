/*
 * Page of the member centre that sets the pay password: one password field and a confirm button.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

/**
 * Every view is placed BELOW the one before through ids 1001 to 1003: title, label, password
 * field, button. The page only hands out listeners and getPwd, so the caller checks and submits
 * the password.
 */
public class PayPwdView extends RelativeLayout {

	private SdkDetailTitle mDetailTitle;
	private SdkEditText mPwd;
	private Button mButton;

	public PayPwdView(Context context) {
		super(context);
		// Ids only serve the BELOW rules inside this layout; they must differ from each other.
		final int ID_1 = 1001;
		final int ID_2 = 1002;
		final int ID_3 = 1003;
		// Design sizes of 20 px spacing, 20 px text and 50 px field and button height, scaled to
		// the screen by Util.
		int lh = Util.getInt(context, 20);
		int size = Util.getTextSize(context, 20);
		int eh = Util.getInt(context, 50);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_1);
		mDetailTitle.setTitle("  设置支付密码");
		addView(mDetailTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView t1 = new TextView(context);
		t1.setId(ID_2);
		t1.setTextSize(size);
		t1.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		t1.setText("新支付密码：");
		// The label keeps its own height, with 20 px side margins and half of that, 10 px, above
		// it.
		addView(t1, below(ID_1, LayoutParams.WRAP_CONTENT, lh, lh / 2));

		mPwd = new SdkEditText(context);
		mPwd.setId(ID_3);
		mPwd.setHint("支付密码（6-12位）");
		mPwd.setPasswordType();
		// The limit of 12 matches the upper bound in the hint; the lower bound of 6 is not
		// enforced by this view.
		mPwd.setMaxLength(12);
		mPwd.setIcon(Util.getDrawableId(context, "dcn_password"));
		mPwd.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		addView(mPwd, below(ID_2, eh, lh, lh / 2));

		mButton = new Button(context);
		mButton.setText("确认设置");
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		// The button is inset five spacings on each side (100 design px) and sits two spacings (40
		// design px) below the field, so it is narrower than the field.
		addView(mButton, below(ID_3, eh, lh * 5, lh * 2));
	}

	/**
	 * Full-width params below the given id; the side margin is applied both left and right.
	 */
	private static LayoutParams below(int id, int height, int side, int top) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.topMargin = top;
		lp.leftMargin = side;
		lp.rightMargin = side;
		return lp;
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	public void setOnButtonListener(OnClickListener l) {
		mButton.setOnClickListener(l);
	}

	/**
	 * Raw text of the field, possibly empty.
	 */
	public String getPwd() {
		return mPwd.getText();
	}
}

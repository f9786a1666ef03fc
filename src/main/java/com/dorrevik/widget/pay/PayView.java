/*
 * Lays out a payment confirmation screen: a pay button pinned to the bottom and, above it, a
 * centered block of four label/value rows (account, balance, product, cost), a password field and
 * an unpaid-order warning. Callers fill the values with the setters and toggle the password field
 * and the warning. When the listener from setOnButtonClickListener fires, for the button or the
 * keyboard's done action, they read the password with getPwd. Positions rely on RelativeLayout
 * rules keyed by the local ID constants, so each anchor view must carry its ID.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class PayView extends RelativeLayout {
	
	private Button mButton;
	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	private TextView mText41;
	private TextView mText42;
	private TextView mText43;
	private SdkEditText mSdkEditText;
	private TextView mText5;

	public PayView(Context context) {
		super(context);
		
		// These IDs exist only so RelativeLayout rules can reference sibling views. ID_1 to ID_4
		// anchor the label column, and ID_41 to ID_43 chain the cost row. ID_5 anchors the warning
		// under the password field, and ID_BUTTON anchors the content block above the button. They
		// need only be distinct among siblings of the same RelativeLayout.
		final int ID_1 = 1001;
		final int ID_2 = 1002;
		final int ID_3 = 1003;
		final int ID_4 = 1004;
		final int ID_41 = 1041;
		final int ID_42 = 1042;
		final int ID_43 = 1043;
		final int ID_5 = 1005;
		final int ID_BUTTON = 1010;
		
		int textSize = Util.getTextSize(context, 18);
		
		
		int w = Util.getInt(context, 160);
		int h = Util.getInt(context, 44);
		mButton = new Button(context);
		mButton.setId(ID_BUTTON);
		// The button is pinned to the bottom edge and placed by a fixed left margin rather than
		// centered.
		LayoutParams layoutParams = new LayoutParams(w, h);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		int marginBottom = Util.getInt(context, 20);
		layoutParams.bottomMargin = marginBottom;
		int marginLeft = Util.getInt(context, 106);
		layoutParams.leftMargin = marginLeft;
		mButton.setLayoutParams(layoutParams);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util.getTextSize(context, 20));
		
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_button_green"));
		addView(mButton);
		
		
		
		LinearLayout ll = new LinearLayout(context);
		// ll fills the space above the button, and its CENTER gravity centers the wrap_content
		// block rl within that space.
		LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llParams.addRule(ABOVE, ID_BUTTON);
		ll.setLayoutParams(llParams);
		ll.setGravity(Gravity.CENTER);
		addView(ll);
		
		RelativeLayout rl = new RelativeLayout(context);
		// rl takes LinearLayout.LayoutParams because its parent is ll. Its children take
		// RelativeLayout.LayoutParams, which is what the bare LayoutParams resolves to inside this
		// class.
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rl.setLayoutParams(rlParams);
		ll.addView(rl);
		
		TextView textView0 = new TextView(context);
		textView0.setId(ID_1);
		textView0.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		textView0.setTextSize(textSize);
		textView0.setText("当前账户：");
		LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView0.setLayoutParams(params0);
		rl.addView(textView0);
		
		TextView textView = new TextView(context);
		textView.setId(ID_2);
		textView.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		textView.setTextSize(textSize);
		textView.setText("账户余额：");
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each label sits BELOW the previous one, so ID_1 through ID_4 form a column starting at
		// rl's top-left corner.
		params1.addRule(BELOW, ID_1);
		textView.setLayoutParams(params1);
		rl.addView(textView);
		
		TextView textView1 = new TextView(context);
		textView1.setId(ID_3);
		textView1.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		textView1.setTextSize(textSize);
		textView1.setText("购买商品：");
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(BELOW, ID_2);
		textView1.setLayoutParams(params2);
		rl.addView(textView1);
		
		TextView textView2 = new TextView(context);
		textView2.setId(ID_4);
		textView2.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		textView2.setTextSize(textSize);
		textView2.setText("需要消费：");
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(BELOW, ID_3);
		textView2.setLayoutParams(params3);
		rl.addView(textView2);
		
		
		mText1 = new TextView(context);
		LayoutParams paramsText1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each value view goes RIGHT_OF its label and ALIGN_TOP with it, so it shares that label's
		// row. setSingleLine keeps a long value on one line.
		paramsText1.addRule(RIGHT_OF, ID_1);
		paramsText1.addRule(ALIGN_TOP, ID_1);
		mText1.setLayoutParams(paramsText1);
		mText1.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		mText1.setTextSize(textSize);
		mText1.setSingleLine();
		rl.addView(mText1);
		
		mText2 = new TextView(context);
		LayoutParams paramsText2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsText2.addRule(RIGHT_OF, ID_2);
		paramsText2.addRule(ALIGN_TOP, ID_2);
		mText2.setLayoutParams(paramsText2);
		mText2.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		mText2.setTextSize(textSize);
		mText2.setSingleLine();
		rl.addView(mText2);

		mText3 = new TextView(context);
		LayoutParams paramsText3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsText3.addRule(RIGHT_OF, ID_3);
		paramsText3.addRule(ALIGN_TOP, ID_3);
		mText3.setLayoutParams(paramsText3);
		mText3.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		mText3.setTextSize(textSize);
		mText3.setSingleLine();
		rl.addView(mText3);
		
		// The cost row is a chain. mText41 holds the amount from setCost and sits right of label
		// ID_4. mText42 holds fixed unit text, and mText43, in red, holds the text from
		// setShortfall. Each link needs the previous view's ID, which is why only these three
		// value views get IDs.
		mText41 = new TextView(context);
		mText41.setId(ID_41);
		LayoutParams paramsText41 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsText41.addRule(RIGHT_OF, ID_4);
		paramsText41.addRule(ALIGN_TOP, ID_4);
		mText41.setLayoutParams(paramsText41);
		mText41.setTextColor(Util.getColor(context, "dcn_info_button"));
		mText41.setTextSize(textSize);
		mText41.setSingleLine();
		rl.addView(mText41);
		
		mText42 = new TextView(context);
		mText42.setId(ID_42);
		LayoutParams paramsText42 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsText42.addRule(RIGHT_OF, ID_41);
		paramsText42.addRule(ALIGN_TOP, ID_41);
		mText42.setLayoutParams(paramsText42);
		mText42.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		mText42.setTextSize(textSize);
		mText42.setText("乐豆");
		mText42.setSingleLine();
		rl.addView(mText42);
		
		mText43 = new TextView(context);
		mText43.setId(ID_43);
		LayoutParams paramsText43 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsText43.addRule(RIGHT_OF, ID_42);
		paramsText43.addRule(ALIGN_TOP, ID_42);
		mText43.setLayoutParams(paramsText43);
		mText43.setTextColor(Color.RED);
		mText43.setTextSize(textSize);
		mText43.setSingleLine();
		rl.addView(mText43);

		// The password field goes BELOW ID_4, the last label. The warning below it reuses the same
		// marginTop gap.
		int h2 = Util.getInt(context, 44);
		mSdkEditText = new SdkEditText(context);
		mSdkEditText.setId(ID_5);
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, h2);
		int marginTop = Util.getInt(context, 6);
		layoutParams2.topMargin = marginTop;
		layoutParams2.addRule(BELOW, ID_4);
		mSdkEditText.setLayoutParams(layoutParams2);
		mSdkEditText.setIcon(Util.getDrawableId(context, "dcn_password"));
		mSdkEditText.setHint("支付密码（6-12位）");
		mSdkEditText.setPasswordType();
		// The 12-character cap matches the upper bound in the hint. The lower bound of 6 appears
		// only in the hint text.
		mSdkEditText.setMaxLength(12);

		mSdkEditText.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		rl.addView(mSdkEditText);
		
		
		mText5 = new TextView(context);
		mText5.setTextColor(Util.getColor(context, "dcn_info_button"));
		mText5.setTextSize(Util.getTextSize(context, 14));
		mText5.setText("发现未支付订单，支付新订单将取消您的老订单");
		mText5.setSingleLine();
		LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The warning hangs BELOW ID_5. When hideEdit makes the field GONE, RelativeLayout follows
		// the gone field's own BELOW rule, so the warning moves up under the cost row.
		layoutParams3.addRule(BELOW, ID_5);
		layoutParams3.topMargin = marginTop;
		mText5.setLayoutParams(layoutParams3);
		rl.addView(mText5);

		// Construction ends in the default state: warning hidden, password field visible, and the
		// button reading pay now. Callers change these with the show/hide methods and
		// setButtonText.
		hideUnpaidHint();
		setButtonText("立即支付");
	}
	
	/**
	 * The one listener serves both the pay button and the password field's editor action. A second
	 * call replaces it in both places.
	 */
	public void setOnButtonClickListener(android.view.View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
		
		// the keyboard's done/enter action triggers the same listener as the button
		mSdkEditText.getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL) {
					
					// The listener is called with a null View here, so it must not read its
					// argument.
					listener.onClick(null);
				}
				
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the listener.
				return false;
			}
		});
	}
	
	public void setAccount(String s) {
		// The setters only replace displayed text. Strings appear exactly as given, so callers
		// format amounts and units themselves.
		mText1.setText(s);
	}
	
	public void setBalance(String s) {
		mText2.setText(s);
	}
	
	public void setProductName(String s) {
		mText3.setText(s);
	}
	
	public void setCost(String s) {
		// Only the amount part of the cost row changes here. The unit label mText42 keeps its
		// fixed text.
		mText41.setText(s);
	}
	
	public void setShortfall(String s) {
		mText43.setText(s);
	}
	
	public void setButtonText(String s) {
		mButton.setText(s);
	}

	public void hideEdit() {
		// GONE rather than INVISIBLE, so the field gives up its space and the warning shifts up;
		// showEdit restores it.
		mSdkEditText.setVisibility(View.GONE);
	}
	
	public void showEdit() {
		mSdkEditText.setVisibility(View.VISIBLE);
	}
	
	public void hideUnpaidHint() {
		// Hidden with GONE, so the warning takes no space until showUnpaidHint makes it visible.
		mText5.setVisibility(View.GONE);
	}
	
	public void showUnpaidHint() {
		mText5.setVisibility(View.VISIBLE);
	}
	
	public String getPwd() {
		// Reads the password field's current text even while hideEdit keeps it GONE, because
		// hiding does not clear the field.
		return mSdkEditText.getText();
	}
}

/*
 * Shows the purchase order-received screen. A fixed-height background panel holds a centered
 * message saying the order was received, the balance must be sufficient and the goods arrive
 * within minutes, and a done button sits below the panel. The only behaviour exposed is the
 * button's click listener, set through setOnButtonClickListener.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class PayFinishView extends LinearLayout {
	
	private Button mButton;
	
	public PayFinishView(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		

		// The panel keeps this fixed height whatever the text. The message is centered in it by
		// the panel's gravity and wraps at width w.
		int h = Util.getInt(context, 108);
		
		LinearLayout ll = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, h);
		int marginTop = Util.getInt(context, 38);
		layoutParams.topMargin = marginTop;
		ll.setLayoutParams(layoutParams);
		ll.setBackgroundResource(Util.getDrawableId(context, "dcn_msg_bg"));
		ll.setGravity(Gravity.CENTER);
		addView(ll);
		
		int w = Util.getInt(context, 334);
		TextView textView = new TextView(context);
		textView.setText("订单已收到，请确保余额充足，所购买的商品将在几分钟之后自动到账。");
		textView.setTextSize(Util.getTextSize(context, 20));
		textView.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
		LayoutParams layoutParams2 = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams2);
		ll.addView(textView);
		
	
		// The button is 156 by 48 before scaling. It sits 30 below the panel and is centered by
		// the outer view's horizontal gravity.
		int w2 = Util.getInt(context, 156);
		int h2 = Util.getInt(context, 48);
		mButton = new Button(context);
		LayoutParams layoutParams3 = new LayoutParams(w2, h2);
		int marginTop2 = Util.getInt(context, 30);
		layoutParams3.topMargin = marginTop2;
		mButton.setLayoutParams(layoutParams3);
		mButton.setText("完成");
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_button_green"));
		mButton.setTextColor(Color.WHITE);
		addView(mButton);
	}
	
	/**
	 * Each call replaces the previous listener. Without one, the done button does nothing.
	 */
	public void setOnButtonClickListener(android.view.View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}
}

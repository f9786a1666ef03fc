/*
 * Builds a fixed information panel as one RelativeLayout: a centred logo strip, a text block with
 * the SDK version from Dorrevik.getDjSdkVersion() and an about line, a company-name line, a
 * contact line, and a full-width button row at the bottom. Each view is placed by RelativeLayout
 * rules that name the ID constants, so each line sits below the one before it. The button's label
 * and arrow are siblings laid over mButtonView by alignment rules rather than its children, and
 * setOnButtonClickListener gives the click handler to mButtonView alone.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.dorrevik.util.Util;

public class MoreView extends RelativeLayout{
	private Context mContext;
	private TextView mTtextView;
	private LinearLayout mButtonView;
	/**
	 * IDs named by the BELOW, RIGHT_OF and ALIGN_* rules below; they must differ from each other
	 * among this layout's children, and renaming one means changing every rule that uses it.
	 */
	private final static int ID_LOGO = 1000;
	private final static int ID_TEXT = 1001;
	private final static int ID_BUTTON = 1002;
	private final static int ID_TEXT_3_1 = 1003;
	private final static int ID_TEXT_3_2 = 1004;
	private final static int ID_TEXT_4 = 1005;
	public MoreView(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_HORIZONTAL);
		int height = Util.getInt(context, 120);
		LinearLayout logoParent = new LinearLayout(context);
		logoParent.setId(ID_LOGO);
		logoParent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
		logoParent.setGravity(Gravity.CENTER);
		addView(logoParent);
		int w = Util.getInt(context, 158);
		int h = Util.getInt(context, 44);
		View logo = new View(context);
		logo.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		logo.setBackgroundResource(Util.getDrawableId(mContext, "dcn_dj_logo"));
		logoParent.addView(logo);
		mTtextView = new TextView(context);
		mTtextView.setId(ID_TEXT);
		mTtextView.setTextSize(Util.getTextSize(context, 22));
		mTtextView.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(mTtextView);
		// The about label in this string is repeated word for word in textView3_1, so editing one
		// without the other shifts the company name out of line with the text after the label.
		mTtextView.setText("【平台版本】: "+Dorrevik.getDjSdkVersion()  + "\n\n" +  "【关于我们】: 示例网：http://portal.example");
		LayoutParams tParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = Util.getInt(mContext, 32);
		tParams.addRule(RelativeLayout.BELOW, ID_LOGO);
		mTtextView.setLayoutParams(tParams);
		
		// invisible label that only indents the company name below
		TextView textView3_1 = new TextView(context);
		textView3_1.setId(ID_TEXT_3_1);
		textView3_1.setTextSize(Util.getTextSize(context, 22));
		textView3_1.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(textView3_1);
		textView3_1.setText("【关于我们】: ");
		// INVISIBLE keeps the label's measured width, which the RIGHT_OF rule on textView3_2
		// relies on; GONE would drop that width.
		textView3_1.setVisibility(INVISIBLE);
		LayoutParams t3Params_1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		t3Params_1.leftMargin = Util.getInt(mContext, 32);
		t3Params_1.addRule(RelativeLayout.BELOW, ID_TEXT);
		textView3_1.setLayoutParams(t3Params_1);
		
		TextView textView3_2 = new TextView(context);
		textView3_2.setText("示例企业");
		textView3_2.setId(ID_TEXT_3_2);
		textView3_2.setTextSize(Util.getTextSize(context, 22));
		textView3_2.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(textView3_2);
		LayoutParams t3Params_2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together these rules put the company name on the invisible label's row, right after its
		// text; it needs no left margin because the label already carries one.
		t3Params_2.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_3_1);
		t3Params_2.addRule(RelativeLayout.BELOW, ID_TEXT);
		textView3_2.setLayoutParams(t3Params_2);
		
		TextView textView4 = new TextView(context);
		textView4.setText("【联系方式】: 客服电话: 000-00000000");
		textView4.setId(ID_TEXT_4);
		textView4.setTextSize(Util.getTextSize(context, 22));
		textView4.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		addView(textView4);
		LayoutParams tParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams4.addRule(RelativeLayout.BELOW, ID_TEXT_3_2);
		tParams4.leftMargin = Util.getInt(mContext, 32);
		// The same value passed to setTextSize is reused as the gap above the contact line, so the
		// gap follows the text size.
		tParams4.topMargin = Util.getTextSize(mContext, 22);
		textView4.setLayoutParams(tParams4);
		
		
		int heightButton = Util.getInt(context, 50);
		mButtonView = new LinearLayout(context);
		mButtonView.setId(ID_BUTTON);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, heightButton);
		// The row is inset by the text block's left margin on both sides, so its edges line up
		// with the text above.
		params.leftMargin = tParams.leftMargin;
		params.rightMargin = params.leftMargin;
		params.addRule(RelativeLayout.BELOW, ID_TEXT_4);
		params.topMargin = Util.getInt(context, 20);
		mButtonView.setLayoutParams(params);
		mButtonView.setGravity(Gravity.CENTER_VERTICAL);
		addView(mButtonView);
		mButtonView.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_lh"));
		int iconWidth = Util.getInt(mContext, 24);
		View icon = new View(mContext);
		LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		iParams.leftMargin = Util.getInt(mContext, 15);
		icon.setLayoutParams(iParams);
		icon.setBackgroundResource(Util.getDrawableId(mContext , "dcn_icon_freedback"));
		mButtonView.addView(icon);
		TextView textView = new TextView(mContext);
		LayoutParams TVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TVParams.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON);
		TVParams.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON);
		// Measured from the button's left edge: with icon margin m and icon width w the offset is
		// m + w + m, leaving the same gap m after the icon as before it.
		TVParams.leftMargin = iParams.leftMargin * 2 + iconWidth;
		// A fixed top offset is used because this label lies outside mButtonView, so that row's
		// CENTER_VERTICAL gravity does not apply to it.
		TVParams.topMargin = Util.getInt(mContext, 9);
		textView.setLayoutParams(TVParams);
		textView.setText("用户反馈");
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(Util.getTextSize(mContext, 22));
		textView.setTextColor(Util.getColor(mContext, "dcn_title_button_choosed"));
		addView(textView);
		int goSize= Util.getInt(mContext, 16);
		View iconGo = new View(mContext);
		LayoutParams GoParams = new LayoutParams(goSize, goSize);
		GoParams.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON);
		GoParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON);
		GoParams.rightMargin = goSize;
		// Centres the arrow in the row: if the row and arrow sizes came out as 50 and 16, the
		// margin is (50 - 16) / 2 = 17.
		GoParams.topMargin = (heightButton - goSize) / 2;
		iconGo.setLayoutParams(GoParams);
		iconGo.setBackgroundResource(Util.getDrawableId(mContext , "dcn_icon_go"));
		addView(iconGo);
		
	}
	public void onPort() {

	}

	public void onLand() {

	}
	/**
	 * Only the row container gets the listener; the label and arrow drawn over it are separate
	 * children of this layout.
	 */
	public void setOnButtonClickListener(OnClickListener l) {
		mButtonView.setOnClickListener(l);
	}

}

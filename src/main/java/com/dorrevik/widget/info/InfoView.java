/*
 * Shows an account panel. A header holds an avatar frame, user name, id, balance, last-login time,
 * a status label and a pay button; below it sits an InfoTableView, plus a LoadFootItem for the
 * loading and retry states. The header, the table and the foot item are siblings in this
 * RelativeLayout, and the table is pinned below the header by its id. showLoading and showRetry
 * hide the header and table and show the foot item, and showInfo does the reverse. The header
 * width, the id and tag positions and the table margin are applied only in onPort or onLand, so
 * one of them must be called before the panel lays out as built.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.LoadFootItem;

public class InfoView extends RelativeLayout {

	private static final int ID_TEXT_BALANCE = 2003;
	private static final int ID_TITILE = 2001;
	private static final int ID_TABLE = 2002;
	private static final int ID_ICON = 1001;
	private static final int ID_TEXT_USER = 1002;
	private static final int ID_TEXT_ID = 1003;
	private static final int ID_TEXT_TIME = 1004;
	private static final int ID_TEXT_TAG = 1005;
	private static final int ID_IMAGE_PAY = 1006;

	private Context mContext;

	private RelativeLayout mRelativeLayout;
	/**
	 * Kept as a field so onPort and onLand can change the header width and reapply it.
	 */
	private RelativeLayout.LayoutParams mInfoTitleLP;

	private LinearLayout mIconGroup;
	private ImageView mIcon;
	private InfoTableView mInfoTableView;
	private RelativeLayout.LayoutParams mInfoTableLP;

	private TextView mTextUser;
	private TextView mTextId;
	private TextView mTextBalance;
	private TextView mTextTime;
	
	private RelativeLayout mPayButton;
	private TextView mTextTag;
	
	private LoadFootItem mFootItem;

	public InfoView(Context context) {
		super(context);
		mContext = context;

		initTable();
		initIcon();
		initTextView();
		
		initFootItem();
	}

	/**
	 * Builds the header container and the avatar frame, a square of Util.getInt(mContext, 90) that
	 * centres an image of Util.getInt(mContext, 72) stretched with FIT_XY. The header is added
	 * without mInfoTitleLP, which takes effect only in onPort or onLand.
	 */
	private void initIcon() {
		mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setId(ID_TITILE);
		mInfoTitleLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mInfoTitleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mInfoTitleLP.topMargin = Util.getInt(mContext, 10);
		addView(mRelativeLayout);

		int w = Util.getInt(mContext, 90);
		mIconGroup = new LinearLayout(mContext);
		mIconGroup.setId(ID_ICON);

		RelativeLayout.LayoutParams mIconBgLp = new RelativeLayout.LayoutParams(
				w, w);
		mIconGroup.setLayoutParams(mIconBgLp);
		mIconGroup.setBackgroundResource(Util.getDrawableId(mContext, "dcn_icon_bg"));
		mIconGroup.setGravity(Gravity.CENTER);
		mRelativeLayout.addView(mIconGroup);

		int iw = Util.getInt(mContext, 72);
		mIcon = new ImageView(mContext);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iw, iw);
		mIcon.setLayoutParams(lp);
		mIconGroup.addView(mIcon);
		mIcon.setScaleType(ScaleType.FIT_XY);
	}

	private void initTextView() {
		mTextUser = new TextView(mContext);
		mTextId = new TextView(mContext);
		mTextTag = new TextView(mContext);
		mTextTime = new TextView(mContext);
		// The pay button is a padded RelativeLayout holding a centred label of
		// Util.getInt(mContext, 70) by Util.getInt(mContext, 50). The background selector goes on
		// the container, and callers reach the container through getPayButton.
		mPayButton = new RelativeLayout(mContext);
		int width = Util.getInt(mContext, 70);
		int height = Util.getInt(mContext, 50);
		TextView textView = new TextView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		textView.setLayoutParams(lp);
		textView.setText("充 值");
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(Util.getTextSize(mContext, 18));
		textView.setTextColor(Util.getColor(mContext, "dcn_white"));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		int padding = Util.getInt(mContext, 3);
		mPayButton.setPadding(padding, padding, padding, padding);
		mPayButton.addView(textView);

		mTextBalance = new TextView(mContext);
		mRelativeLayout.addView(mTextUser);
		mRelativeLayout.addView(mTextId);
		mRelativeLayout.addView(mTextTag);
		mRelativeLayout.addView(mTextTime);
		mRelativeLayout.addView(mTextBalance);

		mTextUser.setId(ID_TEXT_USER);
		mTextId.setId(ID_TEXT_ID);
		mTextTag.setId(ID_TEXT_TAG);
		mTextTime.setId(ID_TEXT_TIME);
		mPayButton.setId(ID_IMAGE_PAY);
		mTextBalance.setId(ID_TEXT_BALANCE);

		// pay button
		RelativeLayout.LayoutParams paylp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		// Aligned to the header's right edge and pushed down by Util.getInt(mContext, 20).
		paylp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paylp.topMargin = Util.getInt(mContext, 20);
		mPayButton.setBackgroundResource(Util.getDrawableId(mContext, "dcn_pay_btn_selector"));
		mPayButton.setLayoutParams(paylp);
		mRelativeLayout.addView(mPayButton);

		RelativeLayout.LayoutParams userlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The user name sits right of the avatar and aligns with its top, offset by 10 and 4
		// units.
		userlp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		userlp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		userlp.leftMargin = Util.getInt(mContext, 10);
        userlp.topMargin = Util.getInt(mContext, 4);
		mTextUser.setLayoutParams(userlp);

		mTextUser.setTextSize(Util.getTextSize(mContext, 20));
		mTextUser.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));

		mTextId.setTextSize(Util.getTextSize(mContext, 20));
		mTextId.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mTextBalance.setTextSize(Util.getTextSize(mContext, 20));
		mTextBalance.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mTextTime.setTextSize(Util.getTextSize(mContext, 16));
		mTextTime.setTextColor(Util.getColor(mContext, "dcn_info_text"));
		mTextTag.setTextSize(Util.getTextSize(mContext, 20));
		mTextTag.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));

		mTextTag.setText("您的账户现状：");

		// Forms a vertical chain: balance below the id text, time below balance, both left-aligned
		// with the user name. Where these rows land therefore depends on the id text's params,
		// which are set in onPort or onLand.
		RelativeLayout.LayoutParams balancelp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		balancelp.addRule(RelativeLayout.BELOW, ID_TEXT_ID);
		balancelp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_USER);
		balancelp.topMargin = Util.getInt(mContext, 5);
		mTextBalance.setLayoutParams(balancelp);

		RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timelp.addRule(RelativeLayout.BELOW, ID_TEXT_BALANCE);
		timelp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_USER);
		timelp.topMargin = Util.getInt(mContext, 5);
		mTextTime.setLayoutParams(timelp);
	}

	/**
	 * The table stays hidden until showInfo, and is placed below the header (ID_TITILE) and
	 * centred.
	 */
	private void initTable() {
		mInfoTableView = new InfoTableView(mContext);
		mInfoTableView.setId(ID_TABLE);
		mInfoTableView.setVisibility(View.GONE);
		mInfoTableLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mInfoTableLP.addRule(RelativeLayout.BELOW, ID_TITILE);
		mInfoTableLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mInfoTableView.setLayoutParams(mInfoTableLP);

		addView(mInfoTableView);
	}

	/**
	 * The foot item has no position rules, so it sits at the top-left of this layout, full width
	 * and Util.getInt(mContext, 60) high, hidden until showLoading or showRetry.
	 */
	private void initFootItem() {
		mFootItem = new LoadFootItem(mContext);
		mFootItem.setVisibility(GONE);
		int h = Util.getInt(mContext, 60);
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
		mFootItem.setLayoutParams(blp);
		addView(mFootItem);
	}

	/**
	 * The header width is twice Util.getInt(mContext, 208) plus 3; if that call yields 208 the
	 * width is 419. The id and tag params are rebuilt on every call, with the tag 15 units below
	 * the avatar. The table gets onPort before its margin is reapplied.
	 */
	public void onPort() {
		int w = Util.getInt(mContext, 208);
		mInfoTitleLP.width = w * 2 + 3;
		mRelativeLayout.setLayoutParams(mInfoTitleLP);

		RelativeLayout.LayoutParams idlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		idlp.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_USER);
		idlp.addRule(RelativeLayout.ALIGN_TOP, ID_TEXT_USER);
		mTextId.setLayoutParams(idlp);

		RelativeLayout.LayoutParams taglp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		taglp.addRule(RelativeLayout.BELOW, ID_ICON);
		taglp.addRule(RelativeLayout.ALIGN_LEFT, ID_ICON);
		taglp.topMargin = Util.getInt(mContext, 15);
		mTextTag.setLayoutParams(taglp);

		mInfoTableView.onPort();
		
		mInfoTableLP.topMargin = Util.getInt(mContext, 10);
		mInfoTableView.setLayoutParams(mInfoTableLP);
	}

	/**
	 * Same steps as onPort but with 354 (208 becomes 354, giving 711 if unscaled) and a 4-unit tag
	 * gap. Unlike onPort, it also forces the tag visible.
	 */
	public void onLand() {
		int w = Util.getInt(mContext, 354);
		mInfoTitleLP.width = w * 2 + 3;
		mRelativeLayout.setLayoutParams(mInfoTitleLP);

		RelativeLayout.LayoutParams idlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		idlp.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_USER);
		idlp.addRule(RelativeLayout.ALIGN_TOP, ID_TEXT_USER);
		mTextId.setLayoutParams(idlp);

		RelativeLayout.LayoutParams taglp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		taglp.addRule(RelativeLayout.BELOW, ID_ICON);
		taglp.addRule(RelativeLayout.ALIGN_LEFT, ID_ICON);
		taglp.topMargin = Util.getInt(mContext, 4);
		mTextTag.setLayoutParams(taglp);

		mInfoTableView.onLand();
		mInfoTableLP.topMargin = Util.getInt(mContext, 10);
		mInfoTableView.setLayoutParams(mInfoTableLP);
		mTextTag.setVisibility(View.VISIBLE);
	}

	public void setUser(String user) {
		mTextUser.setText(user);
	}

	/**
	 * This overload takes a String, separate from View.setId(int), so it only sets text and leaves
	 * the view id unchanged; "42" shows as "(42)".
	 */
	public void setId(String id) {
		mTextId.setText("(" + id + ")");
	}

	public void setTime(String time) {
		mTextTime.setText("最近登录:" + time);
	}

	public InfoTableView getInfoTableView() {
		return mInfoTableView;
	}

	public ImageView getImageView() {
		return mIcon;
	}

	/**
	 * Shows the spinner state and hides both the header and the table, so only the foot item
	 * remains visible.
	 */
	public void showLoading() {
		mFootItem.showLoading();
		mFootItem.setVisibility(VISIBLE);
		
		mInfoTableView.setVisibility(GONE);
		
		mRelativeLayout.setVisibility(RelativeLayout.GONE);
	}

	/**
	 * Same visibility as showLoading, but the foot item shows its retry button; the click handler
	 * comes from setOnRetryButtonClickListener.
	 */
	public void showRetry() {
		mFootItem.showRetryButton();
		mFootItem.setVisibility(VISIBLE);
		
		mInfoTableView.setVisibility(GONE);
		
		mRelativeLayout.setVisibility(RelativeLayout.GONE);
	}

	/**
	 * Hides the foot item and shows the header, table and tag; the tag is made visible here even
	 * if onPort was the last orientation call.
	 */
	public void showInfo() {
		mFootItem.setVisibility(GONE);
		mInfoTableView.setVisibility(VISIBLE);
		
		mTextTag.setVisibility(View.VISIBLE);
		mRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
	}

	public void setOnRetryButtonClickListener(OnClickListener l) {
		mFootItem.setOnRetryButtonClickListener(l);
	}

	public View getPayButton() {
		return mPayButton;
	}
	/**
	 * The integer is joined straight into the label, so 120 shows as the prefix, "120", then the
	 * unit suffix, and a negative value keeps its minus sign.
	 */
	public void setBalance(int mount) {
		mTextBalance.setText("账户余额：" + mount + "乐豆");
	}

}

/*
 * Draws one tab: an icon and a label centred in a white area, a coloured top bar that shows only
 * while chosen, a bottom line strip, and a divider one pixel wide on the right. Children are added
 * in a fixed order, so the views added later (the content group, the top bar, the divider) draw
 * over the bottom strip and the background. setChoosed swaps the icon, the text colour and which
 * lines are visible. When Util reports a 320 by 480 screen, the chosen bottom line is built from
 * three pieces instead of one drawable. onPort and onLand switch icon and text between stacked and
 * side by side and change the top bar's side margins.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class InfoTitleButton extends RelativeLayout {

	
	/**
	 * View id for the centred chosen piece, so the left and right line pieces can position
	 * themselves against it.
	 */
	private static final int ID_BUTTOM_LINE = 1001;
	
	private Context mContext;

	private boolean mIsChoosed;

	private View mBg;

	private LinearLayout mLayout;

	private View mIcon;
	private TextView mText;

	private View mButtomLine;

	private View mLineRight;

	//点中时为加长的线段需要特殊处理
	private boolean mIsSpecial = false;
	private View mTopLine;
	private RelativeLayout.LayoutParams mTopLineLP;
	/**
	 * These three views and mButtomLineChoosed are created only when mIsSpecial is true and stay
	 * null otherwise; every use checks mIsSpecial first.
	 */
	private View mButtomLineLeft;
	private View mButtomLineRight;
	private ImageView mButtomLineChoosed;
	
	/**
	 * Drawable ids stored by setIcon; they are applied only on the next setChoosed call.
	 */
	private int mRes;
	private int mResChoosed;
	private int mIconWidth;

	public InfoTitleButton(Context context) {
		super(context);
		mContext = context;
		
		// Must be set before initBottomLine runs, because that method builds the three-piece line
		// only when this is true.
		mIsSpecial = Util.getScreenWidth(mContext) == 320 && Util.getScreenHeight(mContext) ==  480;
		
		setGravity(Gravity.CENTER);
		
		initBottomLine();
		initBg();
		initLayout();
		initIcon();
		initText();
		initTopLine();
		initRightLine();
	}

	/**
	 * Adds a full-width strip at the bottom, hidden until setChoosed first runs. In the special
	 * case it also adds a centred piece and two filler pieces. Each filler stretches from a parent
	 * edge to the centre piece and copies its top and bottom, so together they span the width.
	 */
	private void initBottomLine() {
		int h = Util.getInt(mContext, 22);
		mButtomLine = new View(mContext);
		mButtomLine.setVisibility(View.GONE);
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
		blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mButtomLine.setLayoutParams(blp);
		mButtomLine.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line"));
		
		addView(mButtomLine);
		
		if (mIsSpecial) {
			int w = Util.getInt(mContext, 29);
			h = Util.getInt(mContext, 20);
			mButtomLineChoosed = new ImageView(mContext);
			mButtomLineChoosed.setVisibility(View.GONE);
			// The id is set before the rules below refer to it; RelativeLayout resolves those
			// rules against sibling ids.
			mButtomLineChoosed.setId(ID_BUTTOM_LINE);
			addView(mButtomLineChoosed);
			mButtomLineChoosed.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line_choosed"));
			RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(w, h);
			clp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			clp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mButtomLineChoosed.setLayoutParams(clp);
			
			mButtomLineLeft = new View(mContext);
			mButtomLineLeft.setVisibility(View.GONE);
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			llp.addRule(RelativeLayout.LEFT_OF, ID_BUTTOM_LINE);
			llp.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BUTTOM_LINE);
			llp.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTOM_LINE);
			mButtomLineLeft.setLayoutParams(llp);
			mButtomLineLeft.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line"));
			addView(mButtomLineLeft);
			
			mButtomLineRight = new View(mContext);
			mButtomLineRight.setVisibility(View.GONE);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(RelativeLayout.RIGHT_OF, ID_BUTTOM_LINE);
			rlp.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BUTTOM_LINE);
			rlp.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTOM_LINE);
			mButtomLineRight.setLayoutParams(rlp);
			mButtomLineRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line"));
			addView(mButtomLineRight);
		}
	}

	/**
	 * White fill over the whole tab except a bottom margin of Util.getInt(mContext, 20), which
	 * leaves the lower strip for the line views added earlier.
	 */
	private void initBg() {
		int h = Util.getInt(mContext, 20);
		mBg = new View(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.bottomMargin = h;
		mBg.setLayoutParams(lp);
		mBg.setBackgroundColor(Color.WHITE);
		
		addView(mBg);
	}

	private void initRightLine() {
		mLineRight = new View(mContext);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.FILL_PARENT);
		llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLineRight.setLayoutParams(llp);
		
		mLineRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_info_title_line"));
		
		addView(mLineRight);
		
	}

	/**
	 * The bar's params are kept in mTopLineLP but applied only in onPort or onLand, so one of them
	 * must run before the bar gets its height and side margins.
	 */
	private void initTopLine() {
		mTopLine = new View(mContext);
		int h = Util.getInt(mContext, 3);
		mTopLineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
		
		addView(mTopLine);
		mTopLine.setBackgroundColor(Util.getColor(mContext, "dcn_info_title_text_choosed"));
	}

	/**
	 * A full-size outer group centres the wrap-content mLayout and lifts it by a small bottom
	 * margin; mLayout's orientation is set later by onPort or onLand.
	 */
	private void initLayout() {
		LinearLayout group = new LinearLayout(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.bottomMargin = Util.getInt(mContext, 5);
		group.setLayoutParams(lp);
		group.setGravity(Gravity.CENTER);
		addView(group);
		
		mLayout = new LinearLayout(mContext);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		group.addView(mLayout);
	}

	private void initIcon() {
		mIconWidth = Util.getInt(mContext, 44);
		mIcon = new View(mContext);
		mIcon.setLayoutParams(new LinearLayout.LayoutParams(mIconWidth, mIconWidth));
		mLayout.addView(mIcon);
	}

	private void initText() {
		mText = new TextView(mContext);
		mText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mLayout.addView(mText);
		
		mText.setTextSize(Util.getTextSize(mContext, 16));
	}
	
	/**
	 * Portrait: icon above text, centred horizontally; the top bar is inset by
	 * Util.getInt(mContext, 30) on each side.
	 */
	public void onPort() {
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		int m = Util.getInt(mContext, 30);
		mTopLineLP.leftMargin = m;
		mTopLineLP.rightMargin = m;
		mTopLine.setLayoutParams(mTopLineLP);
	}
	
	/**
	 * Landscape: icon beside text, centred vertically, with a wider inset of Util.getInt(mContext,
	 * 45).
	 */
	public void onLand() {
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		int m = Util.getInt(mContext, 45);
		mTopLineLP.leftMargin = m;
		mTopLineLP.rightMargin = m;
		mTopLine.setLayoutParams(mTopLineLP);
	}

	public void setIcon(int res, int resChoosed) {
		mRes = res;
		mResChoosed = resChoosed;
	}

	public void setText(String text) {
		mText.setText(text);
	}

	/**
	 * Chosen: chosen icon, chosen text colour, top bar visible. In the special case the three
	 * pieces replace the single strip; otherwise the strip switches to dcn_title_line_2. Unchosen
	 * reverses this: the strip is shown again, the pieces are hidden, and otherwise the strip goes
	 * back to dcn_title_line.
	 */
	public void setChoosed(boolean is) {
		mIsChoosed = is;
		if (is) {
			mIcon.setBackgroundResource(mResChoosed);
			mText.setTextColor(Util.getColor(mContext, "dcn_info_title_text_choosed"));
			mTopLine.setVisibility(View.VISIBLE);
			if (mIsSpecial) {
				mButtomLineChoosed.setVisibility(View.VISIBLE);
				mButtomLineRight.setVisibility(View.VISIBLE);
				mButtomLineLeft.setVisibility(View.VISIBLE);
				mButtomLine.setVisibility(View.GONE);
			} else {
				mButtomLine.setVisibility(View.VISIBLE);
				mButtomLine.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line_2"));
			}
		} else {
			mIcon.setBackgroundResource(mRes);
			mText.setTextColor(Util.getColor(mContext, "dcn_info_title_text"));
			mTopLine.setVisibility(View.GONE);
			mButtomLine.setVisibility(View.VISIBLE);
			if (mIsSpecial) {
				mButtomLineChoosed.setVisibility(View.GONE);
				mButtomLineRight.setVisibility(View.GONE);
				mButtomLineLeft.setVisibility(View.GONE);
			} else {
				mButtomLine.setBackgroundResource(Util.getDrawableId(mContext, "dcn_title_line"));
			}
		}
	}

	public boolean isChoosed() {
		return mIsChoosed;
	}

	/**
	 * Hides only the right divider, and no method here shows it again.
	 */
	public void hideLine() {
		mLineRight.setVisibility(View.GONE);
	}

}

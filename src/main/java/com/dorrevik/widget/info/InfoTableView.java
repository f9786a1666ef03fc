/*
 * Builds a table of three rows and two columns of InfoTableItem cells, ruled with one-pixel lines.
 * Each row is a horizontal LinearLayout holding a line, a cell, a line, a cell and a line.
 * Horizontal lines sit above, between and below the rows. The constructor only builds this tree
 * and sets each cell's icon and title. Cell and horizontal-line sizes come from onPort or onLand,
 * which a caller invokes to size the grid and again when the orientation changes. Callers reach
 * the cells through the getters to set button text and click listeners.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

public class InfoTableView extends LinearLayout {
	private Context mContext;
	private InfoTableItem mItem11;
	private InfoTableItem mItem12;
	private InfoTableItem mItem21;
	private InfoTableItem mItem22;
	private InfoTableItem mItem31;
	private InfoTableItem mItem32;
	private View mLine1;
	private View mLine2;
	private View mLine3;
	private View mLine4;
	/**
	 * These are the vertical lines, three per row: the left edge, between the two cells, and the
	 * right edge.
	 */
	private View mLinel0;
	private View mLinel1;
	private View mLinel2;
	private View mLinel3;
	private View mLinel4;
	private View mLinel5;
	private View mLinel6;
	private View mLinel7;
	private View mLinel8;

	public InfoTableView(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		mItem11 = new InfoTableItem(mContext);
		mItem12 = new InfoTableItem(mContext);
		mItem21 = new InfoTableItem(mContext);
		mItem22 = new InfoTableItem(mContext);
		mItem31 = new InfoTableItem(mContext);
		mItem32 = new InfoTableItem(mContext);

		LinearLayout mLinearLayout1 = new LinearLayout(mContext);
		LinearLayout mLinearLayout2 = new LinearLayout(mContext);
		LinearLayout mLinearLayout3 = new LinearLayout(mContext);

		mLine1 = new View(mContext);
		mLine1.setBackgroundColor(Util.getColor(context, "dcn_info_line"));
		mLine2 = new View(mContext);
		mLine2.setBackgroundColor(Util.getColor(context, "dcn_info_line"));
		mLine3 = new View(mContext);
		mLine3.setBackgroundColor(Util.getColor(context, "dcn_info_line"));
		mLine4 = new View(mContext);
		mLine4.setBackgroundColor(Util.getColor(context, "dcn_info_line"));

		// The order runs line, row, line, row, line, row, line, so four horizontal lines frame
		// three rows.
		addView(mLine1);
		addView(mLinearLayout1);

		addView(mLine2);
		addView(mLinearLayout2);

		addView(mLine3);
		addView(mLinearLayout3);

		addView(mLine4);

		// A View can have only one parent, so each row gets its own three vertical lines.
		mLinel0 = createLineV();
		mLinel1 = createLineV();
		mLinel2 = createLineV();

		mLinel3 = createLineV();
		mLinel4 = createLineV();
		mLinel5 = createLineV();

		mLinel6 = createLineV();
		mLinel7 = createLineV();
		mLinel8 = createLineV();

		mLinearLayout1.addView(mLinel0);
		mLinearLayout1.addView(mItem11);
		mLinearLayout1.addView(mLinel1);
		mLinearLayout1.addView(mItem12);
		mLinearLayout1.addView(mLinel2);

		mLinearLayout2.addView(mLinel3);
		mLinearLayout2.addView(mItem21);
		mLinearLayout2.addView(mLinel4);
		mLinearLayout2.addView(mItem22);
		mLinearLayout2.addView(mLinel5);

		mLinearLayout3.addView(mLinel6);
		mLinearLayout3.addView(mItem31);
		mLinearLayout3.addView(mLinel7);
		mLinearLayout3.addView(mItem32);
		mLinearLayout3.addView(mLinel8);

		// Titles and icons are fixed here; each cell's second line stays empty until a caller
		// fills it.
		initItem11();
		initItem12();
		initItem21();
		initItem22();
		initItem31();
		initItem32();

	}

	private View createLineV() {
		View v = new View(mContext);
		v.setBackgroundColor(Util.getColor(mContext, "dcn_info_line"));
		// Each vertical line is one pixel wide and as tall as its row.
		v.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
		return v;
	}

	private void initItem11() {
		mItem11.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_11"));
		mItem11.setTitle("登录密码");
	}

	private void initItem12() {
		mItem12.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_12"));
		mItem12.setTitle("绑定手机号码：");
	}

	private void initItem21() {
		mItem21.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_21"));
		mItem21.setTitle("绑定密保问题：");
	}

	private void initItem22() {
		mItem22.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_22"));
		mItem22.setTitle("支付安全性：");
	}

	private void initItem31() {
		mItem31.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_31"));
		mItem31.setTitle("最近充值：");

	}

	private void initItem32() {
		mItem32.setIcon(Util.getDrawableId(mContext, "dcn_icon_item_32"));
		mItem32.setTitle("最近消费：");

	}

	public void onPort() {
		final int w = Util.getInt(mContext, 208);
		final int h = Util.getInt(mContext, 148);
		// The width is two cells plus the three 1 px vertical lines; a cell width of 208 gives 2 ×
		// 208 + 3 = 419. The horizontal lines then end flush with the right-hand vertical line.
		LayoutParams lp = new LayoutParams(w * 2 + 3, 1);
		mLine1.setLayoutParams(lp);
		mLine2.setLayoutParams(lp);
		mLine3.setLayoutParams(lp);
		mLine4.setLayoutParams(lp);

		// All six cells share one params object, so they all get the same size.
		lp = new LinearLayout.LayoutParams(w, h);
		mItem11.setLayoutParams(lp);
		mItem12.setLayoutParams(lp);
		mItem21.setLayoutParams(lp);
		mItem22.setLayoutParams(lp);
		mItem31.setLayoutParams(lp);
		mItem32.setLayoutParams(lp);

		// Each cell then stacks its icon above its text.
		mItem11.onPort();
		mItem12.onPort();
		mItem21.onPort();
		mItem22.onPort();
		mItem31.onPort();
		mItem32.onPort();
	}

	public void onLand() {
		// Landscape cells are wider and shorter than portrait ones, and each cell places its icon
		// and text side by side.
		final int w = Util.getInt(mContext, 354);
		final int h = Util.getInt(mContext, 82);
		LayoutParams lp = new LayoutParams(w * 2 + 3, 1);
		mLine1.setLayoutParams(lp);
		mLine2.setLayoutParams(lp);
		mLine3.setLayoutParams(lp);
		mLine4.setLayoutParams(lp);

		lp = new LinearLayout.LayoutParams(w, h);
		mItem11.setLayoutParams(lp);
		mItem12.setLayoutParams(lp);
		mItem21.setLayoutParams(lp);
		mItem22.setLayoutParams(lp);
		mItem31.setLayoutParams(lp);
		mItem32.setLayoutParams(lp);

		mItem11.onLand();
		mItem12.onLand();
		mItem21.onLand();
		mItem22.onLand();
		mItem31.onLand();
		mItem32.onLand();
	}

	public InfoTableItem getItem11() {
		return mItem11;
	}

	public InfoTableItem getItem12() {
		return mItem12;
	}

	public InfoTableItem getItem21() {
		return mItem21;
	}

	public InfoTableItem getItem22() {
		return mItem22;
	}

	public InfoTableItem getItem31() {
		return mItem31;
	}

	public InfoTableItem getItem32() {
		return mItem32;
	}

}

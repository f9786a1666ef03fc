/*
 * A RelativeLayout holding one TextView that fills it, used to show a first-level chapter name.
 */
package com.dorrevik.help;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 后散在帮助与服务中的章节条目列表中的一级章节子view
 * 
 * 
 */
public class HelpFirstLevelItem extends RelativeLayout {
	/**
	 * Package-visible, so other classes in this package can reach the text view directly.
	 */
	TextView mChapterName;

	/**
	 * @param context
	 */
	public HelpFirstLevelItem(Context context) {
		super(context);
		mChapterName = new TextView(context);
		LayoutParams name_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		name_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mChapterName.setLayoutParams(name_lp);
		addView(mChapterName);
	}
	
	/**
	 * 设置一级章节名字
	 * 
	 * @param chapterName 一级章节名字
	 */
	public void setChapterName(String chapterName) {
		// Null or empty names are ignored, so the previously set text stays shown.
		if (!TextUtils.isEmpty(chapterName)) {
			mChapterName.setText(chapterName);
		}
	}

}

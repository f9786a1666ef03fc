/*
 * Shows a second-level chapter as a name TextView with a content TextView placed below it and
 * hidden at first. Clicking the name toggles the content's visibility, and the isExpanded field
 * tracks which state is current. The setters fill the name and content and ignore empty strings.
 */
package com.dorrevik.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 展示二级章节以及其三级章节子目录容器，其中包裹一级二级标题标题，以及标题下的三级章节目录
 * 
 * 
 */
public class HelpSecondLevelItem extends RelativeLayout {
	
	/**内容基於哪個contex來去拿  */
	private Context mContext;
	/**
	 * Starts false, matching the content view that the constructor hides.
	 */
	private boolean isExpanded;
	TextView mChildChapterName;
	TextView mChildChapterContent;

	public HelpSecondLevelItem(Context context) {
		super(context);
		mContext = context;
		mChildChapterName = new TextView(context);
		// ID 1 is what the content view's BELOW rule refers to.
		mChildChapterName.setId(1);
		LayoutParams name_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		name_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The listener field is already set at this point, because field initializers run before
		// the constructor body.
		mChildChapterName.setOnClickListener(mExpandAndRecractListener);
		addView(mChildChapterName);

		mChildChapterContent = new TextView(mContext);
		LayoutParams content_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		content_lp.addRule(BELOW, 1);
		mChildChapterContent.setLayoutParams(content_lp);
		mChildChapterContent.setVisibility(View.GONE);
		addView(mChildChapterContent);
	}

	/**
	 * 放开或者缩回二级章节的监听事件
	 */
	private OnClickListener mExpandAndRecractListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isExpanded) {
				mChildChapterContent.setVisibility(View.GONE);
			} else {
				mChildChapterContent.setVisibility(View.VISIBLE);
			}
			// 切换展开状态
			isExpanded = !isExpanded;
		}
	};

	/**
	 * 设置二级章节名字
	 * @param chapterName 二级章节名字
	 */
	public void setChapterName(String chapterName) {
		if (!TextUtils.isEmpty(chapterName)) {
			mChildChapterName.setText(chapterName);
		}
	}

	/**
	 * 设置二级章节下的三级章节内容
	 * @param chapterContent 设置章节内容
	 */
	public void setChapterContent(String chapterContent) {
		if (!TextUtils.isEmpty(chapterContent)) {
			mChildChapterContent.setText(chapterContent);
		}
	}
}

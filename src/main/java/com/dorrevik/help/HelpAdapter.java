/*
 * Feeds a list of FirstLevelHelpBean to an ExpandableListView. Each group row shows a chapter name
 * with an up or down indicator, and each child row shows one SecondLevelHelpBean as a title row
 * above a content row. Views are built in code on first use and kept in holder objects stored as
 * the view tag, so recycled rows are only rebound. Whether a child's content row is open is stored
 * in the bean through setExpanded rather than in the view, so a recycled view shows the right
 * state for the child it is bound to. Content text passes through ToDBC, which turns full-width
 * characters into half-width ones.
 */
package com.dorrevik.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

import java.util.ArrayList;

/**
 * 
 * 帮助及服務類別下的二級+三級閱讀的adapter
 * 
 */
public class HelpAdapter extends BaseExpandableListAdapter {

	/** logger */
	private static final String TAG = HelpAdapter.class.getSimpleName();
	/** context對象 */
	private Context mContext;
	/** 數據列表  */
	private ArrayList<FirstLevelHelpBean> mData;

	/**
	 * 構造函數
	 * @param context
	 * @param data
	 */
	public HelpAdapter(Context context, ArrayList<FirstLevelHelpBean> data) {
		mContext = context;
		// The list is kept as given, not copied; every count and lookup below reads it directly,
		// and each group's section list must be non-null.
		mData = data;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getSecondChildSections()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are child positions within their group, so children of two different groups can
		// share an ID.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// With no list there is nothing to bind, so no view is returned.
		if (mData == null) {
			return null;
		}
		String title = mData.get(groupPosition).getSecondChildSections()
				.get(childPosition).getSecondChapterName();
		String content = mData.get(groupPosition).getSecondChildSections()
				.get(childPosition).getSecondChapterContent();
		final ChildViewHolder holder;
		// A view is built only when none is recycled; the holder keeps references to the two text
		// views and their row containers for later rebinding.
		if (null == convertView) {
			holder = new ChildViewHolder();
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout layout_title = new RelativeLayout(mContext);
			holder.title_rl = layout_title;
			TextView title_tv = new TextView(mContext);
			holder.title = title_tv;
			title_tv.setTextColor(Util.getColor(mContext,
					"dcn_henp_chapter_sencond_level_title"));
			title_tv.setTextSize(Util.getTextSize(mContext, 23));
			RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			title_lp.topMargin = Util.getInt(mContext, 15);
			title_lp.bottomMargin = Util.getInt(mContext, 15);
			title_lp.leftMargin = Util.getInt(mContext, 45);
			title_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			title_tv.setLayoutParams(title_lp);
			layout_title.addView(title_tv);

			ImageView title_divider = new ImageView(mContext);
			RelativeLayout.LayoutParams divider_lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			divider_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divider_lp.leftMargin = Util.getInt(mContext, 20);
			divider_lp.rightMargin = Util.getInt(mContext, 20);
			title_divider.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_help_second_level_divider"));
			title_divider.setLayoutParams(divider_lp);
			layout_title.addView(title_divider);

			layout_title.setLayoutParams(rowParams);
			
			layout.addView(layout_title);

			// 内容部分
			RelativeLayout layout_content = new RelativeLayout(mContext);
			holder.content_rl = layout_content;
			TextView content_tv = new TextView(mContext);
			holder.content = content_tv;
			content_tv.setTextColor(Util.getColor(mContext,
					"dcn_henp_chapter_sencond_level_content"));
			content_tv.setTextSize(Util.getTextSize(mContext, 22));
			RelativeLayout.LayoutParams content_lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			content_lp.topMargin = Util.getInt(mContext, 15);
			content_lp.bottomMargin = Util.getInt(mContext, 15);
			content_lp.leftMargin = Util.getInt(mContext, 45);
			content_lp.rightMargin = Util.getInt(mContext, 30);
			content_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			content_tv.setLayoutParams(content_lp);
			layout_content.addView(content_tv);

			ImageView content_divider = new ImageView(mContext);
			content_divider.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_help_second_level_divider"));
			// The content divider gets its own copy of the title divider's params, with the same
			// bottom alignment and side margins.
			content_divider.setLayoutParams(new RelativeLayout.LayoutParams(divider_lp));
			layout_content.addView(content_divider);
			layout_content.setLayoutParams(rowParams);
			layout.addView(layout_content);

			convertView = layout;
			// The holder rides on the view's tag, which the else branch reads back when the list
			// passes in a recycled view.
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// 设置名字
		holder.title.setText(title);
		// 设置内容
		holder.content.setText(ToDBC(content));

		// 根据展开状态显示或隐藏内容
		if ( mData.get(groupPosition).getSecondChildSections().get(childPosition)
				.isExpanded()) {
			// The expanded flag comes from the bean, and both branches set visibility, because a
			// recycled view may still show the previous child's state.
			holder.content_rl.setVisibility(View.VISIBLE);
		} else {
			holder.content_rl.setVisibility(View.GONE);
		}

		// A child with an empty or null title hides its title row, and with it the only row that
		// toggles the content.
		if (TextUtils.isEmpty(title)) {
			holder.title_rl.setVisibility(View.GONE);
		} else {
			holder.title_rl.setVisibility(View.VISIBLE);
		}

		// 为每个子列表栏设置监听事件
		holder.title_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles on the view's current visibility and records the new state in the bean
				// so later rebinds keep it; a fresh listener is attached on every bind, replacing
				// the one bound to the view's previous child.
				if (holder.content_rl.getVisibility() == View.VISIBLE) {
					holder.content_rl.setVisibility(View.GONE);
					mData.get(groupPosition).getSecondChildSections()
							.get(childPosition).setExpanded(false);
				} else {
					holder.content_rl.setVisibility(View.VISIBLE);
					mData.get(groupPosition).getSecondChildSections()
							.get(childPosition).setExpanded(true);
				}
				
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the group's section list was never set.
		return mData.get(groupPosition).getSecondChildSections().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (mData == null) {
			return null;
		}
		GroupViewHolder holder;
		// Group rows are built once per recycled view: the name text at the left, a square
		// indicator at the right edge, and a divider along the bottom.
		if (null == convertView) {
			holder = new GroupViewHolder();
			// 外层容器
			RelativeLayout layout = new RelativeLayout(mContext);
			convertView = layout;
			// 章节名布局配置
			RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp_name.leftMargin = Util.getInt(mContext, 30);
			lp_name.topMargin = Util.getInt(mContext, 25);
			lp_name.bottomMargin = Util.getInt(mContext, 25);
			lp_name.addRule(RelativeLayout.CENTER_VERTICAL);
			// 一层目录  名字
			TextView t = new TextView(mContext);
			t.setTextSize(Util.getTextSize(mContext, 24));
			t.setTextColor(Util.getColor(mContext,
					"dcn_help_chapter_first_level_title"));
			holder.title = t;
			t.setLayoutParams(lp_name);
			layout.addView(t);

			// 指示位置
			RelativeLayout.LayoutParams lp_indicator = new RelativeLayout.LayoutParams(
					Util.getInt(mContext, 35), Util.getInt(mContext, 35));
			lp_indicator.rightMargin = Util.getInt(mContext, 20);
			lp_indicator.addRule(RelativeLayout.CENTER_VERTICAL);
			lp_indicator.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView img = new ImageView(mContext);
			img.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_chapter_down_selector"));
			holder.indicator = img;
			img.setLayoutParams(lp_indicator);
			layout.addView(img);
			// 分割线
			RelativeLayout.LayoutParams lp_divider = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp_divider.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView divider = new ImageView(mContext);
			divider.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_help_first_level_divider"));
			divider.setLayoutParams(lp_divider);
			holder.divider = divider;
			layout.addView(divider);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		String firstLevelName = mData.get(groupPosition).getFirstChapterName();
		holder.title.setText(firstLevelName);
		// The indicator drawable follows the isExpanded flag that the list passes in, so group
		// expansion state stays with the list, not the bean.
		if (isExpanded) {
			holder.indicator.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_chapter_up_selector"));
		} else {
			holder.indicator.setBackgroundResource(Util.getDrawableId(mContext,
					"dcn_img_chapter_down_selector"));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 將字符串中的全角字符转换为半角字符
	 * @param input 传入的字符串
	 * @return 转换后的字符串
	 */
	public static String ToDBC(String input) {
		// Works on a char array copy; a null input throws on toCharArray.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space, which is mapped to an ordinary space (32).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width forms 65281 to 65374 sit 65248 above ASCII 33 to 126; for example,
			// full-width 'Ａ' (65313) becomes 65313 − 65248 = 65, which is 'A'. Characters outside
			// this range are left unchanged.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 
	 * 二级目录内容---三级目录标题  holder
	 * 
	 */
	class ChildViewHolder {
		/** 子内容  */
		TextView content;
		/** 子内容外层  */
		RelativeLayout content_rl;

		/** 子内容title */
		TextView title;
		/** 子内容标题外层  */
		RelativeLayout title_rl;

		/** divider_last */
		ImageView divider_last;

	}

	/**
	 * 一级目录---二级目录标题 ---holder
	 */
	class GroupViewHolder {
		/** 分隔线 */
		ImageView divider;
		/** 展开指示图标 */
		ImageView indicator;
		/** 标题 */
		TextView title;

	}


}

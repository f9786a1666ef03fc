/*
 * Builds a floating personal-center menu. A vertical LinearLayout is centred in this FrameLayout
 * and holds three rows: one centre FloatingButton, then a two-button group, then a bottom
 * two-button group. Each button gets a drawable selector looked up by name through
 * Util.getDrawableId and a fixed Chinese label. The constructor fills every child field through
 * addViews before any setter can run. Each public setter reaches into those stored children to
 * attach a listener or change text, so the setters depend on that construction order.
 */
package com.dorrevik.floating;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

/**
 * 悬浮框中个人中心菜单视图
 * 
 * 
 */
public class MyMenuView extends FrameLayout {

	/**两个按钮的组*/
	private FloatingButtonGroup group;
	/**在中间下方显示的组*/
	private FloatingButtonGroupBottom groupBottom;
	/**中间的个人中心按钮*/
	private FloatingButton personalCenter;
	/**
	 * Kept so that addViews can look up drawables and sizes; it is assigned before addViews runs.
	 */
	private Context mContext;

	/**
	 * @param context
	 * @param clickListener 点击事件的监听
	 */
	public MyMenuView(Context context, View.OnClickListener clickListener) {
		super(context);
		mContext=context;
		// Must come after mContext is assigned, because addViews reads it, and before any setter
		// is called, because the setters dereference the fields it fills.
		this.addViews();
		// This listener is attached to the frame itself, so it receives clicks that reach the
		// frame rather than a button that has its own listener.
		this.setOnClickListener(clickListener);
	}
	/**
	 * @param listener 设置悬浮窗上中间的个人中心按钮点击事件
	 */
	public void setCenterButtonClickListener(View.OnClickListener listener) {
		this.personalCenter.getButton().setOnClickListener(listener);
	}
	/**
	 * @param listener 设置个人消息按钮的点击事件
	 */
	public void setMessageButtonClickListener(View.OnClickListener listener) {
		// The left button of the upper group is the message button; its label and count are also
		// changed through setMessageButtonText and setNewMessageNum.
		this.group.getLeftButton().getButton().setOnClickListener(listener);
	}
	/**
	 * @param text 设置按钮的文本
	 */
	public void setMessageButtonText(String text) {
		this.group.getLeftButton().setText(text);
	}
	/**
	 * @param num 设置个人消息按钮上的新消息数
	 */
	public void setNewMessageNum(int num) {
		this.group.getLeftButton().setMsgNum(num);
	}
	/**
	 * @param listener 账户充值按钮点击事件
	 */
	public void setRechargeButtonClickListener(View.OnClickListener listener) {
		this.group.getRightButton().getButton().setOnClickListener(listener);
	}
	/**
	 * @param listener 游戏论坛按钮的点击事件
	 */
	public void setBbsButtonClickListener(View.OnClickListener listener) {
		this.groupBottom.getLeftButton().getButton().setOnClickListener(listener);
	}
	/**
	 * @param listener 游戏专区按钮的点击事件
	 */
	public void setPrefectureButtonClickListener(View.OnClickListener listener) {
		this.groupBottom.getRightButton().getButton().setOnClickListener(listener);
	}
	
	private void addViews(){
		LinearLayout menu=new LinearLayout(getContext());
		// The background is a drawable looked up by name, and Gravity.CENTER in the FrameLayout
		// params centres the whole menu within this view.
		menu.setBackgroundResource(Util.getDrawableId(mContext, "dcn_floating_menu_bg"));
		FrameLayout.LayoutParams menuParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		menuParams.gravity=Gravity.CENTER;
		menu.setLayoutParams(menuParams);
		menu.setOrientation(LinearLayout.VERTICAL);
		
		personalCenter=new FloatingButton(mContext);
		personalCenter.setImageResources(Util.getDrawableId(mContext, "dcn_floating_menu_center_selector"));
		personalCenter.setText("个人中心");
		LinearLayout.LayoutParams center_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		center_lp.gravity=Gravity.CENTER_HORIZONTAL;
		// The two upper rows take their top margin from Util.getInt(-5) and the bottom row from
		// Util.getInt(10), which sets the spacing between the three rows.
		center_lp.topMargin=Util.getInt(mContext, -5);
		personalCenter.setLayoutParams(center_lp);
		menu.addView(personalCenter);
		
		group=new FloatingButtonGroup(mContext);
		group.getLeftButton().setImageResources(Util.getDrawableId(mContext, "dcn_floating_menu_message_selector"));
		group.getLeftButton().setText("个人消息");
		group.getRightButton().setImageResources(Util.getDrawableId(mContext, "dcn_floating_menu_recharge_selector"));
		group.getRightButton().setText("账户充值");
		LinearLayout.LayoutParams group_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		group_lp.gravity=Gravity.CENTER_HORIZONTAL;
		group_lp.topMargin=Util.getInt(mContext, -5);
		group.setLayoutParams(group_lp);
		menu.addView(group);
		
		groupBottom=new FloatingButtonGroupBottom(mContext);
		groupBottom.getLeftButton().setImageResources(Util.getDrawableId(mContext, "dcn_floating_menu_forum_selector"));
		groupBottom.getLeftButton().setText("游戏论坛");
		groupBottom.getRightButton().setImageResources(Util.getDrawableId(mContext, "dcn_floating_menu_prefecture_selector"));
		groupBottom.getRightButton().setText("游戏专区");
		LinearLayout.LayoutParams group_bottom_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		group_bottom_lp.gravity=Gravity.CENTER_HORIZONTAL;
		group_bottom_lp.topMargin=Util.getInt(mContext, 10);
		groupBottom.setLayoutParams(group_bottom_lp);
		menu.addView(groupBottom);

		this.addView(menu);
		
	}

}

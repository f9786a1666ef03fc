/*
 * Reuses the close-button title bar as the title of the recharge page. Once the parent constructor
 * has built the children, it puts the help drawable, looked up by name, on the background of child
 * 3.
 */
package com.dorrevik.help;

import android.content.Context;

import com.dorrevik.floating.SdkDetailTitleWithCloseButton;
import com.dorrevik.util.Util;

/**
 * 充值页的标题栏：与 SdkDetailTitleWithCloseButton 相同，只是右方按钮是“帮助”按钮。
 */
public class SdkDetailTitleWithButton extends SdkDetailTitleWithCloseButton {

	public SdkDetailTitleWithButton(Context context) {
		super(context);
		// 子 View 依次为：标题、线、后退按钮、右方按钮、标题文本
		getChildAt(3).setBackgroundResource(Util.getDrawableId(context, "dcn_btn_help_selector"));
	}
}

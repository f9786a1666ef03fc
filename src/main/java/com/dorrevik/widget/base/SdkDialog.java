/*
 * Dialog that lets an OnBackListener intercept the back key before the default handling.
 */
package com.dorrevik.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 自定义Dialog，可以监听Back事件
 * 
 */
public class SdkDialog extends Dialog {

	private OnBackListener mBackListener;

	public SdkDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setBackListener(OnBackListener l) {
		this.mBackListener = l;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key press with a listener that returns true skips super. In that case the
		// dialog's usual back handling does not run and false is returned; every other case goes
		// to super.
		return keyCode == KeyEvent.KEYCODE_BACK ?
				mBackListener != null ? (mBackListener.onBack() ? false : super.onKeyDown(keyCode, event)) : super.onKeyDown(keyCode, event)
				: super.onKeyDown(keyCode, event);
	}

	public static interface OnBackListener {
		/** @return 如果返回True，则消费此返回事件，SdkDialog不再进一步处理 */
		public boolean onBack();
	}
}

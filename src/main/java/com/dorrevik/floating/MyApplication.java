/*
 * Holds one static WindowManager.LayoutParams; every caller of getMywmParams gets that same
 * object, so position changes are shared.
 */
package com.dorrevik.floating;

import android.app.Application;
import android.view.WindowManager;

/**
 * Description:WindowManager.LayoutParams设置
 */
public class MyApplication extends Application
{
	private static final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	public static WindowManager.LayoutParams getMywmParams()
	{
		return wmParams;
	}

}

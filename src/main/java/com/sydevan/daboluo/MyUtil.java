/*
 * Holds the game activity, handed over by Daboluo.onCreate before the SDK bridges start.
 */
package com.sydevan.daboluo;

import android.app.Activity;

public class MyUtil {

	private static Activity sContext;

	public static void setContext(Activity activity) {
		sContext = activity;
	}
}

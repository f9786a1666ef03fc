/*
 * Stand-in for the UnionPay payment plug-in launcher (com.unionpay, not part of this project).
 * Billing: the plug-in is never installed here, so startPay answers -1 (not installed) and pays
 * nothing; installUPPayPlugin opens the plug-in's market page as the install prompt.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class UPPayAssistEx {

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		Log.i("UPPayAssistEx", "startPay mode " + mode + ": plug-in not installed");
		return -1;
	}

	public static void installUPPayPlugin(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.unionpay.uppay"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}

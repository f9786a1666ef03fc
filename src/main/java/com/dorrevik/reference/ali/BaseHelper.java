/*
 * Dialog helpers of the Alipay payment path.
 */
package com.dorrevik.reference.ali;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	public static void showDialog(Activity context, String title, String msg, int icon) {
		// The OK button has no listener, so pressing it only closes the dialog; the Activity
		// supplies the window the dialog is shown in.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title, String msg, boolean indeterminate,
			boolean cancelable) {
		// The dialog is shown at once and returned so the caller can dismiss it when its work
		// ends.
		return ProgressDialog.show(context, title, msg, indeterminate, cancelable);
	}
}

/*
 * Confirm action for the abandon-payment prompt: it clears loading state, shows the payment-failed
 * toast, finishes the shared FastPay activity with RESULT_OK, and then closes the owner's
 * PayDialog.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lanmevia.sdk.activity.dialog.DialogAction;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;

final class DiscardConfirmListener extends DialogAction {

	final DiscardDialogListener owner;

	DiscardConfirmListener(DiscardDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		// The progress dismissal and data clearing run only when a loading callback is registered;
		// the toast and the finish happen either way.
		if (FastPay.loadingCallback != null) {
			((LoadingDialogCallback) FastPay.loadingCallback).dismissProgress();
			FastPay.clearData();
		}
		ResourceLookup.getInstance(FastPay.activity);
		Toast.makeText(FastPay.activity, ResourceLookup.getString("fastpay_pay_fail"), Toast.LENGTH_LONG).show();
		FastPay.activity.setResult(Activity.RESULT_OK);
		FastPay.activity.finish();
		owner.dialog.dismiss();
	}
}

/*
 * Click handler that ends the payment flow with FastPay's cancel code and then closes the
 * PayDialog it was built with.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.dialog.PayDialog;

final class CancelPayClickListener implements View.OnClickListener {

	final FastPay fastPay;

	final PayDialog dialog;
	
	CancelPayClickListener(FastPay fastPay, PayDialog dialog) {
		this.fastPay = fastPay;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		fastPay.finishWithCode(fastPay.cancelCode);
		dialog.dismiss();
	}
}

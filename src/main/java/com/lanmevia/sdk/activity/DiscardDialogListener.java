/*
 * Handles a discard by asking the user to confirm abandoning the payment; only the confirm button
 * goes on, through DiscardConfirmListener, which reaches back to this object's dialog field.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.dialog.ConfirmDialog;
import com.lanmevia.sdk.activity.dialog.DiscardListener;
import com.lanmevia.sdk.activity.dialog.PayDialog;

final class DiscardDialogListener implements DiscardListener {

	final FastPay fastPay;

	final PayDialog dialog;

	DiscardDialogListener(FastPay fastPay, PayDialog dialog) {
		this.fastPay = fastPay;
		this.dialog = dialog;
	}

	@Override
	public final void onDiscard() {
		new ConfirmDialog(FastPay.activity)
				.setMessage("确定放弃本次支付？")
				.withCancelButton()
				.setConfirmAction(new DiscardConfirmListener(this))
				.show();
	}
}

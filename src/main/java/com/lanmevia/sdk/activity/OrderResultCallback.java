/*
 * Dispatches the result of an order request. A null response shows the network-failure text. Code
 * 32768 is checked before status, so it wins over status 0: it resets PaymentManager and queries
 * the order status again. Status 0 stores the order and opens the product dialog.
 */
package com.lanmevia.sdk.activity;

import android.text.TextUtils;

import com.lanmevia.sdk.activity.net.response.SuccessResponse;
import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.utils.PaymentManager;

final class OrderResultCallback implements ResultListener {

	final FastPay fastPay;

	OrderResultCallback(FastPay fastPay) {
		this.fastPay = fastPay;
	}

	@Override
	public final void onResult(PayResponse response) {
		if (response == null) {
			ResourceLookup.getInstance(FastPay.activity);
			FastPay.showError(ResourceLookup.getString("fastpay_network_fail"));
		} else if (response.code == 32768) {
			// reset the payment state and query the order status again
			PaymentManager.getInstance().reset();
			PaymentManager.getInstance().reset(FastPay.activity);
			fastPay.queryOrderStatus(FastPay.loadingCallback);
		} else if (response.status == 0) {
			// The cast assumes a response with status 0 is a SuccessResponse; the static order
			// number and the instance field are both set before the dialog is shown.
			SuccessResponse successResponse = (SuccessResponse) response;
			FastPay.orderNo = response.getOrderNo();
			fastPay.successResponse = successResponse;
			fastPay.showProductDialog(successResponse);
		} else {
			// Other statuses show the server message; a null or empty message falls back to the
			// network-failure string.
			if (TextUtils.isEmpty(response.message)) {
				ResourceLookup.getInstance(FastPay.activity);
				FastPay.showError(ResourceLookup.getString("fastpay_network_fail"));
			} else {
				FastPay.showError(response.message);
			}
		}
	}
}

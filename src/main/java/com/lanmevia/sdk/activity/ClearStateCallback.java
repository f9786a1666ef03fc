/*
 * Result listener that ignores the response and resets the static FastPay order number and token
 * to empty strings.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.net.response.PayResponse;

final class ClearStateCallback implements ResultListener {

	@Override
	public final void onResult(PayResponse response) {
		FastPay.orderNo = "";
		FastPay.token = "";
	}
}

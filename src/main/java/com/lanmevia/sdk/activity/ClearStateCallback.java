package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.callback.ResponseCallback;

final class ClearStateCallback implements ResponseCallback {

	@Override
	public final void onResult(PayResponse response) {
		FastPay.orderNo = "";
		FastPay.token = "";
	}
}

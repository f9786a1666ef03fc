package com.lanmevia.sdk.activity.callback;

import com.lanmevia.sdk.activity.net.response.PayResponse;

public interface ResponseCallback {
	void onResult(PayResponse response);
}

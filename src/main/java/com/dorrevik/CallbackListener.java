/*
 * Result listener of the SDK: callers override the results they care about; the rest do nothing.
 */
package com.dorrevik;

import android.os.Bundle;

public class CallbackListener {

	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DorrevikError error) {
	}

	public void onPaymentSuccess(String orderNo) {
	}

	public void onPaymentError(DorrevikError error, String orderNo) {
	}

	public void onMemberCenterError(DorrevikError error) {
	}

	public void onError(Error error) {
	}
}

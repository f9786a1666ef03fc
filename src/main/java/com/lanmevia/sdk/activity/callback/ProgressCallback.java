package com.lanmevia.sdk.activity.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lanmevia.sdk.activity.net.response.PayResponse;

// Shows a progress message until the server's answer arrives.
public class ProgressCallback {
	private final ProgressDialog progressDialog;

	public ProgressCallback(Activity activity, String message) {
		progressDialog = ProgressDialog.show(activity, null, message);
	}

	public void onResponse(PayResponse response) {
		progressDialog.dismiss();
	}
}

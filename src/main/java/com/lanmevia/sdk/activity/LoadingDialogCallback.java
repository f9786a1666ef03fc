/*
 * Base result listener that shows a non-cancelable progress dialog as soon as it is built and
 * closes that dialog when onResult runs. Subclasses call super.onResult first, then handle the
 * response themselves.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lanmevia.sdk.activity.net.response.PayResponse;

class LoadingDialogCallback implements ResultListener {
    final FastPay fastPay;
    private Activity activity;
    private ProgressDialog progressDialog;

    public LoadingDialogCallback(FastPay fastPay, Activity activity, String message) {
        this.fastPay = fastPay;
        // With a null activity no dialog is created, so dismissProgress and onResult do nothing.
        if (activity != null) {
            this.activity = activity;
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            // The dialog is still built for a finishing activity, but it is not shown.
            if (!this.activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Closes the progress dialog once the response has arrived.
    @Override
    public void onResult(PayResponse result) {
        if (activity != null && !activity.isFinishing()) {
            dismissProgress();
        }
    }
}

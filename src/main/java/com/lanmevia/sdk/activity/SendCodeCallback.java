/*
 * Handles the reply to a send-code request after the base class has closed the progress dialog. On
 * failure it shows a MessageDialog whose dismissal re-enables page.sendCodeButton. On success it
 * shows a tip, starts the resend countdown and stores the decrypted code in page.verifyCode.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.bean.response.SendCodeResult;
import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.utils.DesProxy;

final class SendCodeCallback extends LoadingDialogCallback {
    final PayPage page;

    SendCodeCallback(PayPage page, Activity activity, String message) {
        super(FastPay.getInstance(), activity, message);
        this.page = page;
    }

    @Override
    public final void onResult(PayResponse response) {
        super.onResult(response);
        if (response == null) {
            MessageDialog messageDialog = new MessageDialog(page.activity);
            ResourceLookup.getInstance(page.activity);
            String message = ResourceLookup.getString("fastpay_network_fail");
            messageDialog.setMessage(message).addButton().setOnDismiss(new RetryEnableCallback(this)).show();
        } else if (response.code == 0) {
            page.showTip("fastpay_pay_code_success");
            ResourceLookup.getInstance(page.activity);
            // The countdown length is read from a string resource and parsed; a non-numeric value
            // throws NumberFormatException before the countdown starts or the code is stored.
            page.seconds = Integer.parseInt(ResourceLookup.getString("fastpay_pay_seconds_time"));
            page.startCountdown();
            // The cast assumes a code-0 reply to this request is a SendCodeResult.
            SendCodeResult result = (SendCodeResult)response;
            page.verifyCode = DesProxy.decrypt(result.encryptedData, FastPay.desKey);

            page.cardNum = 0;
        } else {
            // An empty server message is replaced, in the response object itself, with the
            // network-failure string before the dialog shows it.
            if (TextUtils.isEmpty(response.message)) {
                ResourceLookup.getInstance(page.activity);
                response.message = ResourceLookup.getString("fastpay_network_fail");
            }
            MessageDialog messageDialog = new MessageDialog(page.activity);
            messageDialog.setMessage(response.message).addButton().setOnDismiss(new EnableButtonCallback(this)).show();
        }
    }
}

/*
 * Handles the reply to a bind-card request after LoadingDialogCallback has closed the progress
 * dialog. A null response, or a failure with an empty message, shows the network-failure string.
 * Code 0 decrypts the result with FastPay.desKey and passes it to FastPay.handleBindCardInfo. Any
 * other code shows the server's own message.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lanmevia.sdk.activity.bean.response.BindCardResult;
import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.utils.DesProxy;

final class BindCardCallback extends LoadingDialogCallback {
    final PayPage page;

    BindCardCallback(PayPage page, Activity activity, String message) {
        super(FastPay.getInstance(), activity, message);
        this.page = page;
    }

    @Override
    public final void onResult(PayResponse response) {
        super.onResult(response);
        if (response == null) {
            ResourceLookup.getInstance(page.activity);
            FastPay.showError(ResourceLookup.getString("fastpay_network_fail"));
        } else if (response.code == 0) {
            // The cast assumes a code-0 reply to this request is a BindCardResult; any other
            // subtype would throw ClassCastException.
            BindCardResult result = (BindCardResult)response;
            String bindCardInfo = DesProxy.decrypt(result.encryptedData, FastPay.desKey);

            FastPay.getInstance();
            FastPay.handleBindCardInfo(bindCardInfo);
        } else if (TextUtils.isEmpty(response.message)) {
            ResourceLookup.getInstance(page.activity);
            FastPay.showError(ResourceLookup.getString("fastpay_network_fail"));
        } else {
            FastPay.showError(response.message);
        }
    }
}

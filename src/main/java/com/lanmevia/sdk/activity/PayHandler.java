/*
 * Runs page work posted as messages. Message 1 calls startCountdown. Message 2 reports a web page
 * load timeout, which LoadTimeoutTask sends from its Timer thread. Other codes are ignored.
 */
package com.lanmevia.sdk.activity;

import android.os.Handler;
import android.os.Message;

import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;

final class PayHandler extends Handler {
    final PayPage page;

    PayHandler(PayPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            page.startCountdown();
            break;
        }
        // The network-failure dialog appears only when the web view exists and its progress is
        // still below 100, so a page that finished in the meantime gets no dialog.
        case 2: {
            // page load timed out
            if (PayPage.webView != null && PayPage.webView.getProgress() < 100) {
                MessageDialog messageDialog = new MessageDialog(page.activity);
                ResourceLookup.getInstance(page.activity);
                // Closing this dialog runs CloseWebPageCallback, which is built with this handler.
                messageDialog.setMessage(ResourceLookup.getString("fastpay_network_fail"))
                    .addButton()
                    .setOnDismiss(new CloseWebPageCallback(this))
                    .show();
            }
            break;
        }
        default:
            break;
        }
    }
}

/*
 * Dialog action that re-enables the send-code button when SendCodeCallback's network-failure
 * dialog closes, so another code can be requested.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.dialog.DialogAction;

final class RetryEnableCallback extends DialogAction {
    RetryEnableCallback(SendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        callback.page.sendCodeButton.setEnabled(true);
    }

    final SendCodeCallback callback;
}

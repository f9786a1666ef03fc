/*
 * Dialog action that re-enables the page's send-code button; SendCodeCallback attaches it to the
 * error dialog it shows for a non-zero reply.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.dialog.DialogAction;

final class EnableButtonCallback extends DialogAction {
    EnableButtonCallback(SendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        callback.page.sendCodeButton.setEnabled(true);
    }

    final SendCodeCallback callback;
}

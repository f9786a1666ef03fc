/*
 * Dialog action that closes the protocol web page: it dismisses the handler page's loading dialog,
 * hides PayPage.webPage and clears PayPage.webView, so endWebLoad then has no load to stop.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.dialog.DialogAction;

final class CloseWebPageCallback extends DialogAction {
    CloseWebPageCallback(PayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAction() {
        if (handler.page.loadingDialog != null) {
            handler.page.loadingDialog.dismiss();
        }
        PayPage.webPage.setVisibility(View.GONE);
        PayPage.webView = null;
    }

    final PayHandler handler;
}

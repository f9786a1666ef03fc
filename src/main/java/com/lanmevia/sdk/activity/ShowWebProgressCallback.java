package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.dialog.DialogAction;

final class ShowWebProgressCallback extends DialogAction {
    ShowWebProgressCallback(PayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAction() {
        if (handler.page.loadingDialog != null) {
            handler.page.loadingDialog.dismiss();
        }
        PayPage.loadingView.setVisibility(View.GONE);
        PayPage.webView = null;
    }

    final PayHandler handler;
}

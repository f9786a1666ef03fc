/*
 * Tracks one web page load. Each start arms a one-shot Timer of page.loadTimeout milliseconds
 * whose LoadTimeoutTask posts a timeout. Finishing or failing dismisses page.loadingDialog and
 * stops that timer.
 */
package com.lanmevia.sdk.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class WebLoadClient extends WebViewClient {
    final WebLoadClickListener listener;

    WebLoadClient(WebLoadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Expects page.loadTimer to be set already, as onPageStarted does, because it is used here
        // without a null check.
        listener.page.loadingDialog.dismiss();
        listener.page.loadTimer.cancel();
        listener.page.loadTimer.purge();
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Any earlier timer is cancelled before a new one is made, so a reload or redirect leaves
        // only one timeout pending.
        if (listener.page.loadTimer != null) {
            listener.page.loadTimer.cancel();
        }
        listener.page.loadTimer = new Timer();
        listener.page.loadTimer.schedule(new LoadTimeoutTask(this), listener.page.loadTimeout);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        listener.page.loadingDialog.dismiss();
        listener.page.loadTimer.cancel();
        listener.page.loadTimer.purge();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

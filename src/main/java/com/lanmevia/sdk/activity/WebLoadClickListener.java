/*
 * Opens a web view for a fixed URL when tapped: it ends any earlier load, shows the static
 * PayPage.webPage, enables JavaScript, loads the URL and attaches a WebLoadClient that runs the
 * load timeout.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.res2jar.ResourceLookup;

final class WebLoadClickListener implements View.OnClickListener {
    final PayPage page;
    final View view;
    final String url;

    WebLoadClickListener(PayPage page, View view, String url) {
        this.page = page;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            page.endWebLoad();
            PayPage.webPage.setVisibility(View.VISIBLE);
            ResourceLookup.getInstance(page.activity);
            // The web view is looked up inside the view given at construction and kept in the
            // static PayPage.webView, which PayHandler reads on timeout.
            PayPage.webView = view.findViewById(ResourceLookup.getId("webview"));
            PayPage.webView.getSettings().setJavaScriptEnabled(true); // 可用JS
            PayPage.webView.loadUrl(url);
            PayPage.webView.setWebViewClient(new WebLoadClient(this));
        } catch (Exception ex) {
        }
    }
}

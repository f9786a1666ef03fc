/*
 * Click handler that passes the tap straight to page.cancel() and keeps no state of its own.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PayPage page;

    CancelClickListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.cancel();
    }
}

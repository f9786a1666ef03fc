/*
 * Closes page.dialog on click, reading the field at tap time rather than holding a dialog of its
 * own.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PayPage page;

    DismissClickListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.dialog.dismiss();
    }
}

/*
 * Calls page.onInputFocused() when the expiry field gains focus; losing focus is ignored.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class ExpiryFocusListener implements View.OnFocusChangeListener {
    final PayPage page;

    ExpiryFocusListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            page.onInputFocused();
        }
    }
}

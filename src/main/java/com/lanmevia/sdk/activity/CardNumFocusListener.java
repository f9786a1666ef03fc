/*
 * Calls page.onInputFocused() when the card-number field gains focus; losing focus does nothing,
 * so the page reacts only on entry.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class CardNumFocusListener implements View.OnFocusChangeListener {
    final PayPage page;

    CardNumFocusListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            page.onInputFocused();
        }
    }
}

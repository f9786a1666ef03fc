/*
 * On click, hides the page's own keyboard, then opens the SecureKeyboard seeded with the text
 * already in page.keyboardInput, so typing resumes from what was entered.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.keyboard.SecureKeyboard;

final class InputConfirmListener implements View.OnClickListener {
    InputConfirmListener(PayPage page, SecureKeyboard keyboard) {
        this.page = page;
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View v) {
        page.hideKeyboard();
        keyboard.show(page.keyboardInput.getText().toString());
    }

    final PayPage page;
    final SecureKeyboard keyboard;
}

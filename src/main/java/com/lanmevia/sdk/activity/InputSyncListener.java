/*
 * Copies each string from the secure keyboard into page.keyboardInput.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.keyboard.InputCallback;

final class InputSyncListener implements InputCallback {
    final PayPage page;

    InputSyncListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onInput(String input) {
        page.keyboardInput.setText(input);
        // Puts the cursor after the last character; for example, input "1234" gives selection 4.
        page.keyboardInput.setSelection(input.length());
    }
}

package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.keyboard.SecureKeyboard;

final class InputConfirmListener implements View.OnClickListener {
    InputConfirmListener(PayPage page, SecureKeyboard listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        page.hideKeyboard();
        listener.show(page.keyboardInput.getText().toString());
    }

    final PayPage page;
    final SecureKeyboard listener;
}

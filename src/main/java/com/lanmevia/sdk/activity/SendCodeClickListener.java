/*
 * Click handler of the send-code button: it trims and checks the phone number, then disables the
 * button, empties the code field, remembers the number as pendingPhone and requests a code.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    final PayPage page;

    SendCodeClickListener(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        String phone = page.phoneField.getText().toString().trim();
        if (page.isValidPhone(phone)) {
            page.sendCodeButton.setEnabled(false);
            page.codeField.setText("");
            page.pendingPhone = phone;
            page.sendCodeCard(phone);
        }
    }
}

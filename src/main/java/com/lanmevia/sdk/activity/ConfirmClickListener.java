/*
 * Handles a tap on the pay button: it blocks payment until the agreement box is checked, then
 * hands off to page.confirmPayment.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final PayPage page;

    ConfirmClickListener(PayPage page) {
        this.page = page;
    }

    // 付款
    @Override
    public final void onClick(View v) {
        if (!page.protocolChecked) {
            page.showTip("fastpay_pay_select_protocol");
            return;
        }

        // In full pay mode, code and phone must pass checkCodeAndPhone and null is passed on;
        // otherwise the trimmed phone is passed on without a check.
        if (page.fullPayMode) {
            String code = page.codeField.getText().toString().trim();
            String phone = page.phoneField.getText().toString().trim();
            if (!page.checkCodeAndPhone(code, phone)) {
                return;
            }
            page.confirmPayment(null);
        } else {
            String phone = page.phoneField.getText().toString().trim();
            page.confirmPayment(phone);
        }
    }
}

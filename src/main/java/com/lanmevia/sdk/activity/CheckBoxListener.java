/*
 * Keeps the agreement checkbox's picture and page.protocolChecked matched to its checked state.
 */
package com.lanmevia.sdk.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanmevia.sdk.activity.res2jar.ResourceLookup;

final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final PayPage page;
    final CheckBox checkBox;

    CheckBoxListener(PayPage page, CheckBox checkBox) {
        this.page = page;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Each branch swaps the drawable and sets the flag together. ConfirmClickListener reads
        // protocolChecked and refuses to pay while it is false, so any change here must keep the
        // two in step.
        if (isChecked) {
            checkBox.setBackgroundDrawable(ResourceLookup.getInstance(page.activity).getDrawable("pay_checkbox_checked"));
            page.protocolChecked = true;
        } else {
            checkBox.setBackgroundDrawable(ResourceLookup.getInstance(page.activity).getDrawable("pay_checkbox_unchecked"));
            page.protocolChecked = false;
        }
    }
}

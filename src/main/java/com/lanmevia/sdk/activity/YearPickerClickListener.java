/*
 * Opens a list dialog of year strings when the year field is tapped; YearItemClickListener then
 * applies the pick using this listener's page, items and view fields.
 */
package com.lanmevia.sdk.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.utils.SoftInputUtils;

final class YearPickerClickListener implements View.OnClickListener {
    YearPickerClickListener(PayPage page, String[] items, TextView view) {
        this.page = page;
        this.items = items;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The soft input and the page's own keyboard are both hidden before the dialog opens, so
        // neither covers it.
        SoftInputUtils.hideSoftInput(page.activity);
        page.hideKeyboard();

        AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
        ResourceLookup.getInstance(page.activity);
        builder.setTitle(ResourceLookup.getString("fastpay_pay_select_year"));
        builder.setItems(items, new YearItemClickListener(this)).show();
    }

    final PayPage page;
    final String[] items;
    final TextView view;
}

/*
 * Applies the month picked in the list dialog: the chosen entry goes to the picker's TextView and
 * to page.month, then the dialog closes.
 */
package com.lanmevia.sdk.activity;

import android.content.DialogInterface;

final class MonthItemClickListener implements android.content.DialogInterface.OnClickListener {
    MonthItemClickListener(MonthPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The year list also writes page.selectedIndex, so it holds the latest pick from either
        // list.
        listener.page.selectedIndex = which;
        listener.view.setText(listener.items[listener.page.selectedIndex]);
        listener.page.month = listener.items[listener.page.selectedIndex];
        dialog.dismiss();
    }

    final MonthPickerClickListener listener;
}

/*
 * Applies the year picked in the list dialog to the picker's TextView and to page.year, then
 * closes the dialog.
 */
package com.lanmevia.sdk.activity;

import android.content.DialogInterface;

final class YearItemClickListener implements android.content.DialogInterface.OnClickListener {
    YearItemClickListener(YearPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.page.selectedIndex = which;
        // Only the characters at index 2 and 3 are kept, so an entry "1234" becomes "34"; an entry
        // shorter than four characters throws StringIndexOutOfBoundsException.
        listener.view.setText(listener.items[listener.page.selectedIndex].substring(2, 4));
        listener.page.year = listener.items[listener.page.selectedIndex].substring(2, 4);
        dialog.dismiss();
    }

    final YearPickerClickListener listener;
}

/*
 * Dialog action that does nothing when run, for dialogs whose closing needs no follow-up.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.dialog.DialogAction;

final class NoopCallback extends DialogAction {
    final PayPage page;

    NoopCallback(PayPage page) {
        this.page = page;
    }

    @Override
    public final void onAction() {}
}

/*
 * MessageDialog with chainable setters: withCancelButton adds a 取消 button that only dismisses, and
 * setConfirmAction adds a 确定 button that dismisses first and then runs the action's onConfirm.
 * Buttons line up in the order these calls are made.
 */
package com.lanmevia.sdk.activity.dialog;

import android.app.Activity;
import android.view.View;

public final class ConfirmDialog extends MessageDialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public ConfirmDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public ConfirmDialog withCancelButton() {
        dismissButton("取消");
        return this;
    }

    public ConfirmDialog setConfirmAction(final DialogAction action) {
        button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                action.onConfirm();
            }
        });
        return this;
    }
}

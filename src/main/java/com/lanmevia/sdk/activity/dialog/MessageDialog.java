/*
 * Builds a dialog with no title from TipLayout's view, finds its message TextView through
 * TipLayout.tipViewId, and appends a horizontal row that holds the buttons. Every button goes
 * through button, which gives each one an equal share of the row's width. dismissButton wraps
 * button with a listener that only dismisses. The setters return this, so calls can be chained.
 */
package com.lanmevia.sdk.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.res2jar.layouts.TipLayout;

// A message (TipLayout) with a row of buttons.
public class MessageDialog extends Dialog {
    private final TextView text;
    private final LinearLayout buttons;

    public MessageDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast requires the tip view's root to be a LinearLayout, so the button row can be
        // appended under the message.
        LinearLayout root = (LinearLayout) TipLayout.createTipView(activity);
        text = root.findViewById(TipLayout.tipViewId);
        buttons = new LinearLayout(activity);
        root.addView(buttons);
        setContentView(root);
    }

    public MessageDialog setMessage(String message) {
        text.setText(message);
        return this;
    }

    public MessageDialog addButton() {
        dismissButton("确定");
        return this;
    }

    /**
     * Replaces any earlier dismiss listener, and runs onAction on every dismissal, including those
     * started by the buttons.
     */
    public MessageDialog setOnDismiss(final DialogAction action) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                action.onAction();
            }
        });
        return this;
    }

    final void dismissButton(String label) {
        button(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    final void button(String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row evenly, so three buttons get one third each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}

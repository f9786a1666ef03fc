package com.lanmevia.sdk.activity.dialog;

// What a dialog does when it is closed (onAction) or confirmed (onConfirm).
public class DialogAction {
    public void onAction() {
    }

    public void onConfirm() {
    }
}

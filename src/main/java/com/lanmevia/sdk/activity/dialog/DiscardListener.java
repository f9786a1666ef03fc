/*
 * Callback that PayDialog runs when the back key is pressed.
 */
package com.lanmevia.sdk.activity.dialog;

public interface DiscardListener {
    void onDiscard();
}

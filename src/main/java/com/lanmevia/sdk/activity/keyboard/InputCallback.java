/*
 * Receives the entered text when the keyboard's confirm key is pressed.
 */
package com.lanmevia.sdk.activity.keyboard;

public interface InputCallback {

	void onInput(String input);
}

/*
 * Confirm-key handler: closes the popup, saves the field text into inputText, then passes it to
 * the callback if one is set.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

final class ConfirmListener implements View.OnClickListener {

	final SecureKeyboard keyboard;

	ConfirmListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		keyboard.popupWindow.dismiss();
		keyboard.inputText = keyboard.inputField.getText().toString();
		if (keyboard.callback != null) {
			keyboard.callback.onInput(keyboard.inputText);
		}
	}
}

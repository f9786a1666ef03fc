/*
 * Inserts the label now shown on key9Button at the cursor; after shuffling, that label is not
 * necessarily 9.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

final class Key9Listener implements View.OnClickListener {

	final SecureKeyboard keyboard;

	Key9Listener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		int start = keyboard.inputField.getSelectionStart();
		String number = keyboard.key9Button.getText().toString();
		keyboard.editable.insert(start, number);
	}
}

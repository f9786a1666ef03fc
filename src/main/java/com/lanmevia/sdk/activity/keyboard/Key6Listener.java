/*
 * Inserts the label now shown on key6Button at the cursor; after shuffling, that label is not
 * necessarily 6.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

final class Key6Listener implements View.OnClickListener {

	final SecureKeyboard keyboard;

	Key6Listener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		int start = keyboard.inputField.getSelectionStart();
		String number = keyboard.key6Button.getText().toString();
		keyboard.editable.insert(start, number);
	}
}

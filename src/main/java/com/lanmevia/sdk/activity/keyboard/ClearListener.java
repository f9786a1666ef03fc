/*
 * Clear-key handler that empties the keyboard's shared Editable, removing all entered text at
 * once.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

final class ClearListener implements View.OnClickListener {

	final SecureKeyboard keyboard;

	ClearListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		keyboard.editable.clear();
	}
}

/*
 * Delete-key handler that removes the character just before the cursor; at position 0 the range
 * (-1, 0) throws, and the exception is caught and logged.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

final class BackspaceListener implements View.OnClickListener {

	final SecureKeyboard keyboard;

	BackspaceListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		try {
			int end = keyboard.inputField.getSelectionStart();
			keyboard.editable.delete(end - 1, end);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

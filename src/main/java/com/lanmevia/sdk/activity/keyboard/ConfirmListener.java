package com.lanmevia.sdk.activity.keyboard;

import android.view.View;
import android.widget.EditText;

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
			InputCallback callback = keyboard.callback;
			EditText inputField = keyboard.inputField;
			callback.onInput(keyboard.inputText);
		}
	}
}

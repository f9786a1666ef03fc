package com.lanmevia.sdk.activity.dialog;

import android.app.Activity;

public final class ConfirmDialog extends MessageDialog {

	public ConfirmDialog(Activity activity) {
		super(activity);
	}

	@Override
	public ConfirmDialog setMessage(String message) {
		super.setMessage(message);
		return this;
	}

	public ConfirmDialog withCancelButton() {
		button("取消", v -> dismiss());
		return this;
	}

	public ConfirmDialog setConfirmAction(DialogAction action) {
		button("确定", v -> {
			dismiss();
			action.onConfirm();
		});
		return this;
	}
}

/*
 * Builds and shows a full-screen popup holding a numeric keypad for password entry, with the whole
 * layout built in code. show lays out ten digit keys plus delete, clear and confirm keys, finds
 * the buttons again by their assigned ids, and attaches the listener classes of this package to
 * them. Those listeners read and write the package-private fields here. Digit labels are
 * reshuffled on each show, and the system soft keyboard is suppressed so input comes only from
 * these keys. ConfirmListener reads callback at click time, so setCallback must be called before
 * the user confirms.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.utils.DialogUtils;
import com.sydevan.daboluo.R;

import java.lang.reflect.Method;
import java.util.Random;

public final class SecureKeyboard {

	/**
	 * Both are set in show; editable is the field's own Editable, so edits made by the listeners
	 * change the displayed text directly.
	 */
	EditText inputField;
	Editable editable;

	/**
	 * Set to 50 and then 3 in the constructor, so once show installs the filter the field accepts
	 * at most three characters.
	 */
	private int maxLength;
	private String initialText;
	private String hintText;

	/**
	 * Holds the field text captured by ConfirmListener at the moment of confirmation; it stays
	 * null until then.
	 */
	String inputText;

	PopupWindow popupWindow;

	private View rootView;

	/**
	 * May stay null; ConfirmListener skips the call in that case.
	 */
	InputCallback callback;

	/**
	 * Assigned in show by id lookup; each Key<n>Listener inserts its button's current text, which
	 * is the shuffled digit and not the one in its name.
	 */
	Button key0Button, key1Button, key2Button, key3Button,
			key4Button, key5Button, key6Button, key7Button,
			key8Button, key9Button;

	private Button deleteButton, clearButton, confirmButton;

	private Activity activity;

	/**
	 * The hint replaces the empty default, and show applies it only if it is non-empty; show also
	 * replaces initialText with the value passed to it.
	 */
	public SecureKeyboard(Activity activity, String hint) {
		initialText = new String();
		maxLength = 50;
		hintText = new String();
		this.activity = activity;
		hintText = hint;
		maxLength = 3;
	}

	/**
	 * Returns the digits 0 to 9 in random order. Unfilled slots hold the default 0, so any 0 drawn
	 * after the first is redrawn, and a non-zero candidate is kept only if no slot already holds
	 * it. Example: slot 0 draws 3 and keeps it; slot 1 draws 0, which uses up the first-zero
	 * allowance and keeps 0; slot 2 draws 3, collides, redraws 7 and keeps it.
	 */
	private static int[] shuffledDigits() {
		Random random = new Random();
		int[] numbers = new int[10];
		int allowZeroFirst = 1;
		int currentDigit;
		int candidate;

		for (currentDigit = 0; currentDigit < 10; ++currentDigit) {
			boolean valid = true;
			boolean searching = true;

			while (searching) {
				candidate = random.nextInt(10);

				// the first 0 drawn keeps the array's default 0 at this position
				if (candidate == 0 && allowZeroFirst != 0) {
					allowZeroFirst = 0;
					searching = false;
				}

				// Scans all ten slots, filled or not; valid ends true only when the scan finishes
				// with no match, because a match sets it false and breaks out.
				for (int j = 0; j != numbers.length; ++j) {
					if (candidate == numbers[j]) {
						valid = false;
						break;
					}

					valid = true;
				}

				// On the first-zero path valid is false because the default zeros match, yet
				// searching is false, so the while loop exits and leaves 0 in that slot.
				if (valid) {
					numbers[currentDigit] = candidate;
					break;
				}
			}
		}
		return numbers;
	}

	public final void setCallback(InputCallback callback) {
		this.callback = callback;
	}

	/**
	 * 显示安全键盘
	 * @param initialText 对话框显示的初始化文本
	 */
	public final void show(String initialText) {
		this.initialText = initialText;
		DialogUtils.prepareWindow(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Margins and paddings here are raw pixel values, unlike the corner radii and stroke
		// width, which are converted from dp.
		layoutParams.setMargins(24, 0, 24, 24);

		ViewGroup.LayoutParams fullWidth = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setPadding(10, 10, 10, 10);
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		int[] gradientColors = new int[3];
		gradientColors[0] = Color.parseColor("#91979c");
		gradientColors[1] = Color.parseColor("#697076");
		gradientColors[2] = Color.parseColor("#2d343c");
		float cornerRadius = DialogUtils.dpToPx(activity, 6);
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setStroke(DialogUtils.dpToPx(activity, 1), Color.parseColor("#212a37"));
		gradientDrawable.setCornerRadius(cornerRadius);
		rootLayout.setBackgroundDrawable(gradientDrawable);

		TextView label = new TextView(activity);
		label.setText("一键支付安全键盘");
		label.setTextSize(20.0F);
		label.setTextColor(Color.parseColor("#d4dce3"));
		label.setPadding(5, 5, 3, 3);
		rootLayout.addView(label, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		EditText editText = new EditText(activity);
		editText.setHint("请输入密码");
		// The ids given to the field and to each button are what findViewById later uses on
		// rootView, so each must stay unique within this layout.
		editText.setId(R.id.rl_telnum_account_content);
		editText.setSingleLine(true);
		editText.setTextSize(16.0F);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		rootLayout.addView(editText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout row1 = new LinearLayout(activity);
		ViewGroup.LayoutParams rowLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		row1.setLayoutParams(fullWidth);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout row2 = new LinearLayout(activity);
		row2.setLayoutParams(fullWidth);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout row3 = new LinearLayout(activity);
		row3.setLayoutParams(fullWidth);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout row4 = new LinearLayout(activity);
		row4.setLayoutParams(fullWidth);
		row4.setOrientation(LinearLayout.HORIZONTAL);

		// Digit keys are created labelled 0 to 9 in order: 0 to 3 go in row 1, 4 to 7 in row 2,
		// and 8, 9 and a double-width delete key in row 3. The shuffle further down overwrites
		// these labels.
		Button key0 = new Button(activity);
		key0.setId(R.id.rl_title_account);
		key0.setText("0");
		key0.setTextSize(20.0F);
		key0.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));
		// One params object is shared by every single-width key; weight 1 splits a row evenly,
		// while doubleWeightParams gives delete, clear and confirm twice that share.
		LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		weightParams.weight = 1.0F;
		weightParams.setMargins(3, 3, 3, 3);
		row1.addView(key0, weightParams);

		Button key1 = new Button(activity);
		key1.setId(R.id.rl_account_main);
		key1.setText("1");
		key1.setTextSize(20.0F);
		key1.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));
		row1.addView(key1, weightParams);

		Button key2 = new Button(activity);
		key2.setId(R.id.rl_body_account);
		key2.setText("2");
		key2.setTextSize(20.0F);
		key2.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));
		row1.addView(key2, weightParams);

		Button key3 = new Button(activity);
		key3.setId(R.id.rl_welcome_account);
		key3.setText("3");
		key3.setTextSize(20.0F);
		key3.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));
		row1.addView(key3, weightParams);

		Button key4 = new Button(activity);
		key4.setId(R.id.tv_welcome_account);
		key4.setText("4");
		key4.setTextSize(20.0F);
		key4.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		Button key5 = new Button(activity);
		key5.setId(R.id.iv_hitbg_account);
		key5.setText("5");
		key5.setTextSize(20.0F);
		key5.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		Button key6 = new Button(activity);
		key6.setId(R.id.tv_welcome_hint_account);
		key6.setText("6");
		key6.setTextSize(20.0F);
		key6.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		Button key7 = new Button(activity);
		key7.setId(R.id.rl_info_account);
		key7.setText("7");
		key7.setTextSize(20.0F);
		key7.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		row2.addView(key4, weightParams);
		row2.addView(key5, weightParams);
		row2.addView(key6, weightParams);
		row2.addView(key7, weightParams);

		Button key8 = new Button(activity);
		key8.setId(R.id.rl_username_account);
		key8.setText("8");
		key8.setTextSize(20.0F);
		key8.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		Button key9 = new Button(activity);
		key9.setId(R.id.rl_username_account_title);
		key9.setText("9");
		key9.setTextSize(20.0F);
		key9.setBackgroundDrawable(KeyboardStyles.createDigitKeyBackground(activity));

		Button deleteKey = new Button(activity);
		deleteKey.setId(R.id.tv_username_account);
		deleteKey.setText("删除");
		deleteKey.setTextSize(20.0F);
		deleteKey.setBackgroundDrawable(KeyboardStyles.createFunctionKeyBackground(activity));

		row3.addView(key8, weightParams);
		row3.addView(key9, weightParams);
		LinearLayout.LayoutParams doubleWeightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		doubleWeightParams.weight = 2.0F;
		doubleWeightParams.setMargins(3, 3, 3, 3);
		row3.addView(deleteKey, doubleWeightParams);

		Button clearKey = new Button(activity);
		clearKey.setId(R.id.rl_username_account_content);
		clearKey.setText("清空");
		clearKey.setTextSize(20.0F);
		clearKey.setBackgroundDrawable(KeyboardStyles.createFunctionKeyBackground(activity));

		Button confirmKey = new Button(activity);
		confirmKey.setId(R.id.tv_username_content_account);
		confirmKey.setText("确定");
		confirmKey.setTextSize(20.0F);
		confirmKey.setBackgroundDrawable(KeyboardStyles.createFunctionKeyBackground(activity));

		row4.addView(clearKey, doubleWeightParams);
		row4.addView(confirmKey, doubleWeightParams);

		rootLayout.addView(row1, rowLayoutParams);
		rootLayout.addView(row2, rowLayoutParams);
		rootLayout.addView(row3, rowLayoutParams);
		rootLayout.addView(row4, rowLayoutParams);

		// The container is the popup's root view; rootLayout sits at its bottom through the
		// ALIGN_PARENT_BOTTOM rule in layoutParams.
		RelativeLayout container = new RelativeLayout(activity);
		container.setBackgroundDrawable(KeyboardStyles.createOverlay());
		container.addView(rootLayout);
		rootView = container;

		inputField = rootView.findViewById(R.id.rl_telnum_account_content);
		// The field is made non-focusable, so text changes come only from the key listeners
		// editing editable.
		inputField.setFocusable(false);
		// Initial text is placed with the cursor at its end so that digit keys append; for example
		// "12" puts the cursor at 2.
		if (this.initialText.length() > 0) {
			inputField.setText(this.initialText);
			inputField.setSelection(this.initialText.length());
		}

		// TextView applies these filters to its Editable, so inserts from the listeners are capped
		// too: with maxLength 3, pressing a fourth digit leaves the text unchanged.
		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

		// keep the system soft keyboard from showing for this field
		Class<? extends EditText> editTextClass = inputField.getClass();
		Class<?>[] parameterTypes = new Class[]{Boolean.TYPE};

		try {
			// The method is called through reflection; any exception from the lookup or the call
			// is swallowed and the field is left as it is.
			Method method = editTextClass.getMethod("setShowSoftInputOnFocus", parameterTypes);
			method.setAccessible(true);
			method.invoke(inputField, false);
		} catch (Exception ignored) {
			;
		}

		// Taken after setText, which may install a new Editable, so the listeners edit the one
		// actually displayed.
		editable = inputField.getEditableText();
		// An empty hint keeps the hint that was set when the field was created.
		if (hintText.length() != 0) {
			inputField.setHint(hintText);
		}

		// The buttons are looked up again by the ids assigned above; the listeners read these
		// fields, not the local variables.
		key0Button = rootView.findViewById(R.id.rl_title_account);
		key1Button = rootView.findViewById(R.id.rl_account_main);
		key2Button = rootView.findViewById(R.id.rl_body_account);
		key3Button = rootView.findViewById(R.id.rl_welcome_account);
		key4Button = rootView.findViewById(R.id.tv_welcome_account);
		key5Button = rootView.findViewById(R.id.iv_hitbg_account);
		key6Button = rootView.findViewById(R.id.tv_welcome_hint_account);
		key7Button = rootView.findViewById(R.id.rl_info_account);
		key8Button = rootView.findViewById(R.id.rl_username_account);
		key9Button = rootView.findViewById(R.id.rl_username_account_title);
		deleteButton = rootView.findViewById(R.id.tv_username_account);
		clearButton = rootView.findViewById(R.id.rl_username_account_content);
		confirmButton = rootView.findViewById(R.id.tv_username_content_account);

		// Attaching listeners before the labels are shuffled is fine, because each listener reads
		// its button's text only at click time.
		key0Button.setOnClickListener(new Key0Listener(this));
		key1Button.setOnClickListener(new Key1Listener(this));
		key2Button.setOnClickListener(new Key2Listener(this));
		key3Button.setOnClickListener(new Key3Listener(this));
		key4Button.setOnClickListener(new Key4Listener(this));
		key5Button.setOnClickListener(new Key5Listener(this));
		key6Button.setOnClickListener(new Key6Listener(this));
		key7Button.setOnClickListener(new Key7Listener(this));
		key8Button.setOnClickListener(new Key8Listener(this));
		key9Button.setOnClickListener(new Key9Listener(this));
		deleteButton.setOnClickListener(new BackspaceListener(this));
		clearButton.setOnClickListener(new ClearListener(this));
		confirmButton.setOnClickListener(new ConfirmListener(this));

		// A new order is drawn on each call to show, so digit positions change each time the
		// keyboard appears.
		int[] shuffledDigits = shuffledDigits();
		key0Button.setText("" + shuffledDigits[0]);
		key1Button.setText("" + shuffledDigits[1]);
		key2Button.setText("" + shuffledDigits[2]);
		key3Button.setText("" + shuffledDigits[3]);
		key4Button.setText("" + shuffledDigits[4]);
		key5Button.setText("" + shuffledDigits[5]);
		key6Button.setText("" + shuffledDigits[6]);
		key7Button.setText("" + shuffledDigits[7]);
		key8Button.setText("" + shuffledDigits[8]);
		key9Button.setText("" + shuffledDigits[9]);

		Display display = activity.getWindowManager().getDefaultDisplay();
		// The popup is sized to the whole display and is focusable; the overlay background fills
		// the area around the keypad.
		popupWindow = new PopupWindow(rootView, display.getWidth(), display.getHeight(), true);
		popupWindow.setBackgroundDrawable(KeyboardStyles.createOverlay());
		// Anchors to the first child of the activity's content view, which must already exist when
		// show is called.
		popupWindow.showAtLocation(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.LEFT | Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}
}

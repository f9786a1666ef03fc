/*
 * Builds the drawables for the secure keyboard: a flat overlay colour, and rounded gradient
 * backgrounds for digit keys and function keys. Both key styles pass their own gradient to
 * createStateList together with the same accent gradient, which serves as the pressed and focused
 * state, so every key highlights alike. Corner radii go through DialogUtils.dpToPx so they scale
 * with screen density.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.lanmevia.sdk.activity.utils.DialogUtils;

public final class KeyboardStyles {

	/**
	 * Each call returns a new drawable; SecureKeyboard uses one for the container background and
	 * another for the popup window background.
	 */
	static ColorDrawable createOverlay() {
		return new ColorDrawable(Color.parseColor("#55000000"));
	}

	public static StateListDrawable createDigitKeyBackground(Context context) {
		int[] colors = new int[2];
		colors[0] = Color.parseColor("#e4edf4");
		colors[1] = Color.parseColor("#c1cad7");
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(DialogUtils.dpToPx(context, 5));
		return createStateList(gradientDrawable, createAccentDrawable(context));
	}

	/**
	 * StateListDrawable picks the first state set that matches the view, so the pressed and
	 * focused entries must come before the enabled one, and the empty set at the end catches every
	 * other state; an enabled key being pressed therefore shows the pressed drawable.
	 */
	private static StateListDrawable createStateList(Drawable normal, Drawable pressed) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressed);
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
		stateListDrawable.addState(new int[]{}, normal);
		return stateListDrawable;
	}

	public static StateListDrawable createFunctionKeyBackground(Context context) {
		// Three colours give a top-to-bottom gradient with a middle stop, unlike the two-colour
		// digit keys.
		int[] colors = new int[3];
		colors[0] = Color.parseColor("#b5c6d6");
		colors[1] = Color.parseColor("#7b929d");
		colors[2] = Color.parseColor("#95a8b6");
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(DialogUtils.dpToPx(context, 5));
		return createStateList(gradientDrawable, createAccentDrawable(context));
	}

	private static Drawable createAccentDrawable(Context context) {
		int[] colors = new int[3];
		colors[0] = Color.parseColor("#5cace5");
		colors[1] = Color.parseColor("#2881bc");
		colors[2] = Color.parseColor("#1473b1");
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(DialogUtils.dpToPx(context, 5));
		return gradientDrawable;
	}

}

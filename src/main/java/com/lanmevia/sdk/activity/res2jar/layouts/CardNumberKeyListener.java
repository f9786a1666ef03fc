/*
 * A DigitsKeyListener under its own name; its default constructor accepts only 0–9.
 */
package com.lanmevia.sdk.activity.res2jar.layouts;

import android.text.method.DigitsKeyListener;

public final class CardNumberKeyListener extends DigitsKeyListener {
}

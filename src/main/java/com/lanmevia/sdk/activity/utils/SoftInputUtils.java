/*
 * Hides the soft keyboard using the window token of the activity's decor view; flag 0 hides it
 * however it was shown.
 */
package com.lanmevia.sdk.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtils {

    public static void hideSoftInput(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}

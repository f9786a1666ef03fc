package com.lanmevia.sdk.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class DialogUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // keeps the system keyboard away while the secure keyboard is shown
    public static void prepareWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

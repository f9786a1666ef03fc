/*
 * Builds the page's backgrounds in code: a flat page fill, a vertical gradient from white to light
 * blue for the title bar, and a white panel with a grey border and 5dp corners. rect is shared
 * with StateDrawables.
 */
package com.lanmevia.sdk.activity.res2jar.drawables;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lanmevia.sdk.activity.utils.DialogUtils;

public final class Backgrounds {

    static GradientDrawable rect(String fill, String stroke, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        drawable.setColor(Color.parseColor(fill));
        // The stroke is 2 pixels, not dp, so it does not scale with screen density.
        drawable.setStroke(2, Color.parseColor(stroke));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable pageBackground(Activity activity) {
        return rect("#f0f3f6", "#f0f3f6", 0);
    }

    public static Drawable titleBarBackground(Activity activity) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.WHITE, Color.parseColor("#dce6f0")});
    }

    public static Drawable panelBackground(Activity activity) {
        return rect("#ffffff", "#b0b0b0", DialogUtils.dpToPx(activity, 5));
    }
}

/*
 * Builds state-dependent drawables for the payment page's input fields and submit button, plus a
 * small dropdown triangle. Each selector pairs a normal Backgrounds.rect with a highlighted one
 * that shows while the view is pressed or focused. Corner radii come from DialogUtils.dpToPx,
 * except the code field, which has square corners.
 */
package com.lanmevia.sdk.activity.res2jar.drawables;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;

import com.lanmevia.sdk.activity.utils.DialogUtils;

public final class StateDrawables {

    // normal, and the second drawable while pressed or focused
    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, pressed);
        // A state list uses the first entry that matches, so the empty catch-all must be added
        // last. If it were added first, the pressed and focused looks would never show.
        drawable.addState(new int[0], normal);
        return drawable;
    }

    private static Drawable field(int radius) {
        // "#00000000" is fully transparent in ARGB, so a field has no visible box until it is
        // focused or pressed, when it turns pale yellow with an orange border.
        return createSelector(Backgrounds.rect("#00000000", "#00000000", radius), Backgrounds.rect("#fffef3", "#f59c02", radius));
    }

    public static Drawable cardInputBackground(Activity activity) {
        return field(DialogUtils.dpToPx(activity, 5));
    }

    public static Drawable phoneInputBackground(Activity activity) {
        return field(DialogUtils.dpToPx(activity, 5));
    }

    /**
     * Radius 0 gives square corners, and needs no activity for the dp conversion.
     */
    public static Drawable codeInputBackground() {
        return field(0);
    }

    public static Drawable dateFieldBackground(Activity activity) {
        int radius = DialogUtils.dpToPx(activity, 3);
        return createSelector(Backgrounds.rect("#ffffff", "#b0b0b0", radius), Backgrounds.rect("#fff5d3", "#f59c02", radius));
    }

    public static Drawable dropdownArrow(Activity activity) {
        Path path = new Path();
        path.moveTo(2, 3);
        path.lineTo(8, 3);
        path.lineTo(5, 7);
        path.close();
        // The path lies in a 10×10 box that PathShape scales to the drawable's bounds: a downward
        // triangle spanning x 2–8 and y 3–7.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 10));
        drawable.getPaint().setColor(Color.parseColor("#646464"));
        return drawable;
    }

    public static Drawable submitButtonBackground(Activity activity) {
        int radius = DialogUtils.dpToPx(activity, 5);
        return createSelector(Backgrounds.rect("#ffd24d", "#f59c02", radius), Backgrounds.rect("#f59c02", "#c87800", radius));
    }
}

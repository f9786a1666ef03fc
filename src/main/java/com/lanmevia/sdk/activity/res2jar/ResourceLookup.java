/*
 * Resolves ids, strings and drawables by name against the resources and package of the last
 * activity passed to getInstance, which are kept in static fields. getInstance must therefore run
 * before the static getId or getString, since both read those fields.
 */
package com.lanmevia.sdk.activity.res2jar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

// Looks the page's ids, strings and drawables up by name in the app's resources.
public final class ResourceLookup {
    private static final ResourceLookup instance = new ResourceLookup();
    private static Resources resources;
    private static String packageName;

    public static ResourceLookup getInstance(Activity activity) {
        resources = activity.getResources();
        packageName = activity.getPackageName();
        return instance;
    }

    public static int getId(String name) {
        return resources.getIdentifier(name, "id", packageName);
    }

    public static String getString(String name, Object... args) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException. The args fill the string's format placeholders.
        return resources.getString(resources.getIdentifier(name, "string", packageName), args);
    }

    public Drawable getDrawable(String name) {
        return resources.getDrawable(resources.getIdentifier(name, "drawable", packageName), null);
    }
}

/*
 * One shared instance caches the token in memory and loads it lazily from the private
 * "lanmevia_fastpay" preferences. setToken writes both places. reset() clears only the memory
 * copy, and reset(Activity) clears only the stored copy.
 */
package com.lanmevia.sdk.activity.utils;

import android.app.Activity;
import android.content.SharedPreferences;

// The payer's token from the payment server, kept in memory and in the app's preferences.
public final class PaymentManager {
    private static final PaymentManager instance = new PaymentManager();
    private String token;

    public static PaymentManager getInstance() {
        return instance;
    }

    public String getToken(Activity activity) {
        if (token == null) {
            // A missing key yields "" rather than null, so after the first load the cache stays
            // set until reset() is called.
            token = preferences(activity).getString("token", "");
        }
        return token;
    }

    public void setToken(Activity activity, String token) {
        this.token = token;
        // apply writes to disk asynchronously, while the memory copy is updated at once.
        preferences(activity).edit().putString("token", token).apply();
    }

    public void reset() {
        token = null;
    }

    public void reset(Activity activity) {
        preferences(activity).edit().remove("token").apply();
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences("lanmevia_fastpay", Activity.MODE_PRIVATE);
    }
}

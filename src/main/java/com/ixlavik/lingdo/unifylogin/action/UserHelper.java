package com.ixlavik.lingdo.unifylogin.action;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The token of the logged-in account and how it last logged in, kept on the device.
 */
public class UserHelper {
    private final SharedPreferences prefs;

    public UserHelper(Context context) {
        prefs = context.getSharedPreferences("unify_user", Context.MODE_PRIVATE);
    }

    /** A LoginType value, or -1 before the first login. */
    public int getLastLoginType() {
        return prefs.getInt("last_login_type", -1);
    }

    public void setLastLoginType(int type) {
        prefs.edit().putInt("last_login_type", type).apply();
    }

    public void saveTokenAndSecret(String token, String tokenSecret) {
        prefs.edit().putString("access_token", token).putString("token_secret", tokenSecret).apply();
    }

    public String getAccessToken() {
        return prefs.getString("access_token", "");
    }

    public String getTokenSecret() {
        return prefs.getString("token_secret", "");
    }
}

package com.zalderix.ipgclub.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbenor.talvetro.weplay.utils.ContextHolder;

/**
 * The login token of the signed-in account (the login SDK's access token), kept across starts:
 * the splash screen logs in again with it, and every request to the app's server carries it.
 */
public class UserTokenStore {

    private static final String PREF_NAME = "user_token";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored token, or "" when nobody is signed in. */
    public static String getToken() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void saveToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token == null ? "" : token).commit();
    }

    public static void clear() {
        prefs().edit().remove(KEY_TOKEN).commit();
    }
}

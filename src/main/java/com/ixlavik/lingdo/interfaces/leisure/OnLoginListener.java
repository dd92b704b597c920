package com.ixlavik.lingdo.interfaces.leisure;

import android.app.Activity;

/**
 * A plugin told when a user has logged in.
 */
public interface OnLoginListener {
    void onUserLoggedIn(Activity activity);
}

package com.ixlavik.lingdo.unifylogin.callback;

/**
 * The game's listener for changes of the user's data; UnifyLoginApi keeps it.
 */
public interface ModifyUserInfoListener {
}

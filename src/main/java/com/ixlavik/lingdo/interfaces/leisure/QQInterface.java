package com.ixlavik.lingdo.interfaces.leisure;

import android.app.Activity;

import com.ixlavik.lingdo.api.IdsLingdo;

/**
 * The sharing plugin reached as "qq".
 */
public interface QQInterface {
    void sendQQShareMessage(Activity activity, IdsLingdo.QQShareMessage message, IdsLingdo.CallBack callBack);

    boolean isQQAppInstall(Activity activity);
}

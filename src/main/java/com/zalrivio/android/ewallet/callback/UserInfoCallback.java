package com.zalrivio.android.ewallet.callback;

import com.zalrivio.android.ewallet.bean.UserInfo;

/** Gets the user's wallet once the server has sent it. */
public interface UserInfoCallback {
    void onUserInfo(UserInfo info);
}

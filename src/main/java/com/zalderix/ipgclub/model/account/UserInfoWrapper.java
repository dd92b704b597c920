/*
 * Serializable bundle of a session's token, user info, IM SDK data, address and game info; clone
 * deep-copies it with a Gson JSON round trip, so changes to the copy's nested objects leave the
 * original untouched.
 */
package com.zalderix.ipgclub.model.account;

import com.zalderix.ipgclub.ui.address.model.Address;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.google.gson.Gson;

import java.io.Serializable;

public final class UserInfoWrapper implements Serializable {

    public String oauthToken;

    public UserInfo userInfo;

    public ImSdkBean imSdk;

    public Address address;

    public GameInfo gameInfo;

    @Override
    public UserInfoWrapper clone() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), UserInfoWrapper.class);
    }
}

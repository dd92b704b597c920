/*
 * Serializable holder of six public login strings, including player_id and userSig, with no
 * behavior.
 */
package com.zalderix.ipgclub.model.account;

import java.io.Serializable;

public class ChatLoginInfo implements Serializable {

    public String sdkAppId;

    public String appidAt3rd;

    public String accountType;

    public String player_id;

    public String identifier;

    public String userSig;

}

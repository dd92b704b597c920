/*
 * Serializable holder of the same strings as ChatLoginInfo except player_id; it has no behavior.
 */
package com.zalderix.ipgclub.model.account;

import java.io.Serializable;

public class ImSdkBean implements Serializable {

    public String sdkAppId;
    public String appidAt3rd;
    public String accountType;
    public String identifier;
    public String userSig;
}

/*
 * Holds one player's account and session details as public fields; the constructor sets hasMobile,
 * hasCard and hasThirdPlatform to -1, so a flag that was never assigned reads -1 rather than the
 * int default of 0.
 */
package com.ixlavik.lingdo.lib.common;

import com.ixlavik.lingdo.lib.internal.ProguardObject;

public class UserInfo extends ProguardObject {
    public String avatarUrl;
    public String extraInfo;
    public String gameId;
    public String gender;
    public String hasBind;
    public int hasCard;
    public int hasMobile;
    public int hasThirdPlatform;
    public String nickName;
    public String openId;
    public String playerId;
    public String sessionId;

    public UserInfo() {
        this.hasMobile = -1;
        this.hasCard = -1;
        this.hasThirdPlatform = -1;
    }
}

/*
 * Plain data holder for one request's user, role and server fields, set and read only through its
 * getters and setters. Field names mix capitalised and lower-case forms, so a serializer that
 * reads fields sees names like GuestFlag, while one that follows getter names sees guestFlag. The
 * accessors with a lower-case v, such as getvOpenId, map to a property named vOpenId.
 */
package com.calbedex.v2.vo;

/**
 * Request parameters.
 */
public class RequestVo {
	
	/**
	 * No comment marks what this flag's values mean; as an int it starts at 0 when never set.
	 */
	private int GuestFlag;
	// 渠道openid
    private String  ChannelOpenId;
    // 内部扩展属性
    private String InnerExtProps;
	// 登录方式
	private String LoginType;
    // 自定义用户属性
    private String userProperty;
    // 游戏服务器id
    private String GameSvrId;
    // 专区账号id
    private String vUsersid;
    // 专区服务器id
    private String ZoneId;
    // 游戏应用id
    private String vGameId;
    // 游戏在线时长
    private String OnlineTime;
    // 角色等级
    private int Level;
    // 好友数量
    private int PlayerFriendsNum;
    // 游戏用户标识
    private String vOpenId;
    // 游戏用户账号id
    private String vGameUsersid;
    // 角色id
    private String roleId;
    // 扩展
    private String extStr1;
    // 区分账号绑定
    private String bandFlag;

    public int getGuestFlag() {
		return GuestFlag;
	}

	public void setGuestFlag(int guestFlag) {
		GuestFlag = guestFlag;
	}

    public String getChannelOpenId() {
        return ChannelOpenId;
    }

    public void setChannelOpenId(String channelOpenId) {
        ChannelOpenId = channelOpenId;
    }

    public String getInnerExtProps() {
        return InnerExtProps;
    }

    public void setInnerExtProps(String innerExtProps) {
        InnerExtProps = innerExtProps;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(String userProperty) {
        this.userProperty = userProperty;
    }


    public String getGameSvrId() {
        return GameSvrId;
    }

    public void setGameSvrId(String gameSvrId) {
        GameSvrId = gameSvrId;
    }

    public String getvUsersid() {
        return vUsersid;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getPlayerFriendsNum() {
        return PlayerFriendsNum;
    }

    public void setPlayerFriendsNum(int playerFriendsNum) {
        PlayerFriendsNum = playerFriendsNum;
    }
    
    public String getvGameId() {
        return vGameId;
    }

    public void setvGameId(String vGameId) {
        this.vGameId = vGameId;
    }

	public String getvOpenId() {
		return vOpenId;
	}

	public void setvOpenId(String vOpenId) {
		this.vOpenId = vOpenId;
	}

	public String getvGameUsersid() {
		return vGameUsersid;
	}

	public void setvGameUsersid(String vGameUsersid) {
		this.vGameUsersid = vGameUsersid;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getExtStr1() {
		return extStr1;
	}

	public void setExtStr1(String extStr1) {
		this.extStr1 = extStr1;
	}

	public String getBandFlag() {
		return bandFlag;
	}

	public void setBandFlag(String bandFlag) {
		this.bandFlag = bandFlag;
	}
}

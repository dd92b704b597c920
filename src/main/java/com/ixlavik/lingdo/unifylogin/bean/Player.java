package com.ixlavik.lingdo.unifylogin.bean;

/**
 * The player of a login result.
 */
public class Player {
    public String player_id;
    /** how the account was made: guest, phone, qq, wechat */
    public String bind_type;
    public String nickname;
    public String unionid;
    public String image;
}

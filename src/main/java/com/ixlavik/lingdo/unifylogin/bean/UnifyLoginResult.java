package com.ixlavik.lingdo.unifylogin.bean;

/**
 * An account as the account server returns it for a login, with the token that it issued.
 */
public class UnifyLoginResult {
    public String access_token;
    public String token_secret;
    public String openid;
    public String sessionid;
    public Player player;
    public Account account;
    public Game game;

    public static class Account {
        public String uid;
        public String phone;
        public String real_name;
        public int gender;
    }

    public static class Game {
        public String id;
        public String name;
    }
}

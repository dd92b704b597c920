package com.ixlavik.lingdo.lib.common;

import com.ixlavik.lingdo.lib.internal.ProguardObject;

/**
 * The account of a unified login as the plugin hands it to IdsLingdo.
 */
public class UnifyUserInfo extends ProguardObject {

    private String openId;
    private String sessionId;
    public AccountInfo account_info;
    public GameInfo game_info;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public AccountInfo getAccount_info() {
        return account_info;
    }

    public void setAccount_info(AccountInfo account_info) {
        this.account_info = account_info;
    }

    public GameInfo getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfo game_info) {
        this.game_info = game_info;
    }

    @Override
    public String toString() {
        return "UnifyUserInfo{openId=" + openId + ", sessionId=" + sessionId + ", account_info=" + account_info
                + ", game_info=" + game_info + "}";
    }

    public static class AccountInfo {
        private String player_id;
        private String nick_name;
        private String gender;
        private String avatar_url;
        private String mobile;
        private String read_name;
        private String bind;
        private String uid;

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRead_name(String read_name) {
            this.read_name = read_name;
        }

        public String getBind() {
            return bind;
        }

        public void setBind(String bind) {
            this.bind = bind;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "{player_id=" + player_id + ", nick_name=" + nick_name + ", mobile=" + mobile + ", bind=" + bind
                    + ", uid=" + uid + "}";
        }
    }

    public static class GameInfo {
        private String game_id;
        private String game_name;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        @Override
        public String toString() {
            return "{game_id=" + game_id + ", game_name=" + game_name + "}";
        }
    }
}

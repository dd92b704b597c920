/*
 * Bundles a user's profile into three parts: a membership summary in the nested MemberBrief, the
 * account's UserInfo and a list of Album photos. Each part is set and read through plain accessors
 * whose names keep the underscore field names. None of the accessors copies, checks or derives a
 * value, so a part that was never set comes back as null.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.model.account.UserInfo;

import java.util.List;

/**
 * 我的资料
 */
public class PersonInfo extends BaseModel {

    /**
     * 会员信息
     */
    private MemberBrief member_info;
    /**
     * 用户信息
     */
    private UserInfo user_info;

    /**
     * 相册
     */
    private List<Album> album;

    public MemberBrief getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberBrief member_info) {
        this.member_info = member_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setAlbum(List<Album> album) {
        this.album = album;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Album> getAlbum() {
        return album;
    }

    /**
     * 会员信息
     */
    public static class MemberBrief {
        private long id;
        private String name;
        /**
         * 名称
         */
        private String levelName;

        /**
         * 等级
         */
        private int level;

        /**
         * Held as a long, like id, so a growth total can go beyond the int range that level uses.
         */
        private long growthValue;

        /**
         * 等级图标
         */
        private String icon;

        private String url;

        /**
         * 等级描述
         */
        private String description;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getGrowthValue() {
            return growthValue;
        }

        public void setGrowthValue(long growthValue) {
            this.growthValue = growthValue;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}

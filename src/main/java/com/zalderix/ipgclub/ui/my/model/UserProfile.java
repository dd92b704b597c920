/*
 * Holds a user profile that Gson parses from JSON and turns into the PersonInfo/UserInfo pair.
 * fromJson fills the fields by the keys named in @SerializedName. toPersonInfo copies those fields
 * across, turning numbers into strings and strings into numbers where the target types differ. It
 * attaches member details only when both medal and member data are present. isFriend reads the
 * single private field, the raw is_friend code.
 */
package com.zalderix.ipgclub.ui.my.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalderix.ipgclub.model.account.UserInfo;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.math.BigInteger;
import java.util.List;

public class UserProfile {
    /**
     * These are the values the is_friend code is compared with; only STATE_2 and STATE_3 count as
     * friends in isFriend.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;

    @com.google.gson.annotations.SerializedName("is_friend")
    private int friendStatus;

    @com.google.gson.annotations.SerializedName("uid")
    public BigInteger uid;
    @com.google.gson.annotations.SerializedName("ledou_id")
    public String ledouId;
    @com.google.gson.annotations.SerializedName("username")
    public String username;
    @com.google.gson.annotations.SerializedName("gender")
    public String gender;
    @com.google.gson.annotations.SerializedName("points")
    public int points;
    @com.google.gson.annotations.SerializedName("is_self")
    public int isSelf;
    @com.google.gson.annotations.SerializedName("sightml")
    public String signature;
    @com.google.gson.annotations.SerializedName("province")
    public String province;
    @com.google.gson.annotations.SerializedName("city")
    public String city;
    @com.google.gson.annotations.SerializedName("birthday")
    public String birthday;
    @com.google.gson.annotations.SerializedName("album_limit")
    public String albumLimit;
    @com.google.gson.annotations.SerializedName("medal_info")
    public Object medalInfo;
    @com.google.gson.annotations.SerializedName("task_uncompleted_count")
    public int taskUncompletedCount;
    @com.google.gson.annotations.SerializedName("friend")
    public int friendCount;
    @com.google.gson.annotations.SerializedName("friendFollow")
    public int friendFollow;
    @com.google.gson.annotations.SerializedName("friendFans")
    public int friendFans;
    @com.google.gson.annotations.SerializedName("played_game")
    public Object playedGame;
    @com.google.gson.annotations.SerializedName("album")
    public List<Album> album;
    @com.google.gson.annotations.SerializedName("member_info")
    public MemberInfo memberInfo;
    @com.google.gson.annotations.SerializedName("threadlist")
    public List<PostInfo> threadList;
    @com.google.gson.annotations.SerializedName("post_count")
    public String postCount;
    @com.google.gson.annotations.SerializedName("group_info")
    public Object groupInfo;
    @com.google.gson.annotations.SerializedName("pendant_url")
    public String pendantUrl;
    @com.google.gson.annotations.SerializedName("avatar_url")
    public String avatarUrl;
    @com.google.gson.annotations.SerializedName("avatar_big_url")
    public String avatarBigUrl;

    /**
     * A new Gson is built on each call; a null or empty string gives null rather than an
     * exception.
     */
    public static UserProfile fromJson(String result) {
        return new Gson().fromJson(result, UserProfile.class);
    }

    public PersonInfo toPersonInfo() {
        PersonInfo personInfo = new PersonInfo();
        personInfo.setAlbum(this.album);
        UserInfo userInfo = new UserInfo();
        // String.valueOf on a null uid gives the text "null", not a null string.
        userInfo.setUid(String.valueOf(this.uid));
        userInfo.setPlayer_id(this.ledouId);
        userInfo.setAvatar_url(this.avatarUrl);
        userInfo.setUsername(this.username);
        // Gender is copied only when ValidationUtils.isDigits accepts it, so a value it rejects
        // leaves the UserInfo gender unset instead of reaching Integer.valueOf.
        if(ValidationUtils.isDigits(this.gender)){
            userInfo.setGender(Integer.valueOf(this.gender));
        }
        // Counters become strings because the UserInfo setters take strings; a key missing from
        // the JSON gives "0".
        userInfo.setGpoint(String.valueOf(this.points));
        userInfo.setFriend(String.valueOf(this.friendCount));
        userInfo.setFriend_fans(String.valueOf(this.friendFans));
        userInfo.setFriend_follow(String.valueOf(this.friendFollow));
        userInfo.setCity(this.city);
        userInfo.setProvince(this.province);
        userInfo.setSightml(this.signature);
        userInfo.setBirthday(this.birthday);
        userInfo.setAlbum_limit(this.albumLimit);
        personInfo.setUser_info(userInfo);

        // Member details need both medalInfo and memberInfo to be non-null; if either is missing,
        // PersonInfo gets no member info.
        if(this.medalInfo != null && this.memberInfo != null){
            PersonInfo.MemberBrief member_info = new PersonInfo.MemberBrief();
            // A null or empty member id maps to 0. Any other text goes through Long.valueOf, which
            // throws NumberFormatException if it is not a valid long; for example, "1024" becomes
            // 1024L.
            member_info.setId(TextUtils.isEmpty(this.memberInfo.memberId) ? 0 : Long.valueOf(this.memberInfo.memberId).longValue());
            member_info.setLevel(this.memberInfo.memberLevelId);
            member_info.setLevelName(this.memberInfo.levelName);
            // This follows the same rule as the id: an empty growth value gives 0, and "350" gives
            // 350L.
            member_info.setGrowthValue(TextUtils.isEmpty(this.memberInfo.currentGrowthValue) ? 0 : Long.valueOf(this.memberInfo.currentGrowthValue).longValue());
            personInfo.setMember_info(member_info);
        }
        return personInfo;
    }

    /**
     * Only codes 2 and 3 return true; 0, 1 and any other value count as not a friend.
     */
    public boolean isFriend() {
        return STATE_2 == friendStatus || STATE_3 == friendStatus;
    }
}

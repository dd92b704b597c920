package com.zalderix.ipgclub.model.account;

import android.content.Context;
import android.text.TextUtils;

import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.R;

import java.io.Serializable;

/**
 * The app's user profile ("user_info" of the server's answers; the field names are its keys).
 * gender: 0 unknown, 1 male, 2 female.
 */
public class UserInfo implements Serializable {

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String uid;
    private String player_id;
    private String username;
    private String avatar_url;
    private int gender;
    private String gpoint;
    private String mobile;
    private String real_name;
    private String card;
    private String sightml;
    private String birthday;
    private String province;
    private String city;
    private String friend;
    private String friend_fans;
    private String friend_follow;
    private String album_limit;

    /** The gender code of a label (R.string.male / R.string.female); anything else is unknown. */
    public static int toGenderInt(String genderLabel) {
        Context context = ContextHolder.getContext();
        if (context.getString(R.string.male).equals(genderLabel)) {
            return GENDER_MALE;
        }
        if (context.getString(R.string.female).equals(genderLabel)) {
            return GENDER_FEMALE;
        }
        return GENDER_UNKNOWN;
    }

    public String getGenderString() {
        Context context = ContextHolder.getContext();
        if (gender == GENDER_MALE) {
            return context.getString(R.string.male);
        }
        if (gender == GENDER_FEMALE) {
            return context.getString(R.string.female);
        }
        return "";
    }

    /** The drawable shown beside the name for the gender. */
    public int getGenderIcon() {
        if (gender == GENDER_MALE) {
            return R.drawable.ic_gender_male;
        }
        if (gender == GENDER_FEMALE) {
            return R.drawable.ic_gender_female;
        }
        return R.drawable.ic_gender_unknown;
    }

    /** Province and city, as one line. */
    public String getAddress() {
        if (TextUtils.isEmpty(province)) {
            return city == null ? "" : city;
        }
        return TextUtils.isEmpty(city) ? province : province + " " + city;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGpoint() {
        return gpoint;
    }

    public void setGpoint(String gpoint) {
        this.gpoint = gpoint;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getCard() {
        return card;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public void setFriend_fans(String friend_fans) {
        this.friend_fans = friend_fans;
    }

    public void setFriend_follow(String friend_follow) {
        this.friend_follow = friend_follow;
    }

    public void setAlbum_limit(String album_limit) {
        this.album_limit = album_limit;
    }
}

/*
 * Carries one game's display data and serves as the data of the home header row. It can be passed
 * between Android components as a Parcelable or through Java serialization. The Parcel constructor
 * and writeToParcel must list the fields in the same order and with the same types, because a
 * Parcel stores no field names.
 */
package com.zalderix.ipgclub.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameInfo  implements Parcelable, java.io.Serializable {
    private String name; // 游戏名称
    private String gid; // 游戏ID
    private String background_image; // 游戏背景图
    private String logo;
    private String fid;
    private String auto_grant; // 自动签到：0-否，1-是
    private String game_id;
    /**
     * The JSON key package is a Java keyword, so it is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX; // 游戏包名
    private int played;
    private String introduction_banner;
    private boolean hasGift; // 是否有未领取礼包

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Fields not listed here,
     * such as introduction_banner and hasGift, come back with their default values, null and
     * false.
     */
    protected GameInfo(Parcel in) {
        name = in.readString();
        gid = in.readString();
        background_image = in.readString();
        logo = in.readString();
        fid = in.readString();
        auto_grant = in.readString();
        game_id = in.readString();
        packageX = in.readString();
        played = in.readInt();
    }

    public String getIntroduction_banner() {
        return introduction_banner;
    }

    public void setIntroduction_banner(String introduction_banner) {
        this.introduction_banner = introduction_banner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getAuto_grant() {
        return auto_grant;
    }

    /**
     * Null-safe: a missing auto_grant, or any value other than the string "1", counts as false.
     */
    public boolean isAutoGrant() {
        return "1".equals(auto_grant);
    }

    public void setAuto_grant(String auto_grant) {
        this.auto_grant = auto_grant;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an empty array.
     */
    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Write order is eight strings ending with packageX, then played as an int. The Parcel
     * constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gid);
        dest.writeString(background_image);
        dest.writeString(logo);
        dest.writeString(fid);
        dest.writeString(auto_grant);
        dest.writeString(game_id);
        dest.writeString(packageX);
        dest.writeInt(played);
    }
}

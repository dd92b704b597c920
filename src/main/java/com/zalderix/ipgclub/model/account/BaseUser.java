/*
 * Holds four public user profile strings and parcels them as uid, avatar, gender, nickname; the
 * Parcel constructor reads them back in that exact order, so reordering either side silently swaps
 * values.
 */
package com.zalderix.ipgclub.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseUser implements Parcelable {

    public String uid;
    public String avatar;
    public String gender;
    public String nickname;

    public BaseUser() {
    }

    protected BaseUser(Parcel in) {
        this.uid = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        this.nickname = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        dest.writeString(this.nickname);
    }

    /**
     * Always builds a plain BaseUser, so a subclass passed through this creator comes back without
     * its own type or extra fields.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };
}

/*
 * Carries one code and its expiry, filled by Gson from JSON and passed between Android components
 * as a Parcelable. The expiry can arrive under either the expire or the expire_time key; getExpire
 * merges the two and setExpire keeps them in step. Equality and hashing look only at code and
 * expire, so two instances that differ only in expireTime compare equal.
 */
package com.zalderix.ipgclub.ui.g.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CodeInfo implements Parcelable {

    @SerializedName(value = "code")
    public String code;
    @SerializedName(value = "expire")
    private String expire;
    // fallback when "expire" is absent
    @SerializedName(value = "expire_time")
    private String expireTime;

    /**
     * Returns expire unless it is null or empty, and expireTime otherwise; for example expire ""
     * with expireTime "T" yields "T", and both null yields null.
     */
    public String getExpire() {
        if (TextUtils.isEmpty(expire)) return expireTime;
        return expire;
    }

    /**
     * Writes both fields, so getExpire returns the same value whichever key the data first used.
     */
    public void setExpire(String expire) {
        this.expire = expire;
        expireTime = expire;
    }

    public CodeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, expire, expireTime; reordering either
     * side shifts values into the wrong fields.
     */
    protected CodeInfo(Parcel in) {
        code = in.readString();
        expire = in.readString();
        expireTime = in.readString();
    }

    public static final Creator<CodeInfo> CREATOR = new Creator<CodeInfo>() {
        @Override
        public CodeInfo createFromParcel(Parcel in) {
            return new CodeInfo(in);
        }

        @Override
        public CodeInfo[] newArray(int size) {
            return new CodeInfo[size];
        }
    };

    @Override
    public int hashCode() {
        return Objects.hash(code, expire);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CodeInfo that = (CodeInfo) obj;
        return Objects.equals(code, that.code) &&
                Objects.equals(expire, that.expire);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(expire);
        dest.writeString(expireTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

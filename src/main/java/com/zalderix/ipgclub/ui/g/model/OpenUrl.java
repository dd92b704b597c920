/*
 * Holds an app store URL and a scheme URL that Gson reads from an open_url object. It is passed
 * between Android components as a Parcelable nested inside ExchangeResult.
 */
package com.zalderix.ipgclub.ui.g.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 "open_url": {
 "appstore_url": "",
 "scheme_url": ""
 }**/
public class OpenUrl implements Parcelable {
    @SerializedName(value = "appstore_url")
    public String appstoreUrl;
    @SerializedName(value = "scheme_url")
    public String schemeUrl;

    public OpenUrl() {
    }

    /**
     * Reads appstoreUrl then schemeUrl, the same order writeToParcel writes them; reordering
     * either side swaps the two values.
     */
    protected OpenUrl(Parcel in) {
        appstoreUrl = in.readString();
        schemeUrl = in.readString();
    }

    public static final Creator<OpenUrl> CREATOR = new Creator<OpenUrl>() {
        @Override
        public OpenUrl createFromParcel(Parcel in) {
            return new OpenUrl(in);
        }

        @Override
        public OpenUrl[] newArray(int size) {
            return new OpenUrl[size];
        }
    };

    /**
     * Two instances are equal when both strings match, with nulls counted as equal. hashCode uses
     * the same pair, so ExchangeResult equality depends on both URLs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OpenUrl openUrl = (OpenUrl) obj;
        return Objects.equals(appstoreUrl, openUrl.appstoreUrl) &&
                Objects.equals(schemeUrl, openUrl.schemeUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appstoreUrl, schemeUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appstoreUrl);
        dest.writeString(schemeUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds the outcome of a points exchange order: logo, a number string, the order id, points amount
 * and price, an external order number, an OpenUrl pair and a list of CodeInfo codes. Gson builds
 * it from JSON through fromJson, and it travels between Android components as a Parcelable that
 * nests OpenUrl and CodeInfo through their own Parcelable code. Equality compares all eight
 * fields, so the codeInfo list compares element by element with CodeInfo.equals.
 */
package com.zalderix.ipgclub.ui.g.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ExchangeResult implements Parcelable {
    @SerializedName(value = "logo_img")
    public String logoImg;
    @SerializedName(value = "number")
    public String number;
    /**
     * An int, so a missing order_id leaves 0.
     */
    @SerializedName(value = "order_id")
    public int orderId;
    @SerializedName(value = "integral_amount")
    public String integralAmount;
    @SerializedName(value = "integral_price")
    public String integralPrice;
    @SerializedName(value = "third_order_no")
    public String thirdOrderNo;
    @SerializedName(value = "open_url")
    public OpenUrl openUrl;
    @SerializedName(value = "code_info")
    public List<CodeInfo> codeInfo;

    public ExchangeResult() {
    }

    /**
     * Field order must mirror writeToParcel exactly. openUrl is read with OpenUrl's class loader
     * and codeInfo through CodeInfo.CREATOR, pairing with writeParcelable and writeTypedList, and
     * a null codeInfo that was written comes back null.
     */
    protected ExchangeResult(Parcel in) {
        logoImg = in.readString();
        number = in.readString();
        orderId = in.readInt();
        integralAmount = in.readString();
        integralPrice = in.readString();
        thirdOrderNo = in.readString();
        openUrl = in.readParcelable(OpenUrl.class.getClassLoader());
        codeInfo = in.createTypedArrayList(CodeInfo.CREATOR);
    }

    public static final Creator<ExchangeResult> CREATOR = new Creator<ExchangeResult>() {
        @Override
        public ExchangeResult createFromParcel(Parcel in) {
            return new ExchangeResult(in);
        }

        @Override
        public ExchangeResult[] newArray(int size) {
            return new ExchangeResult[size];
        }
    };

    /**
     * Creates a fresh Gson on each call; a null argument yields null rather than an instance.
     */
    public static ExchangeResult fromJson(String jsonStr) {
        return new Gson().fromJson(jsonStr, ExchangeResult.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoImg);
        dest.writeString(number);
        dest.writeInt(orderId);
        dest.writeString(integralAmount);
        dest.writeString(integralPrice);
        dest.writeString(thirdOrderNo);
        dest.writeParcelable(openUrl, flags);
        dest.writeTypedList(codeInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ExchangeResult that = (ExchangeResult) obj;
        // Because CodeInfo equality ignores expireTime, two results whose codes differ only there
        // are equal here.
        return orderId == that.orderId &&
                Objects.equals(logoImg, that.logoImg) &&
                Objects.equals(number, that.number) &&
                Objects.equals(integralAmount, that.integralAmount) &&
                Objects.equals(integralPrice, that.integralPrice) &&
                Objects.equals(thirdOrderNo, that.thirdOrderNo) &&
                Objects.equals(openUrl, that.openUrl) &&
                Objects.equals(codeInfo, that.codeInfo);
    }

    @Override
    public int hashCode() {
        // Built from the same eight fields as equals, so equal results hash alike.
        return Objects.hash(logoImg, number, orderId, integralAmount, integralPrice, thirdOrderNo, openUrl, codeInfo);
    }
}

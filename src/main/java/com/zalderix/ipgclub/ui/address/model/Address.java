/*
 * Holds one shipping address record that Gson builds from JSON using the SerializedName keys, and
 * that Android components pass to each other as a Parcelable. The Parcel constructor reads the
 * seven string fields in the same order writeToParcel writes them, and CREATOR hands that
 * constructor to the platform for unparceling. Equality and hashing look only at the five contact
 * and location fields, so two records with a different id or default flag still compare equal.
 */
package com.zalderix.ipgclub.ui.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Address implements Parcelable, java.io.Serializable {
    @SerializedName("id")
    public String id;

    //收货人姓名
    @SerializedName("consignee")
    public String consignee;
    //手机
    @SerializedName("mobile")
    public String mobile;
    //省市区
    @SerializedName("pcd")
    public String pcd;
    //收货地址
    @SerializedName("address")
    public String address;
    //邮政编码
    @SerializedName("zipcode")
    public String zipcode;
    /**
     * Raw flag from the server JSON. isDefault treats only the exact string "1" as default, so
     * "0", null or any other value means not default.
     */
    @SerializedName("is_default")
    public String defaultStatus = "0";

    public Address() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other shifts every later field.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.pcd = in.readString();
        this.address = in.readString();
        this.zipcode = in.readString();
        this.defaultStatus = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static Address fromJson(String json) {
        Gson gson = new Gson();
        Address instance = gson.fromJson(json, Address.class);
        return instance;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<Address> type at run time, so
     * Gson builds Address elements.
     */
    public static List<Address> arrayAddressFromJson(String json) {
        Type listType = new TypeToken<ArrayList<Address>>() {
        }.getType();
        Gson gson = new Gson();
        List<Address> list = gson.fromJson(json, listType);
        return list;
    }

    public boolean isDefault() {
        return "1".equals(defaultStatus);
    }

    /**
     * Joins region and street with one space, e.g. pcd "A B" and address "C 1" give "A B C 1". A
     * null part prints as "null".
     */
    public String getPcdAddress() {
        return pcd + " " + address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(consignee);
        parcel.writeString(mobile);
        parcel.writeString(pcd);
        parcel.writeString(address);
        parcel.writeString(zipcode);
        parcel.writeString(defaultStatus);
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, so equal records get equal hashes.
        return Objects.hash(consignee, mobile, pcd, address, zipcode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Address address1 = (Address) obj;
        // True only when all five fields match. Objects.equals treats two nulls as equal.
        return !(!Objects.equals(consignee, address1.consignee)
                || !Objects.equals(mobile, address1.mobile)
                || !Objects.equals(pcd, address1.pcd)
                || !Objects.equals(address, address1.address)
                || !Objects.equals(zipcode, address1.zipcode)
        );
    }

}

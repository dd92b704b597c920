/*
 * Carries a text content string plus a list of attachments, each with a url, height and width.
 * Gson reads them from JSON by their SerializedName keys, and they travel between Android
 * components as Parcelables. The outer class writes content and then the attachment list, and each
 * AttachInfoBean writes url, height and width. The Parcel constructors read the same fields in the
 * same order, so both sides must change together.
 */
package com.zalderix.ipgclub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * for rich content.
 */
public class RichModel implements Parcelable{

    @SerializedName("content")
    private String content;

    @SerializedName("attach_info")
    private List<AttachInfoBean> attach_info;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachInfoBean> getAttach_info() {
        return attach_info;
    }

    public void setAttach_info(List<AttachInfoBean> attach_info) {
        this.attach_info = attach_info;
    }

    /**
     * Attachment entry; height and width are ints, so when Gson reads JSON that omits them they
     * stay 0.
     */
    public static class AttachInfoBean implements Parcelable{

        @SerializedName("url")
        private String url;
        @SerializedName("height")
        private int height;
        @SerializedName("width")
        private int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order url, height, width must match the Parcel constructor below, which reads by
            // position, not by name.
            dest.writeString(this.url);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
        }

        public AttachInfoBean() {
        }

        protected AttachInfoBean(Parcel in) {
            this.url = in.readString();
            this.height = in.readInt();
            this.width = in.readInt();
        }

        /**
         * createTypedArrayList in RichModel uses this to rebuild each list element.
         */
        public static final Creator<AttachInfoBean> CREATOR = new Creator<AttachInfoBean>() {
            @Override
            public AttachInfoBean createFromParcel(Parcel source) {
                return new AttachInfoBean(source);
            }

            @Override
            public AttachInfoBean[] newArray(int size) {
                return new AttachInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // writeTypedList writes only each element's fields, not its class, so the reader must
        // supply AttachInfoBean.CREATOR; a null list is written as -1 and read back as null.
        dest.writeTypedList(this.attach_info);
    }

    public RichModel() {
    }

    protected RichModel(Parcel in) {
        this.content = in.readString();
        this.attach_info = in.createTypedArrayList(AttachInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<RichModel> CREATOR = new Parcelable.Creator<RichModel>() {
        @Override
        public RichModel createFromParcel(Parcel source) {
            return new RichModel(source);
        }

        @Override
        public RichModel[] newArray(int size) {
            return new RichModel[size];
        }
    };
}

/*
 * Parcelable model of a question board entry, read by Gson either as one object (fromJson) or as a
 * JSON array (arrayQuestionFromJson). getTextColor turns the optional subject_color string into a
 * color int, or falls back to the ipg_c3 resource. Writing to and reading from a Parcel use the
 * same five-string order. Equality and hashing depend on id alone, so entries with equal ids count
 * as one in sets and list lookups.
 */
package com.zalderix.ipgclub.ui.customer.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 问题板块
 */
public class Question implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("subject")
    public String subject;
    @SerializedName("subject_color")
    public String subjectColor;
    @SerializedName("hot")
    public String hot;
    @SerializedName("view_num")
    public String viewNum;


    public static Question fromJson(String json) {
        return new Gson().fromJson(json, Question.class);
    }

    public static List<Question> arrayQuestionFromJson(String json) {
        Type type = new TypeToken<ArrayList<Question>>() {}.getType();
        return new Gson().fromJson(json, type);
    }


    /**
     * When subjectColor is empty, the fallback color is read through the application instance:
     * Context.getColor on API 23 and up, Resources.getColor below that. Otherwise the string goes
     * to Color.parseColor, which accepts forms such as "#FF0000" and throws
     * IllegalArgumentException on text it cannot parse.
     */
    public int getTextColor() {
        if (TextUtils.isEmpty(subjectColor)) {
            Context context = WePlayGameApplication.INSTANCE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getColor(R.color.ipg_c3);
            } else {
                return context.getResources().getColor(R.color.ipg_c3);
            }
        }

        return Color.parseColor(subjectColor);
    }

    public Question() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly; reordering one side alone
        // would put values into the wrong fields on read.
        dest.writeString(this.id);
        dest.writeString(this.subject);
        dest.writeString(this.subjectColor);
        dest.writeString(this.hot);
        dest.writeString(this.viewNum);
    }

    protected Question(Parcel in) {
        this.id = in.readString();
        this.subject = in.readString();
        this.subjectColor = in.readString();
        this.hot = in.readString();
        this.viewNum = in.readString();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {return new Question(source);}

        @Override
        public Question[] newArray(int size) {return new Question[size];}
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Question Question = (Question) o;
        return Objects.equals(id, Question.id);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }
}

/*
 * Holds sign-in state, all filled by Gson from JSON: today's date, the sign-in total as text, a
 * status int and a list of sign-in record strings.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignInInfo {
    @SerializedName(value = "today_date")
    private String todayDate;
    @SerializedName(value = "signin_total")
    private String signinTotal;
    /**
     * An int, so a missing status reads as 0.
     */
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "signin_record")
    private List<String> signinRecord;

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getSigninTotal() {
        return signinTotal;
    }

    public void setSigninTotal(String signinTotal) {
        this.signinTotal = signinTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Creates and stores an empty list the first time the field is null, so the result is never
     * null and items added to it stay in this object.
     */
    public List<String> getSigninRecord() {
        if (signinRecord == null) signinRecord = new ArrayList<>();
        return signinRecord;
    }

    public void setSigninRecord(List<String> signinRecord) {
        this.signinRecord = signinRecord;
    }
}

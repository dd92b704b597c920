/*
 * Holds a points total that Gson reads from the JSON key points_total. The integral getter and
 * setter read and write the same field as the pointsTotal pair, so a change through either pair
 * shows in the other.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PointsInfo {

    public static PointsInfo fromJson(String json) {
        return new Gson().fromJson(json, PointsInfo.class);
    }

    @SerializedName("points_total")
    private String pointsTotal;

    public String getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(String pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    /** The mall's name for the points total. */
    public String getIntegral() {
        return pointsTotal;
    }

    public void setIntegral(String integral) {
        this.pointsTotal = integral;
    }
}

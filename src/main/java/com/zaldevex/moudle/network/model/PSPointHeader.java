/*
 * Gson model for one dated group of points: the JSON key "date" maps to createdAt and "array" maps
 * to points. points stays null when "array" is absent.
 */
package com.zaldevex.moudle.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PSPointHeader {
    @SerializedName("date")
    @Expose
    private String createdAt;
    @SerializedName("array")
    @Expose
    private List<PSPoint> points = null;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<PSPoint> getPoints() {
        return points;
    }

    public void setPoints(List<PSPoint> points) {
        this.points = points;
    }

}

package com.dornero.psitech.controller.models.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One span of working hours on a weekday ("Monday".."Sunday"); times are "HH:mm:ss" text.
 */
public class ScheduleItem {
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("day")
    @Expose
    public String day;
    /**
     * The times are kept as fixed-width "HH:mm:ss" text, so comparing them as strings orders them
     * correctly only while every value keeps that width.
     */
    @SerializedName("startTime")
    @Expose
    public String startTime;
    @SerializedName("endTime")
    @Expose
    public String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}

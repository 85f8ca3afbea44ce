package com.dornero.psitech.controller.models.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One weekday: its working hours and its status ("Active" or "Locked").
 */
public class ScheduleDay {
    /**
     * This is null, not an empty list, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    public List<ScheduleItem> data;
    @SerializedName("status")
    @Expose
    public String status;
}

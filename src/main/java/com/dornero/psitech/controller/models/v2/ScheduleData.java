/*
 * Gson maps each weekday key of the work-time reply into its own ScheduleDay field. A weekday
 * missing from the reply leaves that field null, so readers must check it before reading data or
 * status.
 */
package com.dornero.psitech.controller.models.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The technician's working week from GET technician/work-time, one entry per weekday.
 */
public class ScheduleData {
    @SerializedName("monday")
    @Expose
    public ScheduleDay monday;
    @SerializedName("tuesday")
    @Expose
    public ScheduleDay tuesday;
    @SerializedName("wednesday")
    @Expose
    public ScheduleDay wednesday;
    @SerializedName("thursday")
    @Expose
    public ScheduleDay thursday;
    @SerializedName("friday")
    @Expose
    public ScheduleDay friday;
    @SerializedName("saturday")
    @Expose
    public ScheduleDay saturday;
    @SerializedName("sunday")
    @Expose
    public ScheduleDay sunday;
}

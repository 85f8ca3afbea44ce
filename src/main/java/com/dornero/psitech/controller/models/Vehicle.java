/*
 * Plain Gson model for a vehicle with a nullable Integer id plus vnName and engName strings.
 * Unlike Vehicles it is not Parcelable, and engName is public, so code can read or change it
 * without going through the accessors.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vehicle {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("vnName")
    private String vnName;
    @Expose
    @SerializedName("engName")
    public String engName;

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVnName() {
        return vnName;
    }

    public void setVnName(String vnName) {
        this.vnName = vnName;
    }
}

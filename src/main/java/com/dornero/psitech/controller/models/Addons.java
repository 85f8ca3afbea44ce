package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An add-on from GET addons; it belongs to one package and one vehicle type. duration is in
 * seconds and stays null when the key is missing.
 */
public class Addons {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("vnName")
    @Expose
    private String vnName;
    /**
     * Unlike duration, price is a primitive, so Gson leaves it at 0 when the key is missing.
     */
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * Boxed so that a missing key reads as null, not 0; check it before unboxing.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("packageId")
    @Expose
    private int packageId;
    @SerializedName("vehicleId")
    @Expose
    private int vehicleId;

    public int getId() {
        return id;
    }

    public String getVnName() {
        return vnName;
    }

    public int getPrice() {
        return price;
    }

    public Integer getDuration() {
        return duration;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getVehicleId() {
        return vehicleId;
    }
}

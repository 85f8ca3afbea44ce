package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One add-on line of a booking: which add-on, how many, and the add-on itself.
 */
public class BookingAddon {
    /**
     * All three are boxed or objects, so each is null when its key is missing from the reply;
     * check before unboxing.
     */
    @SerializedName("addonId")
    @Expose
    private Integer addonId;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("addon")
    @Expose
    private Addon addon;

    public Integer getAddonId() {
        return addonId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Addon getAddon() {
        return addon;
    }
}

/*
 * Gson model for an add-on's name and price. Both fields carry @Expose, so they are kept even by a
 * Gson that skips unexposed fields, and a missing key leaves the field null.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Addon {

    @SerializedName("vnName")
    @Expose
    private String vnName;
    @SerializedName("price")
    @Expose
    private Integer price;

    public String getVnName() {
        return vnName;
    }

    public void setVnName(String vnName) {
        this.vnName = vnName;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}

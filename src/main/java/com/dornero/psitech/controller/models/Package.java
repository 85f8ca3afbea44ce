/*
 * Gson model of a package reference with id, engName, vnName and price. All are boxed or reference
 * types that stay null when their key is absent from the JSON.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Public, unlike the other fields, so it can be read or set directly as well as through its
     * accessors.
     */
    @SerializedName("engName")
    @Expose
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

    @SerializedName("vnName")
    @Expose
    private String vnName;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @SerializedName("price")
    @Expose
    private Integer price;
}

package com.dornero.psitech.network.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dornero.psitech.controller.models.PromotionCodeInfo;

/**
 * JSON envelope of the technician API's replies: the payload in data, and beside it the fields some
 * replies carry at the top level (a booking's promotion code, the check-price quote).
 */
public class ApiResponse<T> {
    /**
     * Gson leaves absent fields null, so check each field before use.
     */
    @SerializedName("data")
    @Expose
    private T data;
    @SerializedName("promotionCodeInfo")
    @Expose
    private PromotionCodeInfo promotionCodeInfo;
    /**
     * The price is boxed so that a reply with no quote gives null, not 0.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("priceBeforeDiscount")
    @Expose
    private Double priceBeforeDiscount;

    public T getData() {
        return data;
    }

    public PromotionCodeInfo getPromotionCodeInfo() {
        return promotionCodeInfo;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }
}

/*
 * Receives the pricing result for a promotion code as Gson maps it from JSON: the code and its
 * description, prices before and after the discount, the discount, a distance surcharge, a total
 * and a minimum booking price. The class only stores these values. It computes none of them from
 * the others and checks no relation between them, so every getter returns exactly what was parsed
 * or last set.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePromotionCode {
    /**
     * Every amount is a boxed Double, so a key missing from the JSON leaves its field null, and
     * callers must check for null before unboxing to a double.
     */
    @Expose
    @SerializedName("priceBeforeDiscount")
    private Double priceBeforeDiscount;
    @Expose
    @SerializedName("promotionCode")
    private String promotionCode;
    @Expose
    @SerializedName("discount")
    private Double discount;
    @Expose
    @SerializedName("priceAfterDiscount")
    private Double priceAfterDiscount;
    @Expose
    @SerializedName("distanceSurchargePrice")
    private Double distanceSurchargePrice;
    @Expose
    @SerializedName("totalPrice")
    private Double totalPrice;
    @Expose
    @SerializedName("minBookingPrice")
    private Double minBookingPrice;
    @Expose
    @SerializedName("description")
    private String description;

    public Double getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(Double priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public void setPriceAfterDiscount(Double priceAfterDiscount) {
        this.priceAfterDiscount = priceAfterDiscount;
    }

    public Double getDistanceSurchargePrice() {
        return distanceSurchargePrice;
    }

    public void setDistanceSurchargePrice(Double distanceSurchargePrice) {
        this.distanceSurchargePrice = distanceSurchargePrice;
    }

    /**
     * The total is returned as received; it is not summed here from priceAfterDiscount and
     * distanceSurchargePrice.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getMinBookingPrice() {
        return minBookingPrice;
    }

    public void setMinBookingPrice(Double minBookingPrice) {
        this.minBookingPrice = minBookingPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

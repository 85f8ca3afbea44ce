package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The promotion code a booking was made with, as the booking detail reply carries it.
 */
public class PromotionCodeInfo {
    /**
     * This is null when the reply has no promotionCode object, so check it before calling
     * getCode().
     */
    @SerializedName("promotionCode")
    @Expose
    private PromotionCode promotionCode;

    public PromotionCode getPromotionCode() {
        return promotionCode;
    }

    public static class PromotionCode {
        @SerializedName("code")
        @Expose
        private String code;

        public String getCode() {
            return code;
        }
    }
}

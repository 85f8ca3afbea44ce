/*
 * Holds the body of a request that Gson maps to and from JSON. It carries a booking id, an array
 * of add-on ids, a price, a list of ImageBlock items, a before flag and a note, and every accessor
 * reads or assigns one field with no checks.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dornero.psitech.controller.models.v2.ImageBlock;

import java.util.List;

public class RequestAfterRepairCar {
    /**
     * bookingId is a primitive int, so if it is never set or is absent from parsed JSON it stays 0
     * instead of null, while price and isBefore stay null in that case.
     */
    @Expose
    @SerializedName("bookingId")
    private int bookingId;
    @Expose
    @SerializedName("addonIds")
    private int[] addonIds;
    @Expose
    @SerializedName("price")
    private Double price;
    @Expose
    @SerializedName("imageBefore")
    private List<ImageBlock> imageBefore;
    @Expose
    @SerializedName("isBefore")
    private Boolean isBefore;
    @Expose
    @SerializedName("noteBefore")
    private String noteBefore;

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to its
     * elements show up in this request.
     */
    public int[] getAddonIds() {
        return addonIds;
    }

    public void setAddonIds(int[] addonIds) {
        this.addonIds = addonIds;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<ImageBlock> getImageBefore() {
        return imageBefore;
    }

    public void setImageBefore(List<ImageBlock> imageBefore) {
        this.imageBefore = imageBefore;
    }

    public String getNoteBefore() {
        return noteBefore;
    }

    public void setNoteBefore(String noteBefore) {
        this.noteBefore = noteBefore;
    }

    public Boolean getIsBefore() {
        return isBefore;
    }

    public void setIsBefore(Boolean isBefore) {
        this.isBefore = isBefore;
    }
}

/*
 * Gson model of one booking parsed from JSON, including nested vehicle, package, customer,
 * technician, add-ons, photos and payment figures. It holds no logic: Gson creates it through the
 * no-arg constructor and fills fields by reflection, keyed by each @SerializedName, and callers
 * read them through getters. Boxed types are used throughout, so any key absent from the JSON
 * leaves its field null, and callers must null-check before unboxing. Some fields have two
 * accessor pairs that reach the same storage.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dornero.psitech.controller.models.v2.ImageBlock;

import java.util.Date;
import java.util.List;

public class LastBooking {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("packageId")
    @Expose
    private Integer packageId;
    /**
     * Declared as Object, so Gson's default handling picks the runtime type from the JSON: a
     * number becomes a Double, a string a String, an object a map, and null stays null.
     */
    @SerializedName("serviceId")
    @Expose
    private Object serviceId;
    @SerializedName("technicianId")
    @Expose
    private Integer technicianId;
    /**
     * Date fields are parsed by the Gson instance's date handling, so the JSON text must match its
     * configured format or parsing fails; updatedAt below is kept as a raw String instead.
     */
    @SerializedName("technicianConfirmAt")
    @Expose
    private Date technicianConfirmAt;
    /**
     * Reached through both getAddon/setAddon and getIsAddon/setIsAddon; either pair reads and
     * writes this one field.
     */
    @SerializedName("isAddon")
    @Expose
    private Boolean isAddon;
    @SerializedName("isDistanceSurcharge")
    @Expose
    private Boolean isDistanceSurcharge;
    @SerializedName("distanceSurchargePrice")
    @Expose
    private Float distanceSurchargePrice;
    /**
     * Float holds single precision, so large amounts lose low digits; for example 16,777,217 is
     * stored as 16,777,216.
     */
    @SerializedName("priceBeforeDiscount")
    @Expose
    private Float priceBeforeDiscount;
    /**
     * Integer under Gson's default adapter, so a fractional JSON number here fails parsing, while
     * the surcharge and pre-discount prices above are Float.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * priceDiscount and percentDiscount are untyped like serviceId, so callers must check the
     * runtime type before casting.
     */
    @SerializedName("priceDiscount")
    @Expose
    private Object priceDiscount;
    @SerializedName("percentDiscount")
    @Expose
    private Object percentDiscount;
    @SerializedName("actualBillingTotal")
    @Expose
    private Integer actualBillingTotal;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates are boxed Doubles, and both are null when the JSON omits them, so check before
     * passing them to anything that needs a primitive.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("statusBooking")
    @Expose
    private String statusBooking;
    /**
     * Has a getter but no setter, so outside code cannot change it and only Gson assigns it.
     */
    @SerializedName("reasonForRejection")
    @Expose
    private String reasonForRejection;
    @SerializedName("completedAt")
    @Expose
    private Date completedAt;
    @SerializedName("feedback")
    @Expose
    private Object feedback;
    @SerializedName("bookingType")
    @Expose
    private String bookingType;
    @SerializedName("schedulingTime")
    @Expose
    private Date schedulingTime;
    @SerializedName("noteBefore")
    @Expose
    private String noteBefore;
    @SerializedName("noteAfter")
    @Expose
    private String noteAfter;
    @SerializedName("createdAt")
    @Expose
    private Date createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * Initialised to null, so a booking without imageBefore or imageAfter in the JSON yields null
     * lists, not empty ones.
     */
    @Expose
    @SerializedName("imageBefore")
    private List<ImageBlock> imageBefore = null;
    @Expose
    @SerializedName("imageAfter")
    private List<ImageBlock> imageAfter = null;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;
    @SerializedName("package")
    @Expose
    private Package _package;
    /**
     * Written fully qualified, but in this package it resolves to the same User class as
     * technician below, so customer and technician share one type.
     */
    @SerializedName("user")
    @Expose
    private com.dornero.psitech.controller.models.User user;
    @Expose
    @SerializedName("technician")
    private User technician;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * distance, promotionCodeInfo, isPayment, paymentAmount and remaining are package-private, so
     * classes in this package can also read them directly, bypassing the accessors.
     */
    @Expose
    @SerializedName("distance")
    Double distance;
    @Expose
    @SerializedName("promotionCodeInfo")
    PromotionCodeInfo promotionCodeInfo;

    public PromotionCodeInfo getPromotionCodeInfo() {
        return promotionCodeInfo;
    }

    public void setPromotionCodeInfo(PromotionCodeInfo promotionCodeInfo) {
        this.promotionCodeInfo = promotionCodeInfo;
    }

    @Expose
    @SerializedName("isPayment")
    Boolean isPayment;
    /**
     * Named getPayment rather than getIsPayment; it returns the isPayment field, which is null
     * when the key is absent.
     */
    public Boolean getPayment() {
        return isPayment;
    }

    public void setPayment(Boolean isPayment) {
        this.isPayment = isPayment;
    }


    /**
     * Payment figures are Doubles, unlike the Integer price and billing total, so mixing them in
     * arithmetic widens to double.
     */
    @Expose
    @SerializedName("paymentAmount")
    Double paymentAmount;

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @Expose
    @SerializedName("remaining")
    Double remaining;

    public Double getRemaining() {
        return remaining;
    }

    public void setRemaining(Double remaining) {
        this.remaining = remaining;
    }

    public List<ImageBlock> getImageBefore() {
        return imageBefore;
    }

    public void setImageBefore(List<ImageBlock> imageBefore) {
        this.imageBefore = imageBefore;
    }

    public List<ImageBlock> getImageAfter() {
        return imageAfter;
    }

    public void setImageAfter(List<ImageBlock> imageAfter) {
        this.imageAfter = imageAfter;
    }

    public Boolean getAddon() {
        return isAddon;
    }

    public void setAddon(Boolean addon) {
        isAddon = addon;
    }

    /**
     * Declared mid-class among the accessors. Like the image lists, it starts null and stays null
     * when the JSON has no bookingAddons key.
     */
    @Expose
    @SerializedName("bookingAddons")
    private List<BookingAddon> bookingAddons = null;

    /**
     * Same field as getPackage/setPackage further down; either pair may be used.
     */
    public Package get_package() {
        return _package;
    }

    public void set_package(Package _package) {
        this._package = _package;
    }

    /**
     * The nested user object under the key technician is separate from technicianId. Gson fills
     * each on its own, and this class does not keep the two in sync.
     */
    public User getTechnician() {
        return technician;
    }

    public void setTechnician(User technician) {
        this.technician = technician;
    }

    public Boolean getDistanceSurcharge() {
        return isDistanceSurcharge;
    }

    public void setDistanceSurcharge(Boolean distanceSurcharge) {
        isDistanceSurcharge = distanceSurcharge;
    }

    public Float getDistanceSurchargePrice() {
        return distanceSurchargePrice;
    }

    public void setDistanceSurchargePrice(Float distanceSurchargePrice) {
        this.distanceSurchargePrice = distanceSurchargePrice;
    }

    /**
     * No-arg constructor Gson uses to instantiate before assigning fields reflectively.
     */
    public LastBooking() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Object getServiceId() {
        return serviceId;
    }

    public void setServiceId(Object serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getTechnicianId() {
        return technicianId;
    }

    public void setTechnicianId(Integer technicianId) {
        this.technicianId = technicianId;
    }

    public Date getTechnicianConfirmAt() {
        return technicianConfirmAt;
    }

    public void setTechnicianConfirmAt(Date technicianConfirmAt) {
        this.technicianConfirmAt = technicianConfirmAt;
    }

    /**
     * Second accessor pair for isAddon, equivalent to getAddon/setAddon above.
     */
    public Boolean getIsAddon() {
        return isAddon;
    }

    public void setIsAddon(Boolean isAddon) {
        this.isAddon = isAddon;
    }



    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Object getPriceDiscount() {
        return priceDiscount;
    }

    public void setPriceDiscount(Object priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public Object getPercentDiscount() {
        return percentDiscount;
    }

    public void setPercentDiscount(Object percentDiscount) {
        this.percentDiscount = percentDiscount;
    }

    public Integer getActualBillingTotal() {
        return actualBillingTotal;
    }

    public void setActualBillingTotal(Integer actualBillingTotal) {
        this.actualBillingTotal = actualBillingTotal;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatusBooking() {
        return statusBooking;
    }

    public void setStatusBooking(String statusBooking) {
        this.statusBooking = statusBooking;
    }

    public String getReasonForRejection() {
        return reasonForRejection;
    }

    public Date getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(Date completedAt) {
        this.completedAt = completedAt;
    }

    public Object getFeedback() {
        return feedback;
    }

    public void setFeedback(Object feedback) {
        this.feedback = feedback;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public Date getSchedulingTime() {
        return schedulingTime;
    }

    public void setSchedulingTime(Date schedulingTime) {
        this.schedulingTime = schedulingTime;
    }

    public String getNoteBefore() {
        return noteBefore;
    }

    public void setNoteBefore(String noteBefore) {
        this.noteBefore = noteBefore;
    }

    public String getNoteAfter() {
        return noteAfter;
    }

    public void setNoteAfter(String noteAfter) {
        this.noteAfter = noteAfter;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the raw text from the JSON, not a Date, so callers must parse it themselves.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Package getPackage() {
        return _package;
    }

    public void setPackage(Package _package) {
        this._package = _package;
    }

    public com.dornero.psitech.controller.models.User getUser() {
        return user;
    }

    public void setUser(com.dornero.psitech.controller.models.User user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this booking.
     */
    public List<BookingAddon> getBookingAddons() {
        return bookingAddons;
    }

    public void setBookingAddons(List<BookingAddon> bookingAddons) {
        this.bookingAddons = bookingAddons;
    }
}

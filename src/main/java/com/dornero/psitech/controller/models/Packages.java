/*
 * Package record filled by Gson, including its list of Services, and Parcelable so it can be
 * passed between Android components. Parceling writes a fixed sequence: int id, string status, int
 * categoryId, five strings, four ints, then services as a typed list. The Parcel constructor reads
 * the same sequence back. Numeric fields are primitive ints, so a JSON key that is absent leaves
 * them at 0 rather than null.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Packages implements Parcelable{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("categoryId")
    @Expose
    private int categoryId;
    @SerializedName("engName")
    @Expose
    private String engName;
    @SerializedName("engDescription")
    @Expose
    private String engDescription;
    @SerializedName("vnName")
    @Expose
    private String vnName;
    @SerializedName("vnDescription")
    @Expose
    private String vnDescription;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("priority")
    @Expose
    private int priority;
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("duration")
    @Expose
    private int duration;
    @SerializedName("vehicleId")
    @Expose
    private int vehicleId;
    /**
     * Element type Services must be Parcelable with a CREATOR, since writeTypedList and
     * readTypedList below depend on both.
     */
    @SerializedName("services")
    @Expose
    private List<Services> services;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setEngDescription(String engDescription) {
        this.engDescription = engDescription;
    }

    public void setVnName(String vnName) {
        this.vnName = vnName;
    }

    public void setVnDescription(String vnDescription) {
        this.vnDescription = vnDescription;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getEngName() {
        return engName;
    }

    public String getEngDescription() {
        return engDescription;
    }

    public String getVnName() {
        return vnName;
    }

    public String getVnDescription() {
        return vnDescription;
    }

    public String getImage() {
        return image;
    }

    public int getPriority() {
        return priority;
    }

    public int getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public List<Services> getServices() {
        return services;
    }

    /**
     * Static getter returning the same CREATOR instance as the field below.
     */
    public static Creator<Packages> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this field by name when rebuilding Packages from a parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel in) {
            return new Packages(in);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Logs id and both names at error level under the tag Tag, one value per line.
     */
    public void trace(){
        Log.e("Tag", "id: "+ id + "\n" + "nameEng: "+ engName + "\n" + "nameVie: "+ vnName);
    }

    /**
     * Gson uses this no-arg constructor, so services stays null until the JSON supplies it.
     */
    public Packages(){

    }

    public Packages(Parcel in){
        id = in.readInt();
        status = in.readString();
        categoryId = in.readInt();
        engName = in.readString();
        engDescription = in.readString();
        vnName = in.readString();
        vnDescription = in.readString();
        image = in.readString();
        // priority is an int here, while Category keeps its priority as a string.
        priority = in.readInt();
        price = in.readInt();
        duration = in.readInt();
        vehicleId = in.readInt();
        // A fresh list is created first because readTypedList fills an existing list, so services
        // is non-null after unparceling even when it holds no elements.
        services = new ArrayList<>();
        in.readTypedList(services, Services.CREATOR);
    }

    /**
     * Order must mirror the Parcel constructor exactly. For example, swapping price and duration
     * here would silently swap them when read back, since both are ints and nothing checks.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(status);
        dest.writeInt(categoryId);
        dest.writeString(engName);
        dest.writeString(engDescription);
        dest.writeString(vnName);
        dest.writeString(vnDescription);
        dest.writeString(image);
        dest.writeInt(priority);
        dest.writeInt(price);
        dest.writeInt(duration);
        dest.writeInt(vehicleId);
        dest.writeTypedList(services);
    }

}

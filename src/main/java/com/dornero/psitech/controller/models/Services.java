/*
 * Models one service entry, tied to a vehicle by vehicleId, that Gson fills from JSON and that
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same thirteen fields in the same order, so an object rebuilt through CREATOR has the
 * same values as the one written. isChecked is a boolean that starts false and is changed through
 * setChecked, and it travels in both JSON and Parcel form like the other fields.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("engName")
    private String engName;
    @Expose
    @SerializedName("engDescription")
    private String engDescription;
    @Expose
    @SerializedName("vnName")
    private String vnName;
    @Expose
    @SerializedName("vnDescription")
    private String vnDescription;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * priority, duration and price are primitive ints, so JSON keys that are absent leave them at
     * 0; pointReward, by contrast, is kept as a String.
     */
    @Expose
    @SerializedName("priority")
    private int priority;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("pointReward")
    private String pointReward;
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("vehicleId")
    private int vehicleId;
    /**
     * Starts false for objects built through the no-argument constructor, which Gson also uses,
     * and Gson overwrites it only when the JSON contains an isChecked key.
     */
    @Expose
    @SerializedName("isChecked")
    private boolean isChecked = false;

    public Services() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so changing the order or a type on one side without the other shifts every later
     * value onto the wrong field.
     */
    protected Services(Parcel in) {
        id = in.readInt();
        status = in.readString();
        engName = in.readString();
        engDescription = in.readString();
        vnName = in.readString();
        vnDescription = in.readString();
        image = in.readString();
        priority = in.readInt();
        duration = in.readInt();
        pointReward = in.readString();
        price = in.readInt();
        vehicleId = in.readInt();
        // Any non-zero byte counts as true, and writeToParcel writes only 1 or 0.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(status);
        dest.writeString(engName);
        dest.writeString(engDescription);
        dest.writeString(vnName);
        dest.writeString(vnDescription);
        dest.writeString(image);
        dest.writeInt(priority);
        dest.writeInt(duration);
        dest.writeString(pointReward);
        dest.writeInt(price);
        dest.writeInt(vehicleId);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Services objects from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<Services> CREATOR = new Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel in) {
            return new Services(in);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPointReward(String pointReward) {
        this.pointReward = pointReward;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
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

    public int getDuration() {
        return duration;
    }

    public String getPointReward() {
        return pointReward;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The accessor pair for isChecked uses the boolean naming form isChecked and setChecked rather
     * than get and set.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

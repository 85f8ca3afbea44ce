/*
 * Describes a vehicle entry with an id, a status, names, descriptions, an image and a priority,
 * which Gson maps from JSON and which passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same eight fields in the same order. CREATOR,
 * also reachable through getCREATOR, rebuilds instances from that data.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vehicles implements  Parcelable{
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
     * priority is a String here, while Services stores priority as an int, so a value cannot move
     * between the two classes without conversion.
     */
    @Expose
    @SerializedName("priority")
    private String priority;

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

    public void setPriority(String priority) {
        this.priority = priority;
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

    public String getPriority() {
        return priority;
    }

    /**
     * Returns the static CREATOR. Class initialization finishes before any call to this static
     * method can run, so the value it returns is already assigned.
     */
    public static Creator<Vehicles> getCREATOR() {
        return CREATOR;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order in the Parcel constructor: one int followed by
        // seven strings.
        parcel.writeInt(id);
        parcel.writeString(status);
        parcel.writeString(engName);
        parcel.writeString(engDescription);
        parcel.writeString(vnName);
        parcel.writeString(vnDescription);
        parcel.writeString(image);
        parcel.writeString(priority);
    }

    public static final Creator<Vehicles> CREATOR = new Creator<Vehicles>() {


        // No @Override is written on these two methods, but they still implement the abstract
        // methods of Creator.
        public Vehicles createFromParcel(Parcel in) {
            return new Vehicles(in);
        }

        public Vehicles[] newArray(int size) {
            return new Vehicles[size];
        }
    };


        public Vehicles() {
        }

        /**
         * Null strings survive the round trip, because Parcel writeString and readString carry
         * null through unchanged.
         */
        public Vehicles(Parcel i) {
            id = i.readInt();
            status = i.readString();
            engName = i.readString();
            engDescription = i.readString();
            vnName = i.readString();
            vnDescription = i.readString();
            image = i.readString();
            priority = i.readString();
        }



}

/*
 * Booking confirmation record holding two ids, a status string and an update time. It has no
 * getters or setters, so its fields are set only by Gson reflection or by the Parcel constructor.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmBooking implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("technicianId")
    @Expose
    private int technicianId;
    @SerializedName("statusBooking")
    @Expose
    private String statusBooking;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * Empty constructor Gson can use when it creates the object.
     */
    public ConfirmBooking(){

    }

    /**
     * Reads two ints then two strings, the exact order writeToParcel writes them; both must change
     * together.
     */
    public ConfirmBooking(Parcel in) {
        id = in.readInt();
        technicianId = in.readInt();
        statusBooking = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<ConfirmBooking> CREATOR = new Creator<ConfirmBooking>() {
        @Override
        public ConfirmBooking createFromParcel(Parcel in) {
            return new ConfirmBooking(in);
        }

        @Override
        public ConfirmBooking[] newArray(int size) {
            return new ConfirmBooking[size];
        }
    };

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(technicianId);
        parcel.writeString(statusBooking);
        parcel.writeString(updatedAt);
    }
}

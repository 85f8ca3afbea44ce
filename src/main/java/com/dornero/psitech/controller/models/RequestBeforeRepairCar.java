/*
 * Carries a booking id, a list of strings, a note and a before flag, both as a Gson-mapped body
 * and as an Android Parcelable. Only bookingId, noteAfter and isBefore cross a Parcel, as an int,
 * a string and an int, and the list comes back empty on the reading side.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestBeforeRepairCar implements Parcelable {
    @Expose
    @SerializedName("bookingId")
    private Integer bookingId;
    @SerializedName("imageAfter")
    @Expose
    private List<String> imageAfter = null;
    @SerializedName("noteAfter")
    @Expose
    private String noteAfter;
    @SerializedName("isBefore")
    @Expose
    private Boolean isBefore;

    public RequestBeforeRepairCar() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bookingId and isBefore are unboxed here, so both must be non-null before the object is
        // parcelled, or writing throws a NullPointerException.
        dest.writeInt(bookingId);
        // image list is not parcelled; it is reset instead
        imageAfter = new ArrayList<>();
        dest.writeString(noteAfter);
        // The flag is written as 1 for true and 0 for false, and the Parcel constructor treats
        // only 1 as true.
        dest.writeInt(isBefore ? 1: 0);
    }

    public static final Creator<RequestBeforeRepairCar> CREATOR = new Creator<RequestBeforeRepairCar>() {
        @Override
        public RequestBeforeRepairCar createFromParcel(Parcel in) {
            return new RequestBeforeRepairCar(in);
        }

        @Override
        public RequestBeforeRepairCar[] newArray(int size) {
            return new RequestBeforeRepairCar[size];
        }
    };

    public RequestBeforeRepairCar(Parcel in) {
        bookingId = in.readInt();
        imageAfter = new ArrayList<>();
        noteAfter = in.readString();
        isBefore = in.readInt()==1;
    }


}

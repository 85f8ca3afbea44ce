/*
 * Parcelable wrapper around a single add-on name, filled by Gson from the key vnName or built
 * directly from a string.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstAddon implements Parcelable {

    @SerializedName("vnName")
    @Expose
    private String vnName;


    public String getVnName() {
        return vnName;
    }

    public void setVnName(String vnName) {
        this.vnName = vnName;
    }

    /**
     * No-arg constructor for Gson.
     */
    public LstAddon(){

    }

    public LstAddon(String vnName){
        this.vnName = vnName;
    }

    public static final Creator<LstAddon> CREATOR = new Creator<LstAddon>() {
        @Override
        public LstAddon createFromParcel(Parcel in) {
            return new LstAddon(in);
        }

        @Override
        public LstAddon[] newArray(int size) {
            return new LstAddon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only vnName, matching the single readString in the Parcel constructor. Any field
     * added later must be written and read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vnName);
    }

    public LstAddon(Parcel in){
        vnName = in.readString();
    }

}

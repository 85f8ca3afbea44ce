/*
 * Category record filled by Gson from JSON keys matching its field names, and Parcelable so
 * Android can copy it between components. The Parcel constructor and writeToParcel form a pair
 * that must stay in lockstep: one int followed by seven strings, in the same order. CREATOR hands
 * incoming parcels to that constructor. Unlike Packages, priority is held as a string here.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("status")
    @Expose
    private String status;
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
     * Dumps id and both names to Logcat at error level under the tag Tag, with each value on its
     * own line.
     */
    public void trace(){
        Log.e("Tag", "id: "+ id + "\n" + "nameEng: "+ engName + "\n" + "nameVie: "+ vnName);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the read order in the Parcel constructor. A new field must be added to
     * both at the same position, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(status);
        dest.writeString(engName);
        dest.writeString(engDescription);
        dest.writeString(vnName);
        dest.writeString(vnDescription);
        dest.writeString(image);
        dest.writeString(priority);
    }

    /**
     * No-arg constructor lets Gson create instances before filling fields by reflection.
     */
    public Category(){}

    public Category(Parcel in){
        id = in.readInt();
        status = in.readString();
        engName = in.readString();
        engDescription = in.readString();
        vnName = in.readString();
        vnDescription = in.readString();
        image = in.readString();
        priority = in.readString();
    }

}

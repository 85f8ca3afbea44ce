/*
 * Holds a technician's profile and session data as Gson maps it from JSON, and lets that data
 * travel between Android components as a Parcelable. The Parcel constructor and writeToParcel move
 * all 28 fields in one fixed order, and CREATOR calls that constructor when Android rebuilds an
 * object. trace writes the id, fullname and phone to the log. Every other method only reads or
 * assigns a single field with no checks.
 */
package com.dornero.psitech.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class technician implements Parcelable {
    /**
     * id, loginCount, revenue and numberOfRating are primitive ints, so missing JSON keys leave
     * them at 0, and none of them can be null.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * phone, phone_country_prefix and phone_national_number are separate JSON keys; nothing here
     * derives one from the others or keeps them consistent.
     */
    @Expose
    @SerializedName("phone_country_prefix")
    private String phone_country_prefix;
    @Expose
    @SerializedName("phone_national_number")
    private String phone_national_number;
    @Expose
    @SerializedName("accountKitId")
    private String accountKitId;
    @Expose
    @SerializedName("fullname")
    private String fullname;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("avartar")
    private String avartar;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * accesstoken is handled like every other field: it is included in JSON and written into the
     * Parcel.
     */
    @Expose
    @SerializedName("accesstoken")
    private String accesstoken;
    @Expose
    @SerializedName("platform")
    private String platform;
    /**
     * lastLoginDate, accountExpiredDate, createdAt and updatedAt stay as raw strings; this class
     * parses no dates.
     */
    @Expose
    @SerializedName("lastLoginDate")
    private String lastLoginDate;
    @Expose
    @SerializedName("lastLoginIpAddress")
    private String lastLoginIpAddress;
    @Expose
    @SerializedName("lastLoginUserAgent")
    private String lastLoginUserAgent;
    @Expose
    @SerializedName("loginCount")
    private int loginCount;
    @Expose
    @SerializedName("accountExpiredDate")
    private String accountExpiredDate;
    @Expose
    @SerializedName("revenue")
    private int revenue;
    /**
     * A primitive boolean that defaults to false; its accessors use the form isOnline and
     * setOnline.
     */
    @Expose
    @SerializedName("isOnline")
    private boolean isOnline;
    /**
     * lat and lng are held as strings, so callers must parse them before any numeric use; a null
     * or non-numeric value passes through unchanged.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lng")
    private String lng;
    /**
     * pointRating and pointTotal are strings while numberOfRating is an int, and no average or
     * total is computed from them here.
     */
    @Expose
    @SerializedName("pointRating")
    private String pointRating;
    @Expose
    @SerializedName("numberOfRating")
    private int numberOfRating;
    @Expose
    @SerializedName("pointTotal")
    private String pointTotal;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * Logs at error level through LogUtils with the tag "Tag", putting id, fullname and phone on
     * separate lines; a null field prints as the text null.
     */
    public void trace(){
        LogUtils.e( "Tag", "id: " + id + "\n" + "name: " + fullname + "\nphone: " +phone);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_country_prefix() {
        return phone_country_prefix;
    }

    public void setPhone_country_prefix(String phone_country_prefix) {
        this.phone_country_prefix = phone_country_prefix;
    }

    public String getPhone_national_number() {
        return phone_national_number;
    }

    public void setPhone_national_number(String phone_national_number) {
        this.phone_national_number = phone_national_number;
    }

    public String getAccountKitId() {
        return accountKitId;
    }

    public void setAccountKitId(String accountKitId) {
        this.accountKitId = accountKitId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvartar() {
        return avartar;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getLastLoginIpAddress() {
        return lastLoginIpAddress;
    }

    public void setLastLoginIpAddress(String lastLoginIpAddress) {
        this.lastLoginIpAddress = lastLoginIpAddress;
    }

    public String getLastLoginUserAgent() {
        return lastLoginUserAgent;
    }

    public void setLastLoginUserAgent(String lastLoginUserAgent) {
        this.lastLoginUserAgent = lastLoginUserAgent;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getAccountExpiredDate() {
        return accountExpiredDate;
    }

    public void setAccountExpiredDate(String accountExpiredDate) {
        this.accountExpiredDate = accountExpiredDate;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPointRating() {
        return pointRating;
    }

    public void setPointRating(String pointRating) {
        this.pointRating = pointRating;
    }

    public int getNumberOfRating() {
        return numberOfRating;
    }

    public void setNumberOfRating(int numberOfRating) {
        this.numberOfRating = numberOfRating;
    }

    public String getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(String pointTotal) {
        this.pointTotal = pointTotal;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Used when the object is built in code or by Gson; object fields start null, numbers start at
     * 0 and isOnline starts false.
     */
    public technician() {
    }

    /**
     * Reads in the order the fields are written below.
     */
    public technician(Parcel parcel) {
        // Each read must use the same type as its matching write: five ints and twenty-three
        // strings in total, with isOnline taken as an int.
        id = parcel.readInt();
        status = parcel.readString();
        phone = parcel.readString();
        phone_country_prefix = parcel.readString();
        phone_national_number = parcel.readString();
        accountKitId = parcel.readString();
        fullname = parcel.readString();
        email = parcel.readString();
        address = parcel.readString();
        avartar = parcel.readString();
        birthday = parcel.readString();
        gender = parcel.readString();
        accesstoken = parcel.readString();
        platform = parcel.readString();
        lastLoginDate = parcel.readString();
        lastLoginIpAddress = parcel.readString();
        lastLoginUserAgent = parcel.readString();
        loginCount = parcel.readInt();
        accountExpiredDate = parcel.readString();
        revenue = parcel.readInt();
        // Only the value 1 counts as online; writeToParcel sends 1 or 0, so any other int would
        // read as false.
        isOnline = parcel.readInt() == 1;
        lat = parcel.readString();
        lng = parcel.readString();
        pointRating = parcel.readString();
        numberOfRating = parcel.readInt();
        pointTotal = parcel.readString();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();

    }
    /**
     * Order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel holds raw values in sequence, so inserting, removing or retyping a field here
        // without the same change in the constructor shifts every later read onto the wrong field.
        parcel.writeInt(id);
        parcel.writeString(status);
        parcel.writeString(phone);
        parcel.writeString(phone_country_prefix);
        parcel.writeString(phone_national_number);
        parcel.writeString(accountKitId);
        parcel.writeString(fullname);
        parcel.writeString(email);
        parcel.writeString(address);
        parcel.writeString(avartar);
        parcel.writeString(birthday);
        parcel.writeString(gender);
        parcel.writeString(accesstoken);
        parcel.writeString(platform);
        parcel.writeString(lastLoginDate);
        parcel.writeString(lastLoginIpAddress);
        parcel.writeString(lastLoginUserAgent);
        parcel.writeInt(loginCount);
        parcel.writeString(accountExpiredDate);
        parcel.writeInt(revenue);
        // The boolean is sent as an int rather than a byte, and the constructor mirrors this with
        // readInt.
        parcel.writeInt(isOnline?1:0);
        parcel.writeString(lat);
        parcel.writeString(lng);
        parcel.writeString(pointRating);
        parcel.writeInt(numberOfRating);
        parcel.writeString(pointTotal);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);

    }
    /**
     * Android uses this static CREATOR to rebuild technician objects from a Parcel and to allocate
     * typed arrays for them.
     */
    public static final Creator<technician> CREATOR = new Creator<technician>() {
        public technician createFromParcel(Parcel in) {
            return new technician(in);
        }

        public technician[] newArray(int size) {
            return new technician[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor that the Parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * A plain Gson model for a person's full name and phone from booking JSON; either getter returns
 * null when its key is absent from the reply.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer or technician embedded in a booking.
 */
public class User {
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getFullname() {
        return fullname;
    }

    public String getPhone() {
        return phone;
    }
}

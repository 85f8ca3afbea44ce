/*
 * Holds one token string that Gson writes under the JSON key idToken rather than under the field's
 * own name.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.SerializedName;

public class Auth {
    @SerializedName("idToken")
    String authorizationCode = null;

    public Auth(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}

/*
 * AppController stores the token in ServiceGenerator.token and uses the activity to host the
 * location dialog when one is needed.
 */
package com.zaldevex.v3.psi_home.events;

import com.zaldevex.v3.psi_home.HomeActivity;

public class OpenDeviceSetup {
    public String token;
    public HomeActivity activity;

    public OpenDeviceSetup(String token, HomeActivity activity) {
        this.token = token;
        this.activity = activity;
    }
}

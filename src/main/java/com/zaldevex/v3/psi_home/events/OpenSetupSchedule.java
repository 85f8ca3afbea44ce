/*
 * AppController stores the token in ServiceGenerator.token and opens JobScheduleActivity.
 */
package com.zaldevex.v3.psi_home.events;

public class OpenSetupSchedule {
    public String token;
    public OpenSetupSchedule(String token) {
         this.token = token;
    }
}

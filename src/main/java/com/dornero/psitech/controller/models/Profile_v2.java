/*
 * Gson model wrapping a nested technician object that carries a full name and a rating, both held
 * as strings.
 */
package com.dornero.psitech.controller.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile_v2 {

    /**
     * Static nested class, so Gson can instantiate it without an enclosing Profile_v2 instance.
     */
    public static class TechnicianV2 {

        @Expose
        @SerializedName("fullname")
        private String fullname;
        /**
         * The rating stays a string, so callers must parse it before numeric use; it is
         * package-private, unlike fullname.
         */
        @Expose
        @SerializedName("pointRating")
        String pointRating;

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getPointRating() {
            return pointRating;
        }

        public void setPointRating(String pointRating) {
            this.pointRating = pointRating;
        }

    }


    @Expose
    @SerializedName("technician")
    private TechnicianV2 technician;

    public TechnicianV2 getTechnician() {
        return technician;
    }

    public void setTechnician(TechnicianV2 technician) {
        this.technician = technician;
    }

}

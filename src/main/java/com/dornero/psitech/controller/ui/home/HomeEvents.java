package com.dornero.psitech.controller.ui.home;

import android.location.Location;

/**
 * Events of the older home screen.
 */
public class HomeEvents {

    /**
     * Asks the home to reload its job lists.
     */
    public static class ReloadInProgressEvent {
    }

    /**
     * The technician's new position.
     */
    public static class OnLocationChanged {
        public Location location;

        /**
         * The location is stored as given; nothing here checks it for null, and the field stays
         * public and writable.
         */
        public OnLocationChanged(Location location) {
            this.location = location;
        }
    }
}

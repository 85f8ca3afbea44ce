package com.dornero.psitech.controller.manager.events.navigation;

/**
 * Asks the host to show a booking's place on a map.
 */
public class MapViewLocationEvent {
    /**
     * Both are kept as text, and HomeActivity joins them as "lat,lng" to build a geo URI.
     */
    String lat;
    String lng;

    public MapViewLocationEvent(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

// Stand-in for Google Play services location's LocationServices (play-services-location is not
// on Maven Central): gives the fused location client, which hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}

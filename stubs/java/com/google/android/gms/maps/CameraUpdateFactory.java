// Stand-in for Google Play services maps' CameraUpdateFactory: the camera changes the app makes
// (a whole position, a new target keeping zoom/tilt/bearing, a new zoom keeping the rest).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(previous -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(previous -> new CameraPosition.Builder(previous).target(latLng).build());
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(previous -> new CameraPosition.Builder(previous).zoom(zoom).build());
    }
}

// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API, stood
// in): the image of a marker, by drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

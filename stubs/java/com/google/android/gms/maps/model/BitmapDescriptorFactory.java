// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps Android API,
// stood in).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps Android API, stood
// in): the camera moves the code asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition from(CameraPosition c) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition from(CameraPosition c) {
                return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
            }
        });
    }

    /** Centres on the bounds, at the closest zoom whose 256-unit world tile still spans them. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition from(CameraPosition c) {
                // This stub ignores the padding and the map view's size, and zoom comes from the
                // larger degree span alone, while the Maps API fits the bounds inside the padded
                // view.
                double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                        bounds.northeast.longitude - bounds.southwest.longitude);
                float zoom = span <= 0 ? 21f
                        : (float) Math.max(0, Math.min(21, Math.floor(Math.log(360.0 / span) / Math.log(2))));
                return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
            }
        });
    }
}

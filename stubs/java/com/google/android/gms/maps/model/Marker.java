// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps Android API, stood in): a
// marker that a map holds.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return (title == null ? "marker" : title) + " at " + position.latitude + "," + position.longitude;
    }
}

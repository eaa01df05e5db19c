/*
 * Serializable latitude and longitude pair, set by the constructor and read directly through its
 * public fields.
 */
package com.ralvirix.generica.location;

import java.io.Serializable;

public class Coordinate2D implements Serializable {

    public double latitude;
    public double longitude;

    public Coordinate2D (double lat, double longi) {
        latitude = lat;
        longitude = longi;
    }
}

package com.ralvirix.generica.location;

/**
 *
 * Esta indica al padre que se obtuvo la localizacion actual.
 * */

public  interface LocationManagerDelegate {

    /**
     * Called at most once per request, after which the manager drops the delegate.
     */
    void locationManagerFinshedWithCoords(CustomLocationManager locationManager, Double latitude, Double longitude);
}

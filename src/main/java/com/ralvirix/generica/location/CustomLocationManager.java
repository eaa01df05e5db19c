/*
 * Keeps one shared listener on the platform's GPS and network location providers and hands a
 * single coordinate to a LocationManagerDelegate. startRetrievingCurrentLocationWithDelegate
 * stores the delegate and a caller object on the shared instance. retrieveCurrentLocation then
 * does one of three things: it reuses the last reading if it is at most five minutes old, returns
 * the last known coordinate or (0, 0) when no provider is on or no reading exists, or restarts the
 * provider listeners. Readings arrive in onLocationChanged, which stores the reading, notifies the
 * delegate and stops all updates. The delegate is dropped after each notification, so every
 * callback needs its own request.
 */
package com.ralvirix.generica.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.ralvirix.generica.IamatApplication;

import java.util.Date;

public class CustomLocationManager implements LocationListener {

    /**
     * Created lazily by getLocationManager; every static entry point works through this one
     * instance, so the delegate and data are shared by all callers.
     */
    private static CustomLocationManager shareInstance;
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000. A reading whose age is at most this
     * value is reused without asking the providers again.
     */
    private static final int LOCATION_EXPIRATION_TIME = ((1000 * 60) * 5); // 5 minutos.

    /**
     * Most recent reading from onLocationChanged, null until the first one arrives; its getTime is
     * compared with the wall clock to judge freshness.
     */
    private Location lastReadLocation;

    private LocationManagerDelegate delegate;
    /**
     * Kept so the delegate, which receives this manager in its callback, can read it back through
     * getData; each new request overwrites it.
     */
    private Object data;

    //region GETTERS/SETTERS

    public Object getData() {
        return data;
    }

    //endregion

    //region STATIC METHODS

    public static void startRetrievingCurrentLocationWithDelegate(LocationManagerDelegate theDelegate, Object data) {
        // Delegate and data are set before retrieveCurrentLocation because that call may notify at
        // once, when a fresh or fallback coordinate is already at hand.
        CustomLocationManager currentManager = CustomLocationManager.getLocationManager();
        currentManager.delegate = theDelegate;
        currentManager.data = data;
        currentManager.retrieveCurrentLocation(true);
    }

    public static Location createLocation(double latitude, double longitude) {
        // GPS_PROVIDER only labels the Location object; nothing is requested from the platform
        // here.
        Location newLocation = new Location(LocationManager.GPS_PROVIDER);

        newLocation.setLatitude(latitude);
        newLocation.setLongitude(longitude);

        return  newLocation;
    }

    public static void setup() {
        // Creating the instance early starts the provider listeners in the constructor, so a
        // reading may already be stored when the first request comes in.
        CustomLocationManager.getLocationManager();
    }

    public static CustomLocationManager getLocationManager () {
        if (shareInstance == null) {
            shareInstance = new CustomLocationManager();
        }

        return shareInstance;
    }

    //endregion

    //region CONSTRUCTOR/DESCTRUCTOR

    public CustomLocationManager () {
        // Listening starts as soon as the instance exists, before any delegate is set; a reading
        // that arrives with no delegate is only stored. Requesting updates without location
        // permission makes the platform throw a SecurityException.
        startLocationListeners();
    }

    //endregion

    //region INNER METHODS

    private void retrieveCurrentLocation(boolean showMessageIfGPSIsDisabled) {

        // Example: a reading taken 240000 ms ago passes (240000 <= 300000) and is returned at
        // once; one taken 360000 ms ago falls through to the next checks.
        if (this.lastReadLocation != null &&
                ((new Date()).getTime() - this.lastReadLocation.getTime()) <= LOCATION_EXPIRATION_TIME) {
            Log.i("ClinicApp", "SMLocationManager - retrieveCurrentLocation: we already have a valid coordinate.");
            notifyToDelegate(lastReadLocation.getLatitude(), lastReadLocation.getLongitude());
        }
        else if (!this.isGPSEnabled() || this.lastReadLocation == null) {
            //El GPS esta desactivado o no hay ubicacion previa, devuelvo la ultima ubicacion posible.
            Log.i("ClinicApp", "SMLocationManager - retrieveCurrentLocation: return default location.");

            // Reached with no reading, giving (0, 0), or with a stale reading while both providers
            // are off, giving that stale coordinate.
            Coordinate2D newCoordinate = getLastReadLocation(showMessageIfGPSIsDisabled);
            notifyToDelegate(newCoordinate.latitude, newCoordinate.longitude);
        }
        else {
            //Obtengo una nueva ubicacion
            Log.i("ClinicApp", "SMLocationManager - retrieveCurrentLocation: start listening to a new location.");
            // Reached only with a stale reading and at least one provider on; the delegate is
            // notified later from onLocationChanged.
            startLocationListeners();
        }
    }

    private boolean isGPSEnabled () {

        LocationManager locationManager =
                (LocationManager)IamatApplication.getAppContext()
                        .getSystemService(Context.LOCATION_SERVICE);

        // Either provider being on counts, matching the two providers requested in
        // startLocationListeners.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private void startLocationListeners () {

        LocationManager locationManager =
                (LocationManager)IamatApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

        // Zero minimum time and distance ask for every update; the first one from either provider
        // ends listening in onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }

    private void notifyToDelegate(double theLatitude, double theLongitude) {
        if (this.delegate != null) {
            this.delegate.locationManagerFinshedWithCoords(this, theLatitude, theLongitude);
        }

        // Clearing the delegate makes each request one-shot: later readings reach no one until a
        // new delegate is set.
        this.delegate = null; //Luego de notificar al delegado, debo destruir la referencia.
    }

    //endregion

    //region PUBLIC METHODS

    /** Devuelve la ultima ubicación valida conocida para el usuario.  Si no existe, devuelve (0, 0).
     * @return Coordinate2D
     */
    public Coordinate2D getLastReadLocation (boolean showMessageIfGPSIsDisabled) {

        if (this.lastReadLocation != null) {
            // A new Coordinate2D is built on each call, so callers may change its fields without
            // touching the stored reading.
            return new Coordinate2D(this.lastReadLocation.getLatitude(), this.lastReadLocation.getLongitude());
        }
        else {
            return new Coordinate2D(
                    0,
                    0);
        }
    }

    //endregion

    //region LocationListener

    @Override
    public void onLocationChanged(Location location) {

        Log.i("ClinicApp", "SMLocationManager - onLocationChanged: provider: " +
                location.getProvider() + " - latitude: " + String.valueOf(location.getLatitude()) +
                " - longitude: " + String.valueOf(location.getLongitude()));

        // Stored before notifying so the freshness check in retrieveCurrentLocation sees this
        // reading on the next request.
        this.lastReadLocation = location;

        notifyToDelegate(this.lastReadLocation.getLatitude(), this.lastReadLocation.getLongitude());

        LocationManager locationManager = (LocationManager) IamatApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Removes this listener from both providers, so a later request with a stale reading must
        // go through startLocationListeners again.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i("ClinicApp", "SMLocationManager - GPS enabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i("ClinicApp", "SMLocationManager - GPS disabled");
    }

    //endregion
}

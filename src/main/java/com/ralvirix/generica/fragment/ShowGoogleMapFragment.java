/*
 * Shows a map with a marker at the coordinates passed in the fragment arguments and, when the
 * user's own position is already known, a second marker and a camera move that fits both points.
 * onActivityCreated starts a location lookup whose delegate callback stores the user's coordinates
 * and sets hasUserPoint. onCreateView reads the arguments, and setUpMap adds a CustomMapFragment
 * to the activity's fragment manager and asks it for the map, which arrives in onMapReady. The
 * user marker is drawn only if the location callback ran before onMapReady. onDestroyView removes
 * the added map fragment again.
 */
package com.ralvirix.generica.fragment;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.location.CustomLocationManager;
import com.ralvirix.generica.location.LocationManagerDelegate;

public class ShowGoogleMapFragment extends Fragment implements LocationManagerDelegate, LocationListener, CustomMapFragment.OnMapReadyListener {

    /**
     * Set only by locationManagerFinshedWithCoords, and read once, in onMapReady.
     */
    protected boolean hasUserPoint = false;

    /**
     * coordX is later used as the latitude and coordY as the longitude of the user's LatLng.
     */
    protected double coordX;
    protected double coordY;

    View mView;
    protected GoogleMap mGoogleMap;

    CustomMapFragment mFragment;

    MapView mapView;

    /**
     * Entry read from the "map" argument, whose address becomes the main marker's title.
     */
    Atcode.Map mMap;
    double mLatitude = 0.0;
    double mLongitude = 0.0;

    public String getFragmentTag() {
        return "fragmentGoogleMap";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Starts the user location lookup, which reports back through
        // locationManagerFinshedWithCoords on this fragment.
        CustomLocationManager.startRetrievingCurrentLocationWithDelegate(this, null);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the arguments are missing or the cast fails, the exception is caught and the error
        // layout is returned instead of the map layout.
        try {
            mView = inflater.inflate(R.layout.fragment_custom_map, container, false);
            // Bundle.getDouble returns 0.0 when a key is absent, so a missing coordinate shows up
            // as 0.0 rather than an error.
            mLatitude = getArguments().getDouble("latitude");
            mLongitude = getArguments().getDouble("longitude");
            mMap = (Atcode.Map) getArguments().getSerializable("map");
            findAndInitViews(mView);
        } catch (Exception e) {
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowGoogleMapFragment", e);
        }
        return mView;
    }

    private void findAndInitViews(View v) {
        setUpMap();
    }

    public String getFragmentPageName() {
        return "googleMapPage";
    }

    private void setUpMap() {

        if (mGoogleMap == null) {
            // Passes this fragment as the OnMapReadyListener, so the map arrives in onMapReady
            // below.
            mFragment = CustomMapFragment.newInstance(this);

            // The child map fragment goes into the activity's fragment manager, not this
            // fragment's, so onDestroyView has to remove it by hand.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.map, mFragment);
            transaction.commit();

            // Initializes the Maps library before any map objects are built.
            MapsInitializer.initialize(getContext());
            mFragment.getMapAsync();
        }

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void locationManagerFinshedWithCoords(CustomLocationManager manager, Double coordX, Double coordY) {
        // Only stores the values; if this runs after onMapReady, the map gets no user marker.
        this.coordX = coordX;
        this.coordY = coordY;
        hasUserPoint = true;
        Log.d("testeo", "obtuvo coordenadas de usuario");
    }

    @Override
    public void onDestroyView() {
        // The transaction runs only while the activity and its fragment manager are still alive;
        // commitAllowingStateLoss lets the removal go through even if state has already been
        // saved.
        if (mFragment != null && getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
        super.onDestroyView();
    }

    /**
     * The parameter shadows the mGoogleMap field, so this method and its listeners use the map
     * passed in, never the field.
     */
    @Override
    public void onMapReady(final GoogleMap mGoogleMap) {

        Log.d("location", "antes de entrar a !=null");
        if (mGoogleMap != null) {
            Log.d("location", "entra a !=null");
            final LatLng atCodePoint = new LatLng(mLatitude, mLongitude);

            if (atCodePoint != null) {
                Log.d("location", "entra a atcodepoint !=null");

                final MarkerOptions marker = new MarkerOptions().position(atCodePoint);
                marker.title(mMap.address);
                mGoogleMap.addMarker(marker);

                // A zero coordinate counts as no position: with hasUserPoint true but coordX 0,
                // only the entry marker is drawn and the else branch runs.
                if (hasUserPoint && coordX != 0 && coordY != 0) {


                    final LatLng usersPoint = new LatLng(coordX, coordY);
                    Log.d("location", "entra a punto usuario");
                    mGoogleMap.addMarker(new MarkerOptions()
                            .position(usersPoint)
                            .title("Your position")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_toggle_radio_button_on)));

                    // The listener clears itself on the first camera change, so the camera
                    // sequence below runs only once and later user pans are left alone.
                    mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            // Move camera.
                            mGoogleMap.setOnCameraChangeListener(null);
                            // Jumps to the entry point at zoom 14, animates to the user's point,
                            // and then frames both points with 10 px padding whether or not that
                            // animation finishes.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 14));
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(usersPoint), new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    builder.include(usersPoint);
                                    builder.include(atCodePoint);
                                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                                }

                                @Override
                                public void onCancel() {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    builder.include(usersPoint);
                                    builder.include(atCodePoint);
                                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                                }
                            });
                        }
                    });
                } else {
                    // Without a user point, the first camera change centres on the entry at zoom
                    // 14, again only once.
                    mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            // Move camera.
                            mGoogleMap.setOnCameraChangeListener(null);
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 14));
                        }
                    });

                }
            }
        }
    }
}

/*
 * Shows a detail card for a map entry (title, address, description and an image) next to an
 * embedded MapView centred on the entry's coordinates. onCreateView reads the arguments, fills the
 * views, forwards onCreate to the MapView and asks for the map. It also fetches the entry's style
 * and tints the title bar with its header colour. onMapReady adds the marker and camera once
 * location permissions are held; otherwise it requests them and onRequestPermissionsResult does
 * the setup. The resume, pause, destroy and low-memory callbacks are passed on to the MapView, and
 * the button hands the entry to a listener set from outside.
 */
package com.ralvirix.generica.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.media.MediaManager;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ShowMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Request code that links the permission request in checkLocationPermissions to the case
     * handled in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 942;
    protected TextView tituloEvento;
    protected TextView addressEvent;
    protected TextView descripcionMiniMapa;
    protected ImageView miniMapaImage;
    protected Button btnGoToEvent;

    private Atcode.Map mMap;

    MapView mapView;
    GoogleMap googleMap;
    private double mLatitud;
    private double mLongitud;

    protected Context context;
    private String mAtcodeName;
    private View myView;
    protected LinearLayout menuTopBar;

    public interface IMapImageOnClickListener {
        void onClick(Atcode.Map map);
    }
    /**
     * Called without a null check from the button handler, so it must be set through
     * setSelectedPeopleListener before the button can be tapped.
     */
    private IMapImageOnClickListener mMapImageOnClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while reading the arguments or building the views swaps in the error
        // layout, and the map is then never set up.
        try {
            View view = inflater.inflate(R.layout.fragment_show_map, container, false);
            myView = view;
            mMap = (Atcode.Map) getArguments().getSerializable("map");
            mAtcodeName = getArguments().getString("atcodename");
            mLatitud = getArguments().getDouble("latitude");
            mLongitud = getArguments().getDouble("longitude");
            findAndInitViews(view);
            initializeMap(savedInstanceState);

            // Style lookup runs asynchronously; the tint is applied to myView whenever the
            // callback arrives.
            Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcodeName, new Iamat.AtcodeCallback() {
                @Override
                public void OnGetAtcodeSuccess(Atcode atcode) {
                    //GETTING COLOR HEAD


                    String color = atcode.style.header_color;
                    // Only six-digit colours get the tint; for example "#3366CC" becomes "3366CC"
                    // and then "#A03366CC", an ARGB colour with A0 as its alpha. Any other length
                    // leaves the header unchanged.
                    if(color.startsWith("#")){
                        color = color.substring(1);
                    }
                    if(color.length() == 6){
                        color = "#A0".concat(color);
                        Log.d("styling", color);
                        View fragmentView = myView;
                        View relative_layout_top_bar_normal = fragmentView.findViewById(R.id.title_mapa_layout);
                        relative_layout_top_bar_normal.setBackgroundColor(Color.parseColor(color));
                    }

                }

                @Override
                public void OnError(RetrofitError error) {
                    // On a failed lookup, the header keeps its layout colour.
                    Log.d("styling","error de atcode");
                }
            });
            return view;
        } catch (Exception e) {
            View view = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowMapFragment", e);
            return view;
        }
    }

    public String getFragmentPageName() {
        return "";
    }

    protected void findAndInitViews(View v) {
        context = getActivity();

        tituloEvento = (TextView) v.findViewById(R.id.miniMapaTitulo);
        addressEvent = (TextView) v.findViewById(R.id.addressEvent);
        descripcionMiniMapa = (TextView) v.findViewById(R.id.miniMapaDescricion);
        miniMapaImage = (ImageView) v.findViewById(R.id.miniMapaImage);
        btnGoToEvent = (Button) v.findViewById(R.id.btnGoToEvent);
        mapView = (MapView) v.findViewById(R.id.mapview);

        String cache;
        // A null title leaves whatever text the layout already has.
        if (null != (cache = mMap.title))
            tituloEvento.setText(cache);

        cache = mMap.address;
        // Blank or null address and description rows are set to GONE, so they take up no space.
        if (null != cache && !cache.trim().isEmpty()) {
            addressEvent.setText(cache);
            addressEvent.setVisibility(View.VISIBLE);
        } else {
            addressEvent.setVisibility(View.GONE);
        }

        cache = mMap.description;
        if (null != cache && !cache.trim().isEmpty()) {
            descripcionMiniMapa.setText(cache);
            descripcionMiniMapa.setVisibility(View.VISIBLE);
        } else {
            descripcionMiniMapa.setVisibility(View.GONE);
        }

        btnGoToEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapImageOnClickListener.onClick(mMap);
            }
        });

        String ImageId = mMap.image;

        // Fetches the media record for the entry's image id and loads the URL from its data.src
        // field into the mini map image.
        MediaManager.getMedia(getActivity(), mAtcodeName, ImageId, new MediaManager.MediaCallback() {
            @Override
            public void onFinishRequest(String mediaJson) {
                try {
                    JSONObject mediaObject = new JSONObject(mediaJson);
                    // optString gives "" when src is missing, but a missing "data" object throws a
                    // JSONException, which is logged, and no image is loaded.
                    String URL = mediaObject.getJSONObject("data").optString("src");
                    Log.d("MAP_URL", "URL " + URL);
                    ImageHelper.getImage(getActivity(), URL, miniMapaImage);
                } catch (JSONException e) {
                    Log.e("Map_JSONException", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void initializeMap(Bundle savedInstanceState) {

        // MapView needs onCreate before getMapAsync. Later lifecycle calls are forwarded in
        // onResume, onPause, onDestroy and onLowMemory.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    public String getFragmentTag() {
        return "fragmentMap";
    }

    /**
     * Stores the listener that receives the entry when btnGoToEvent is tapped.
     */
    public void setSelectedPeopleListener(IMapImageOnClickListener mapImageOnClickListener) {
        mMapImageOnClickListener = mapImageOnClickListener;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        // If any permission is missing, a request is launched and setup waits for
        // onRequestPermissionsResult.
        if(checkLocationPermissions()){
            setGoogleMap();
        }
    }

    private void setGoogleMap(){
        // thrown when the location permission was not granted
        try{
            googleMap.setMyLocationEnabled(true);
        }catch (SecurityException e){

        }

        // Marks the entry and animates the camera to it at zoom 15.
        LatLng location = new LatLng(mLatitud, mLongitud);

        googleMap.addMarker(new MarkerOptions().position(location));
        MapsInitializer.initialize(getActivity());
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(location, 15f);
        googleMap.animateCamera(center);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Returns true only when both fine and coarse location are granted; otherwise it requests only
     * the missing ones and returns false. For example, with coarse granted and fine denied, it
     * requests fine alone.
     */
    private boolean checkLocationPermissions(){
        boolean canShowMyLocation = true;
        int fineLocationPermissions = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermissions = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (fineLocationPermissions != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermissions != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if(!listPermissionsNeeded.isEmpty()){
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_LOCATION);
            canShowMyLocation = false;
        }
        return canShowMyLocation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSIONS_REQUEST_LOCATION:
                // Runs setup whatever grantResults holds, so a denial still gets the marker and
                // camera, without the my-location layer. Other request codes are ignored.
                setGoogleMap();
                break;
        }
    }

}

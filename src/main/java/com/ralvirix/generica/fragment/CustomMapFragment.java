/*
 * Wraps the support map fragment so that a parent fragment implementing the nested
 * OnMapReadyListener receives the GoogleMap. A caller starts loading with the no-argument
 * getMapAsync, which registers this fragment as the callback. onMapReady then keeps the map and
 * passes it to the parent. onCreateView passes the kept map again whenever the view is rebuilt
 * after the map has arrived.
 */
package com.ralvirix.generica.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class CustomMapFragment extends SupportMapFragment implements OnMapReadyCallback {
    Fragment mParentFragment;
    private GoogleMap map;

    public CustomMapFragment() {
    }

    public CustomMapFragment(Fragment parentFragment){
        this.mParentFragment = parentFragment;
    }

    public static CustomMapFragment newInstance(Fragment parentFragment) {
        CustomMapFragment fragment = new CustomMapFragment(parentFragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // On the first view creation map is still null, so only later rebuilds notify the parent
        // here.
        if(mParentFragment != null && map != null && mParentFragment instanceof OnMapReadyListener) {
            ((OnMapReadyListener)mParentFragment).onMapReady(map);
        }
        return v;
    }

    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        if(mParentFragment != null && this.map != null && mParentFragment instanceof OnMapReadyListener) {
            ((OnMapReadyListener)mParentFragment).onMapReady(this.map);
        }
    }

    public void getMapAsync() {
        super.getMapAsync(this);
    }

    public interface OnMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }
}

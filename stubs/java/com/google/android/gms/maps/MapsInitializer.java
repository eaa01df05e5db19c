// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Maps Android API, stood in):
// there is nothing to set up; 0 means success.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}

// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK 4.x, stood in): remembers the
// application context; nothing else needs setting up.
package com.facebook;

import android.content.Context;

import standin.StandIn;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext != null ? applicationContext : StandIn.context();
    }

    public static String getApplicationId() {
        return StandIn.account("facebook.app_id");
    }
}

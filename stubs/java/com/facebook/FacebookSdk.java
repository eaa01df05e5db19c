// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK 4.x, stood in): there is nothing to
// set up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}

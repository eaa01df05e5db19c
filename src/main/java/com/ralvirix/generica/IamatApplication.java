/*
 * Sets up the app-wide services when the process starts, and gives screens static hooks that
 * report screens and events, which here are only written to the log at info level. onCreate lets
 * the parent class run first, then stores the application context in a static field that
 * getAppContext returns; before onCreate has run, that getter returns null.
 */
package com.ralvirix.generica;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvirix.core.Iamat;
import com.ralvirix.interactivo_v2.TimeLine;
import com.ralvirix.social.ParseHelper;

/**
 * The app: sets up the image loader, Parse and the iam.at client before any screen, and records
 * the screens and events that the screens report.
 */
public class IamatApplication extends TimeLine {

    private static final String TAG = "IamatApplication";
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // The image loader is set up only when no configuration is set on it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ParseHelper.initializeParse(this);
        Iamat.getInstance(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void sendEvent(String category, String action) {
        sendEvent(category, action, null, null);
    }

    public static void sendEvent(String category, String action, String label) {
        sendEvent(category, action, label, null);
    }

    /**
     * Label and value are appended only when non-null, so sendEvent("chat", "open") logs "event
     * chat/open".
     */
    public static void sendEvent(String category, String action, String label, String value) {
        Log.i(TAG, "event " + category + "/" + action + (label == null ? "" : "/" + label)
                + (value == null ? "" : "/" + value));
    }

    public static void sendViewFragment(String screen) {
        Log.i(TAG, "screen " + screen);
    }
}

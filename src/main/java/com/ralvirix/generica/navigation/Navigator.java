/*
 * Single shared instance, created on first use, that starts screens from a given activity: the
 * atcode selector, which returns a result, and the about screen, shown through the activity's own
 * transition. Each method with a body does nothing when the activity is null.
 */
package com.ralvirix.generica.navigation;

import android.app.Activity;
import android.content.Intent;

import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.AtcodeSelectorActivity;
import com.ralvirix.generica.BaseDetailActivity;
import com.ralvirix.generica.about.AboutActivity;

public class Navigator {

    private static Navigator _Instance = null;


    private void Navigator()
    {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static Navigator getInstance()
    {
        if (_Instance == null)
            _Instance = new Navigator();

        return _Instance;
    }

    /**
     * The atcodes array goes under the extra key "atcodes"; the selector's result comes back to
     * the activity's onActivityResult with this requestCode.
     */
    public void navigateToAtcodeList(Activity activity, Metadata.Atcodes[] atcodes, int requestCode) {
        if (activity != null) {
            Intent intentToLaunch = AtcodeSelectorActivity.getCallingIntent(activity);

            intentToLaunch.putExtra("atcodes", atcodes);

            activity.startActivityForResult(intentToLaunch, requestCode);
        }
    }

    public void navigateToAtcode(Activity activity, Metadata.Atcodes atcode) {

    }

    /**
     * The activity is cast to BaseDetailActivity, so any other activity type throws
     * ClassCastException.
     */
    public void navigateToAbout(Activity activity, String defaultAtcode) {
        if (activity != null) {
            Intent intentToLaunch = AboutActivity.getCallingIntent(activity, defaultAtcode);

            ((BaseDetailActivity)activity).transitionTo(intentToLaunch);
        }
    }
}

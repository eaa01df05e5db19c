/*
 * Opens the about screen of one atcode: getCallingIntent puts the atcode name in the intent, and
 * onCreate hands that name to a ShowAboutFragment placed in content_frame.
 */
package com.ralvirix.generica.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvirix.generica.BaseDetailActivity;
import com.ralvirix.generica.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the about section of the atcode passed in the "atcodename" extra.
 */
public class AboutActivity extends BaseDetailActivity {

    private static final String ARG_ATCODE = "atcodename";

    public static Intent getCallingIntent(Context context, String atcode) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(ARG_ATCODE, atcode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Only on a fresh start: after a recreation the fragment manager restores the fragment it
        // already holds, and replacing again would swap it for a new one.
        if (savedInstanceState == null) {
            String atcodeName = getIntent().getStringExtra(ARG_ATCODE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, ShowAboutFragment.newInstance(atcodeName))
                    .commit();
        }
    }

    /**
     * Wraps the base context with Calligraphy so the inflated views go through its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Shows the activity_hack layout and calls finish on every resume, so this activity closes almost
 * as soon as it becomes visible.
 */
package com.ralvirix.generica;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class HackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hack);
        Log.d("HackActivity", "onCreate");
    }

    // Closes itself as soon as it comes to the foreground
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}

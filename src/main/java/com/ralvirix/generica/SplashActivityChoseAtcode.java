/*
 * Loads app metadata at launch and sends the user to onboarding for one atcode, or to a selector
 * when there are several. onCreate chooses what to request: first the intent's "atcode" extra,
 * then the atcode_name resource, then the atcode_tag resource. The request goes through Iamat with
 * the callback built by initMetadataCallback, so that method must run before the request. The
 * callback caches the metadata JSON. It then finishes after a Snackbar when there are no atcodes,
 * opens onboarding for a single atcode, or starts AtcodeSelectorActivity for several.
 * onActivityResult handles the selector's choice, and a network error falls back to the cached
 * metadata.
 */
package com.ralvirix.generica;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivityChoseAtcode extends BaseDetailActivity {
    

    /**
     * Holds the value the metadata was requested with, and is also the shared-prefs key for the
     * cached "metadata" and "atcodes" entries, so reads and writes meet under the same key.
     */
    String mAtcodeName;
    protected String mAtcodeSelected;
    /**
     * Request code used to start the selector; onActivityResult only acts on results carrying it.
     */
    static int RC_ATCODE_SELECTOR=666;

    /**
     * Shows a cancelable progress dialog and keeps it in dialog for dismissWaitDialog; any
     * exception is logged rather than thrown.
     */
    public void showWaitDialog(String message){

        try {
            dialog = ProgressDialog.show(this, "", message);
            dialog.setCancelable(true);
            Log.d("dialog","show wait dialog");

        }catch (Exception ex){
            Log.e("HomeFragment","showWaitDialog",ex);
        }
    }
    /**
     * Does nothing when no dialog was ever shown; failures while dismissing are only logged.
     */
    public void dismissWaitDialog(){

        Log.d("dialog","mProgressDialog "+(dialog!=null));
        try{

            if(dialog!=null){
                Log.d("dialog","dismiss wait dialog");
                dialog.dismiss();
            }


        }catch (Exception ex){
            Log.e("HomeFragment","dismissWaitDialog",ex);
        }
    }


    private ProgressDialog dialog;

    private static final String TAG = "SplashActivityCA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before the requests below, because metadataCallback is passed to Iamat as a
        // value; calling it later would pass null.
        initMetadataCallback();

        //get metadatas
        Iamat iamat;

        Log.d("Lifecycle","create splash");


        setContentView(R.layout.activity_splash);

        String atcodeFromIntent = getAtcodeFromIntent();
        Log.d("lifecycle","atcodeFromIntent "+atcodeFromIntent);
        String atcodesTag = getString(R.string.atcode_tag);
        Log.d("lifecycle","atcodesTag "+atcodesTag);
        String atcodesName = getString(R.string.atcode_name);
        Log.d("lifecycle","atcodesName "+atcodesName);

        iamat = null;
        // Priority is intent extra, then name resource, then tag resource; only the tag case uses
        // getMetadataByTag. If all three are empty, no request is made and the splash layout
        // simply stays on screen.
        if (null!=atcodeFromIntent && !atcodeFromIntent.isEmpty()){
            mAtcodeName = atcodeFromIntent;
            iamat = Iamat.getInstance(this);
            iamat.getMetadataByAtcode(this, atcodeFromIntent, metadataCallback);
        } else if (!atcodesName.isEmpty()) {
            mAtcodeName=atcodesName;
            iamat = Iamat.getInstance(this);
            iamat.getMetadataByAtcode(this, atcodesName, metadataCallback);
        } else if (!atcodesTag.isEmpty()){
            mAtcodeName=atcodesTag;
            iamat = Iamat.getInstance(this);
            iamat.getMetadataByTag(this, atcodesTag, metadataCallback);
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        // Wrapping the base context with Calligraphy lets its custom fonts apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selector returns the chosen atcode as JSON under "atcode". It is cached as
        // "metadata-atcode" under that atcode's own key, with "multiatcode" set to true to record
        // that it was picked from several.
        if(requestCode==RC_ATCODE_SELECTOR && data!=null) {
            String json = data.getStringExtra("atcode");
            Gson gson = new GsonBuilder().create();
            Metadata.Atcodes atcode = gson.fromJson(json, Metadata.Atcodes.class);

            Utilities.saveStringToSharedPrefs(this,atcode.atcode,"metadata-atcode",json);
            Utilities.saveBooleanToSharedPrefs(this,atcode.atcode,"multiatcode",true);

            Log.d("lifecycle","splash atcode selected "+atcode.atcode);
            openOnboarding(atcode);
        }

    }

    /**
     * The full atcode list is stored in shared prefs under mAtcodeName rather than sent in the
     * intent; the intent only carries mAtcodeName as the key.
     */
    protected void openSelectorAtcode(final Metadata.Atcodes[] atcodes){

        Intent i = new Intent(SplashActivityChoseAtcode.this, AtcodeSelectorActivity.class);
        ArrayList<Metadata.Atcodes> lstAtcodes = new ArrayList<>( Arrays.asList(atcodes));

        Utilities.saveStringToSharedPrefs(this,mAtcodeName,"atcodes",new Gson().toJson(lstAtcodes));

        i.putExtra("atcode",mAtcodeName);
        transitionForResultTo(i,RC_ATCODE_SELECTOR);
    }

    protected Iamat.MetadataCallback metadataCallback;
    protected void initMetadataCallback(){
        // The success path caches the metadata and branches on the number of atcodes: zero, one,
        // or more. The error path reuses the same branching on the cached copy.
        metadataCallback = new Iamat.MetadataCallback(){
            @Override
            public void OnGetMetadataSuccess(Metadata metadata) {
                Log.d("lifecycle", "photo " + metadata.user.data.photo_url);
                Log.d("lifecycle", "name " + metadata.user.data.name);
                //save metadata localy
                Gson gson = new Gson();
                String meta = gson.toJson(metadata);
                // Cached under mAtcodeName so getMetadataLocal, which reads the same key, can
                // fall back to it when the network call fails.
                Utilities.saveStringToSharedPrefs(SplashActivityChoseAtcode.this,mAtcodeName,"metadata",meta);
                Log.d(TAG, "MetadataLocal: "+meta);

                Log.d("lifecycle","metadata success");

                // With no atcodes there is nothing to open, so a Snackbar is shown and the
                // activity finishes once it is dismissed.
                if (metadata.atcodes.length == 0 ) {
                    Snackbar.make(findViewById(R.id.layoutLogin), "No hay eventos asociados a esta app", Snackbar.LENGTH_LONG)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                    finish();
                                }
                            })
                            .show();


                } else {
                    // A single atcode skips the selector: it is cached with "multiatcode" false
                    // and onboarding opens directly.
                    if (metadata.atcodes.length == 1) {
                        Log.d("lifecycle","metadata 1 atcode "+metadata.atcodes[0].atcode);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gsonAtcodes = gsonBuilder.create();
                        String json = gsonAtcodes.toJson(metadata.atcodes[0]);

                        Utilities.saveStringToSharedPrefs(SplashActivityChoseAtcode.this, metadata.atcodes[0].atcode, "metadata-atcode",json);
                        Utilities.saveBooleanToSharedPrefs(SplashActivityChoseAtcode.this, metadata.atcodes[0].atcode, "multiatcode",false);

                        openOnboarding(metadata.atcodes[0]);

                    } else {

                        Log.d("lifecycle", "metadata muchos");
                        openSelectorAtcode(metadata.atcodes);

                    }
                }
            }
            @Override
            public void OnError(RetrofitError error) {

                //retrieve local metadata
                Metadata metaLocal = getMetadataLocal();
                // With no network and no cache, only a Toast is shown and the splash stays open.
                if (metaLocal == null) {
                    Log.d(TAG, "MetadataLocal: NULL");
                    Toast.makeText(SplashActivityChoseAtcode.this,R.string.conectate,Toast.LENGTH_LONG).show();
                } else {
                    Log.d(TAG, "lifecycle: metadata success");

                    // Cached metadata follows the same one-or-many routing as the success branch,
                    // so the app can start offline after one successful load.
                    if (metaLocal.atcodes.length == 1){
                        Log.d(TAG,"lifecycle: metadata 1 atcode "+metaLocal.atcodes[0].atcode);

                        Gson json = new GsonBuilder().create();
                        String json1 = json.toJson(metaLocal.atcodes[0]);
                        Utilities.saveStringToSharedPrefs(SplashActivityChoseAtcode.this,metaLocal.atcodes[0].atcode,"metadata-atcode",json1);
                        Utilities.saveBooleanToSharedPrefs(SplashActivityChoseAtcode.this,metaLocal.atcodes[0].atcode,"multiatcode",false);


                        openOnboarding(metaLocal.atcodes[0]);

                    } else {

                        Log.d(TAG, "lifecycle: metadata muchos");
                        openSelectorAtcode(metaLocal.atcodes);
                    }
                }

                Log.e("metadata", "failure", error);

            }
        };




    }

    /**
     * Copies the atcode's onboarding entries, treating a null array as an empty list. It builds
     * the onboarding intent and finishes the splash, so Back does not return to it.
     */
    private void openOnboarding(Metadata.Atcodes c) {
            ArrayList<Metadata.Onboarding> onboardingArrayList = new ArrayList<>();
            if (c.onboarding!=null){
                for (Metadata.Onboarding o : c.onboarding){
                    onboardingArrayList.add(o);
                }
            }

            final Intent onboardingActivity = OnboardingActivity.getIntent(SplashActivityChoseAtcode.this, c.atcode, onboardingArrayList);
            final Intent intentIncoming = getIntent();
            Uri data = intentIncoming.getData();
            Log.d("notification","splashactivity uri "+data);
            // Extras and data URI of the intent that opened the splash are copied, so a
            // notification or link URI reaches onboarding; the chosen atcode stays.
            onboardingActivity.putExtras(intentIncoming);
            onboardingActivity.putExtra("atcode", c.atcode);
            onboardingActivity.setData(data);

            startActivity(onboardingActivity);
            // Replaces the default activity transition with a fade.
            overridePendingTransition( R.anim.fade_in, R.anim.fade_out);

            finish();

    }

    /**
     * Returns "" when the intent has no extras, but returns whatever getString gives when extras
     * exist without "atcode". onCreate therefore checks both null and empty.
     */
    public String getAtcodeFromIntent(){
        Bundle extras = getIntent().getExtras();
        String atcode="";
        //here we verify that the intent has extras and let's check if the given Values is in there
        if (extras != null) {
            atcode = extras.getString("atcode");
        }
        return atcode;
    }


    /**
     * Reads the JSON that OnGetMetadataSuccess cached under mAtcodeName and turns it back into a
     * Metadata object; returns null when nothing, or an empty string, is stored.
     */
    private Metadata getMetadataLocal() {

        String meta = Utilities.loadStringFromSharedPrefs(this, mAtcodeName, "metadata");
        if (meta !=null && !meta.isEmpty()) {
            JsonParser parser = new JsonParser(); //from gson
            JsonElement el = parser.parse(meta);

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            return gson.fromJson(el, Metadata.class);

        } else
            return null;
    }
}

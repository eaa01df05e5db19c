/*
 * Runs the app's entry screen: it loads server metadata for the atcode named in resources and then
 * either reveals the login options, sends the user to team selection, or opens the main screen.
 * Facebook, Google, Twitter and LinkedIn sign-ins each build a credentials object and feed it into
 * registerUser, which stores the returned user and branches on its teams the same way the metadata
 * check does. Team picks come back through onActivityResult and are posted to the server before
 * the main screen opens. mAtcodeSelected is set in onCreate before any server call, since every
 * request and stored preference is keyed by it.
 */
package com.ralvirix.generica;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.EmailPost;
import com.ralvirix.core.models.FacebookCredentials;
import com.ralvirix.core.models.GoogleCredentials;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.LinkedInCredentials;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.TwitterCredentials;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.interactivo.Utilities;
import com.ralvirix.social.FacebookHelper;
import com.ralvirix.social.FacebookUser;
import com.ralvirix.social.GooglePlusHelper;
import com.ralvirix.social.GoogleUser;
import com.ralvirix.social.LinkedInHelper;
import com.ralvirix.social.LinkedInUser;
import com.ralvirix.social.LinkedLoginActivity;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Custom fonts come from the wrapped base context, and each path that reaches openMainActivity
 * also finishes this activity.
 */
public class SplashActivity extends FragmentActivity {
	
    /**
     * Request code passed to startActivityForResult when openSelectorAtcode launches the atcode
     * selector.
     */
    static int RC_ATCODE_SELECTOR = 666;
    /**
     * Holds only the most recent ProgressDialog; each showWaitDialog call replaces the reference,
     * so dismissWaitDialog can close only the latest one.
     */
    private ProgressDialog dialog;
    /**
     * Loaded from a string resource in onCreate; used as the atcode for every server call and as
     * the preferences namespace for cached metadata and user JSON.
     */
    String mAtcodeSelected;
    /**
     * Twitter login only completes if onActivityResult forwards results to this client, which is
     * why it is created in onCreate before any click can start authorization.
     */
    TwitterAuthClient mTwitterAuthClient;
    private String TWITTER_KEY = "";
    private String TWITTER_SECRET = "";
    /**
     * When true, showSocialLogin also reveals the password layout after applying the atcode's
     * social-login flags.
     */
    private boolean passwordLogin = true;

    /**
     * The dialog is cancelable so the user can back out of a slow request; any exception while
     * showing it is logged rather than thrown.
     */
    public void showWaitDialog(String message) {
        try {
            dialog = ProgressDialog.show(this, "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        }catch(Exception ex){
            Log.e("HomeFragment", "showWaitDialog", ex);
        }
    }
    /**
     * The null check covers flows that reach registerUser without ever showing a dialog, such as
     * the LinkedIn path, whose error branch still calls this method.
     */
    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog!= null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        }catch(Exception ex){
            Log.e("HomeFragment", "dismissWaitDialog", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mTwitterAuthClient = new TwitterAuthClient();
        // HTTPS setup on the shared API instance has to happen before checkIfLoggedWithIamat and
        // the click handlers issue requests through it.
        IamatServerApi.getInstance().initHttps(this,"userAgent","apikey");
        mAtcodeSelected = getString(R.string.atcode_name);
        Log.d("AtcodeSelected", mAtcodeSelected);

        final LinearLayout socialContainer = (LinearLayout) findViewById(R.id.layoutLogin);
        findViewById(R.id.saltear_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Iamat.getInstance(SplashActivity.this).getUser(SplashActivity.this);
			}
		});
        final Button facebookLogin = (Button) findViewById(R.id.facebook_login);
        final Button googleLogin = (Button) findViewById(R.id.google_login);
        final Button twitterLogin = (Button) findViewById(R.id.login_button);
        final Button btnSubscribe = (Button) findViewById(R.id.btn_subscribe);
        final Button linkedinLogin = (Button) findViewById(R.id.linkedin_login);

        // The metadata request is asynchronous, so the listeners below are attached before its
        // answer arrives; the login container is made visible only by the anonymous branch of that
        // callback.
        checkIfLoggedWithIamat(socialContainer);

        // Helper callbacks are registered before any button can be pressed, so a finished Facebook
        // or Google sign-in always has a registerUser handler waiting.
        initializeAndRegisterFacebookCallback();
        initializeAndRegisterGooglePlusCallback();

        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the request is never attempted; the user gets a toast
                // asking them to connect instead.
                if (Utilities.isNetworkConnected(SplashActivity.this)) {
                    final EditText etMail = (EditText) findViewById(R.id.editMail);
                    if (!etMail.getText().toString().isEmpty()) {
                        EmailPost emailPost = new EmailPost();
                        emailPost.email = etMail.getText().toString();
                        // Any successful response opens the main screen directly, logging the body
                        // only; this path skips registerUser and team selection, and any failure
                        // shows the generic sorry toast.
                        IamatServerApi.getInstance().service.isAuthorized(mAtcodeSelected, emailPost, new retrofit.Callback<Response>() {
                            @Override
                            public void success(Response s, Response response) {
                                Log.d("Response_Email", "" + s);
                                openMainActivity(mAtcodeSelected);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(SplashActivity.this, R.string.lo_sentimos, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Toast.makeText(SplashActivity.this, R.string.ingresa_tu_correo_electronico, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.saltear_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getUser result is not awaited here; the main screen opens immediately after
                // the call is issued.
                Iamat.getInstance(SplashActivity.this).getUser(SplashActivity.this);
                openMainActivity(mAtcodeSelected);
            }
        });

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(SplashActivity.this)) {
                    FacebookHelper.registerWithFacebook(SplashActivity.this);
                } else {
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                }
            }
        });

        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(SplashActivity.this)) {
                    GooglePlusHelper.getInstance(SplashActivity.this).connectWithGoogle();
                } else {
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                }
            }
        });

        twitterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNetworkConnected(SplashActivity.this)) {
                    // Twitter sign-in is two asynchronous steps: authorize yields a session, then
                    // verifyCredentials on that session fetches the profile used to build the
                    // credentials.
                    mTwitterAuthClient.authorize(SplashActivity.this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                        @Override
                        public void success(final Result<TwitterSession> resultSession) {
                            // The wait dialog appears only after authorization succeeds; it is
                            // closed either by registerUser or by the profile-failure branch
                            // below.
                            showWaitDialog(getString(R.string.espere));
                            Twitter.getApiClient(resultSession.data).getAccountService().verifyCredentials(true, false, new com.twitter.sdk.android.core.Callback<User>() {
                                @Override
                                public void success(Result<User> resultUser) {
                                    TwitterCredentials credentials = new TwitterCredentials(resultUser.data.idStr, resultUser.data.name, resultUser.data.screenName,
                                            resultUser.data.description, resultUser.data.profileImageUrl);
                                    registerUser(credentials);
                                }

                                @Override
                                public void failure(TwitterException e) {
                                    dismissWaitDialog();
                                    Toast.makeText(SplashActivity.this, R.string.lo_sentimos, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void failure(TwitterException e) {
                            // No dialog has been shown at this stage, so an authorization failure
                            // needs nothing dismissed and only prints the stack trace.
                            e.printStackTrace();
                        }
                    });
                } else {
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                }
            }
        });

        linkedinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNetworkConnected(SplashActivity.this)) {
                    // The task opens the LinkedIn login screen; its outcome returns through
                    // onActivityResult, recognised there by the LINKEDIN_ACTIVITY_RESULT result
                    // code.
                    new LinkedInHelper.ConnectLinkedInTask(SplashActivity.this).execute();
                } else {
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        // Wrapping must happen here, before onCreate inflates the layout, so the inflated views
        // pick up the Calligraphy fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RC_SELECT_TEAM is the request code selectTeam uses to start TeamSelectorActivity. The result must
        // carry a "teams" extra holding an ArrayList of team ids, or the cast below fails.
        if(requestCode == TeamSelectorActivity.RC_SELECT_TEAM){
            // A null intent, e.g. when the team selector finishes without setting a result, leaves
            // the user on this screen with nothing posted.
            if(data == null) return;
            final ArrayList<String> teamIds = (ArrayList<String>) data.getSerializableExtra("teams");
            Log.d("lifecycle", "splash atcode selected " + teamIds);
            // The Atcode object is fetched again because teamsSelected needs it alongside the
            // chosen team ids; only when both calls succeed does the main screen open.
            Iamat.getInstance(this).getAtcodeInfo(this, mAtcodeSelected, new Iamat.AtcodeCallback() {
                @Override
                public void OnGetAtcodeSuccess(Atcode atcode) {
                    Iamat.getInstance(SplashActivity.this).teamsSelected(SplashActivity.this, atcode, teamIds, new retrofit.Callback<Response>() {
                        @Override
                        public void success(Response s, Response response) {
                            openMainActivity(mAtcodeSelected);
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(SplashActivity.this, R.string.lo_sentimos, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                @Override
                public void OnError(RetrofitError error) {
                    Log.d("RetrofitErrorFail", error.getMessage());
                    Toast.makeText(SplashActivity.this, R.string.lo_sentimos, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // Every other result is passed to all three SDK handlers in turn so that whichever
            // sign-in flow is pending can complete and invoke its registered callback.
            super.onActivityResult(requestCode, resultCode, data);
            Log.d("result","rc="+requestCode+"res"+resultCode);
            GooglePlusHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
            FacebookHelper.onActivityResult(requestCode, resultCode, data);
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);

            //linkedin
            if (resultCode == LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT){
                LinkedInHelper.linkedInCallback(this, data, mAtcodeSelected, new LinkedInHelper.LinkedInUserCallback() {
                    @Override
                    public void onFinishRequest(LinkedInUser user) {
                        Log.d("LinkedInUser", "OK");
                        // Unlike the other providers, no wait dialog is shown before registering a
                        // LinkedIn user.
                        LinkedInCredentials credentials = new LinkedInCredentials(user.id, user.firstName, user.lastName, user.pictureUrl, user.description, user.company, user.position);
                        registerUser(credentials);
                    }

                    @Override
                    public void onFailureRequest(String failure) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }

    }

    /**
     * The array is copied into an ArrayList so putExtra takes the Serializable overload; each
     * Metadata.Atcodes element therefore has to be serializable for the intent to be delivered.
     */
    private void openSelectorAtcode(Metadata.Atcodes[] atcodes) {
        Intent selectorActivity = new Intent(this, AtcodeSelectorActivity.class);
        ArrayList<Metadata.Atcodes> lstAtcodes = new ArrayList<>(Arrays.asList(atcodes));
        selectorActivity.putExtra("atcodes", lstAtcodes);
        startActivityForResult(selectorActivity, RC_ATCODE_SELECTOR);
    }
    /**
     * finish removes the splash from the back stack, so pressing back from MainActivity does not
     * return here.
     */
    private void openMainActivity(String atcodeName){
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("atcodename", atcodeName);
        startActivity(i);
        finish();
    }
    /**
     * Saves the fetched metadata as JSON under the "metadata" key in the atcode's preferences,
     * which getMetadataLocal reads back when a later request fails.
     */
    private void checkIfLoggedWithIamat(final View v) {
        Iamat.getInstance(SplashActivity.this).getMetadataByAtcode(this, mAtcodeSelected, new Iamat.MetadataCallback() {
            @Override
            public void OnGetMetadataSuccess(Metadata metadata) {
                Gson gson = new Gson();
                String meta = gson.toJson(metadata);
                com.ralvirix.core.Utilities.saveStringToSharedPrefs(SplashActivity.this, mAtcodeSelected, "metadata", meta);
                // Anonymous users see the login options; otherwise teams decide: a null or empty
                // team list, e.g. size 0, goes to selectTeam, while one or more teams opens the
                // main screen.
                if (metadata.user.data.anonymous){
                    v.setVisibility(View.VISIBLE);
                    showSocialLogin();
                } else {
                    if(metadata.user.data.teams == null || metadata.user.data.teams.size() == 0 ){
                        Log.d("OnRegisterUser", "TEAMS");
                        selectTeam(mAtcodeSelected);
                    }
                    else {
                        Log.d("OnRegisterUser", "NO TEAMS");
                        openMainActivity(mAtcodeSelected);
                    }
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                // Offline fallback: the cached metadata lets the user in only if it lists at least
                // one team; no cache or no teams shows the connect toast and the user stays here.
                Metadata metadataLocal = getMetadataLocal();
                if(metadataLocal == null){
                    Log.d("MetadataLocal", "NULL");
                    Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                } else {
                    if(metadataLocal.user.data.teams != null && metadataLocal.user.data.teams.size() != 0 )
                    {
                        Log.d("OnRegisterUser", "NO TEAMS");
                        openMainActivity(mAtcodeSelected);
                    } else {
                        Toast.makeText(SplashActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
                    }
                }
                error.printStackTrace();
            }
        });
    }
    /**
     * Launches TeamSelectorActivity only when the atcode defines at least one team; with none,
     * e.g. a null or zero-length array, the main screen opens directly. A request error is only
     * logged, leaving the user on this screen.
     */
    private void selectTeam(final String atcodeName) {
        Iamat.getInstance(SplashActivity.this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if(atcode.teams != null && atcode.teams.length > 0) {
                    final Intent i = new Intent(SplashActivity.this, TeamSelectorActivity.class);
                    i.putExtra("atcodeName", atcodeName);
                    startActivityForResult(i, TeamSelectorActivity.RC_SELECT_TEAM);
                }else {
                    openMainActivity(mAtcodeSelected);
                }
            }
            @Override
            public void OnError(RetrofitError error) {
                Log.e("onCreate", "getAtcodeInfo", error);
            }
        });
    }

    private void initializeAndRegisterGooglePlusCallback() {
        // The callback is stored on the shared helper instance, which invokes it after
        // connectWithGoogle and the forwarded activity result finish.
        GooglePlusHelper.getInstance(this).setOnregisterUserCallback(new GooglePlusHelper.GoogleUserCallback() {
            @Override
            public void onFinishRequest(GoogleUser user) {
                showWaitDialog(getString(R.string.espere));
                GoogleCredentials credentials = new GoogleCredentials(user.id, user.name, user.profile_image_url, user.email);
                registerUser(credentials);
            }
            @Override
            public void onFailureRequest(String failure) {
            }
        });
    }

    private void initializeAndRegisterFacebookCallback() {
        FacebookHelper.initializeFacebook(getApplicationContext(), new FacebookHelper.FacebookUserCallback() {
            @Override
            public void onFinishRequest(FacebookUser user) {
                showWaitDialog(getString(R.string.espere));
                FacebookCredentials credentials = new FacebookCredentials(user.id, user.first_name, user.last_name, user.middle_name, user.gender, user.email);
                // The Facebook id is stored under the "userFacebookId" key in the atcode's
                // preferences before registration, so it is saved even if registration then fails.
                com.ralvirix.core.Utilities.saveStringToSharedPrefs(SplashActivity.this, getString(R.string.atcode_name), "userFacebookId",user.id);
                registerUser(credentials);
            }
            @Override
            public void onFailureRequest(FacebookException e) {
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Common endpoint for every social provider: it dismisses the wait dialog on both outcomes and
     * shows the sorry toast on error.
     */
    private void registerUser(ISocialCredentials credentials) {
        IamatController.registerUser(SplashActivity.this, credentials, new Iamat.RegisterUserCallback() {
            @Override
            public void OnError(RetrofitError error) {
                dismissWaitDialog();
                Toast.makeText(SplashActivity.this, R.string.lo_sentimos, Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnRegisterUser(IamatUser iamatUser) {
                Log.d("RegisterUser", "MetadataOK");
                Gson gson = new Gson();
                String userInfo = gson.toJson(iamatUser);
                // The user JSON is saved under "iamat-user", the same key getIamatUserLocal reads.
                com.ralvirix.core.Utilities.saveStringToSharedPrefs(SplashActivity.this, mAtcodeSelected, "iamat-user", userInfo);
                dismissWaitDialog();
                // Same team rule as the metadata check: no teams leads to selectTeam, any teams
                // opens the main screen.
                if(iamatUser.data.teams == null || iamatUser.data.teams.size() == 0 ){
                    Log.d("OnRegisterUser", "TEAMS");
                    selectTeam(mAtcodeSelected);
                }
                else{
                    Log.d("OnRegisterUser", "NO TEAMS");
                    openMainActivity(mAtcodeSelected);
                }
            }
        });
    }

    private void showSocialLogin() {
        // Each provider button is hidden when the atcode's requiredSocialLogin flag for it is
        // false, so only allowed options stay visible; on error all buttons stay as laid out and
        // the failure is only logged.
        Iamat.getInstance(SplashActivity.this).getAtcodeInfo(this, mAtcodeSelected, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                Log.d("showSocialLogin", "entraa!");
                if(!atcode.requiredSocialLogin.facebook)
                    findViewById(R.id.facebook_login).setVisibility(View.GONE);
                if(!atcode.requiredSocialLogin.twitter)
                    findViewById(R.id.login_button).setVisibility(View.GONE);
                if(!atcode.requiredSocialLogin.linkedin)
                    findViewById(R.id.linkedin_login).setVisibility(View.GONE);
                if(!atcode.requiredSocialLogin.google)
                    findViewById(R.id.google_login).setVisibility(View.GONE);
                if(!atcode.requiredSocialLogin.skip)
                    findViewById(R.id.saltear_login).setVisibility(View.GONE);
                if(passwordLogin)
                    findViewById(R.id.layoutPassword).setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.e("onCreate", "getAtcodeInfo", error);
            }
        });
    }

    /**
     * Returns null when nothing has been cached or the stored string is empty; otherwise the text
     * is parsed to a JsonElement and mapped onto Metadata with Gson. The preferences namespace
     * comes from the same resource that sets mAtcodeSelected.
     */
    private Metadata getMetadataLocal(){
        String meta = com.ralvirix.core.Utilities.loadStringFromSharedPrefs(this, getString(R.string.atcode_name), "metadata");
        Metadata metadata = null;
        if(meta != null && !meta.isEmpty()) {
            JsonParser parser = new JsonParser();
            JsonElement tradeElement = parser.parse(meta);
            Gson gson = new GsonBuilder().create();
            metadata = gson.fromJson(tradeElement, Metadata.class);
        }
        return metadata;
    }

    /**
     * Same lookup as getMetadataLocal but for the "iamat-user" JSON written by registerUser,
     * returning null when none is stored.
     */
    private IamatUser getIamatUserLocal(){
        String user = com.ralvirix.core.Utilities.loadStringFromSharedPrefs(this, getString(R.string.atcode_name), "iamat-user");
        IamatUser iamatUser = null;
        if(user != null && !user.isEmpty()) {
            JsonParser parser = new JsonParser();
            JsonElement tradeElement = parser.parse(user);
            Gson gson = new GsonBuilder().create();
            iamatUser = gson.fromJson(tradeElement, IamatUser.class);
        }
        return iamatUser;
    }

}

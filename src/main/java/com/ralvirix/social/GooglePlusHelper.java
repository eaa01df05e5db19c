/*
 * Drives Google+ sign-in through a GoogleApiClient built for the Plus API and login scope, with
 * this helper as its connection and failure listener. connectWithGoogle starts a connection. A
 * failure that carries a resolution is launched with startIntentSenderForResult under RC_SIGN_IN,
 * and the hosting Activity must forward its onActivityResult here so that the client reconnects.
 * On connection, onConnected reads the current person and account name into a GoogleUser for the
 * callback given to setOnregisterUserCallback, which must be set before connecting.
 * mSignInProgress tracks whether sign-in was asked for or a resolution is already showing.
 */
package com.ralvirix.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

public class GooglePlusHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<People.LoadPeopleResult>{

    /**
     * Request code for the resolution activity and error dialog; onActivityResult acts only on
     * this value.
     */
    private static final int RC_SIGN_IN = 0;

    /**
     * STATE_DEFAULT means a connection failure is only recorded and no resolution is launched.
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * STATE_SIGN_IN means the next connection failure launches its resolution right away.
     */
    private static final int STATE_SIGN_IN = 1;
    /**
     * STATE_IN_PROGRESS means a resolution is on screen, so further failures don't overwrite the
     * stored intent or error.
     */
    private static final int STATE_IN_PROGRESS = 2;

    public GoogleApiClient mGoogleApiClient;
    private Activity mActivity;

    private int mSignInProgress;
    /**
     * The resolution and error code from the latest handled failure, used by resolveSignInError
     * and createErrorDialog.
     */
    private PendingIntent mSignInIntent;
    private int mSignInError;
    private GoogleUserCallback mRegisterUserCallback;

    /**
     * Single shared instance. After the first getInstance call, later Activity arguments are
     * ignored until destroyInstance clears it.
     */
    static GooglePlusHelper mGooglePlusHelper;

    public String getGoogleToken() {
        return null;
    }

    public GooglePlusHelper(Activity context) {
        this.mActivity = context;
        mGoogleApiClient=buildGoogleApiClient();
    }

    public void connectWithGoogle() {
        if(mGoogleApiClient.isConnected()){
            Log.d("googleplus","isConnected");
        }else{
            Log.d("googleplus","is not Connected");
        }
        // It connects only when no attempt is pending, and it sets STATE_SIGN_IN first so that a
        // failure goes straight to resolution.
        if(!mGoogleApiClient.isConnecting()){
            Log.i("googlePlus","is not connecting");
            mSignInProgress=STATE_SIGN_IN;
            mGoogleApiClient.connect();
        }

    }

    public void disconnect(){
        if(mGoogleApiClient.isConnected()){
            mGoogleApiClient.disconnect();
        }
    }

    public void signOut(){
        Log.d("googlePlus","signOut");
        if(mGoogleApiClient.isConnected()){
            Log.d("googlePlus","signOut inside");
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * If the user completed the resolution (RESULT_OK), a new failure is resolved again. If they
     * cancelled, the state drops to default so a failure is only recorded. Either way the client
     * reconnects to get a fresh result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Log.d("googleplus", "RC_SIGN_IN");
            if (resultCode == Activity.RESULT_OK) {
                mSignInProgress = STATE_SIGN_IN;
            } else {
                mSignInProgress = STATE_DEFAULT;
            }

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }else{
                Log.d("googleplus","isConnecting");
            }
        }
    }


    public void setOnregisterUserCallback(GoogleUserCallback callback) {
        this.mRegisterUserCallback = callback;
    }

    /**
     * Registers this object as both the connection callback and the failure listener, so
     * onConnected and onConnectionFailed below receive the client's events.
     */
    private GoogleApiClient buildGoogleApiClient() {
        GoogleApiClient.Builder builder=new GoogleApiClient.Builder(mActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API, Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_LOGIN);
        return builder.build();
    }

    public static GooglePlusHelper getInstance(Activity context){
        if(mGooglePlusHelper==null){
            Log.i("googlePlus","new GooglePlusHelper");
            mGooglePlusHelper=new GooglePlusHelper(context);
        }
        return mGooglePlusHelper;
    }

    public static void destroyInstance(){
        mGooglePlusHelper=null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i("googlePlus","onConnected");
        // The current person and account name can be read only on a connected client, which is why
        // this happens in onConnected.
        Person currentUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        GoogleUser obj=new GoogleUser(currentUser.getId(),currentUser.getDisplayName(),
                currentUser.getImage().getUrl(),
                Plus.AccountApi.getAccountName(mGoogleApiClient),
                currentUser.getAboutMe());
        mRegisterUserCallback.onFinishRequest(obj);
        // Resets the state so that a later failure doesn't launch a resolution on its own.
        mSignInProgress = STATE_DEFAULT;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reopened at once, and onConnected then runs again and delivers
        // the user again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("googlePlus", "onConnectionFailed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
        // API_UNAVAILABLE is only logged, and no resolution is attempted for it.
        if(connectionResult.getErrorCode() == ConnectionResult.API_UNAVAILABLE){
            Log.w("googlePlus","API Unavailable.");
        }
        else if (mSignInProgress != STATE_IN_PROGRESS) {
            mSignInIntent = connectionResult.getResolution();
            mSignInError = connectionResult.getErrorCode();

            if (mSignInProgress == STATE_SIGN_IN) {
                resolveSignInError();
            }
        }

        // The user is considered signed out whenever there is no
        // connection to Google Play services.
        onSignedOut();
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleData) {
        // It logs each loaded person's display name, and the finally block closes the buffer to
        // release it even if logging throws.
        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            PersonBuffer personBuffer = peopleData.getPersonBuffer();
            try {
                int count = personBuffer.getCount();
                for (int i = 0; i < count; i++) {
                    Log.d("googleplus", personBuffer.get(i).getDisplayName());
                }
            } finally {
                personBuffer.close();
            }
        } else {
            Log.e("googlePlus", "Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    /**
     * Launches the stored resolution. If no intent is available, it shows an error dialog built
     * from mSignInError.
     */
    private void resolveSignInError() {
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or
            // resolve an error.  For example if the user needs to
            // select an account to sign in with, or if they need to consent
            // to the permissions your app is requesting.
            try {
                // Send the pending intent that we stored on the most recent
                // OnConnectionFailed callback.  This will allow the user to
                // resolve the error currently preventing our connection to
                // Google Play services.
                mSignInProgress = STATE_IN_PROGRESS;
                // The result comes back through the Activity under RC_SIGN_IN and must be
                // forwarded to onActivityResult.
                mActivity.startIntentSenderForResult(mSignInIntent.getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.i("googlePlus", "Sign in intent could not be sent: "
                        + e.getLocalizedMessage());
                // The intent was canceled before it was sent.  Attempt to connect to
                // get an up to date connection result.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // Google Play services wasn't able to provide an intent for some
            // error types, so we show the default Google Play services error
            // dialog which may still start an intent on our behalf if the
            // user can resolve the issue.
            createErrorDialog().show();
        }
    }

    private void onSignedOut() {
    }

    /**
     * For a user-recoverable error, it returns the Play services dialog, which can start its own
     * RC_SIGN_IN resolution, and cancelling that dialog resets the state to default. For any other
     * error, it returns an empty AlertDialog.
     */
    private Dialog createErrorDialog() {
        if (GooglePlayServicesUtil.isUserRecoverableError(mSignInError)) {
            return GooglePlayServicesUtil.getErrorDialog(
                    mSignInError,mActivity, RC_SIGN_IN, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.e("googlePlus",
                                    "Google Play services resolution cancelled");
                            mSignInProgress = STATE_DEFAULT;
                        }
                    });
        } else {
            return new AlertDialog.Builder(mActivity).create();
        }
    }

    /**
     * Receives the GoogleUser built in onConnected.
     */
    public interface GoogleUserCallback {
        void onFinishRequest(GoogleUser userGoogle);
        void onFailureRequest(String msgError);
    }
}

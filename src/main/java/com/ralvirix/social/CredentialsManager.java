/*
 * Stores the Auth0 id, access and refresh tokens and the token type in a private SharedPreferences
 * file, and checks whether the stored id token is still accepted. saveCredentials and
 * deleteCredentials write the four keys, and getCredentials reads them back with missing keys as
 * null. checkTokenExpiration validates the id token through a profile lookup. If that fails,
 * refreshToken gets a new id token with the stored refresh token, saves it and reports through
 * OnExpired. Each check ends in one callback call.
 */
package com.ralvirix.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.Delegation;
import com.auth0.android.result.UserProfile;

public class CredentialsManager {

    /**
     * Keys inside the preferences file. Renaming one leaves values stored under the old key
     * unread.
     */
    public static class Constants {
        public static final String AUTH0_SHARED_PREFERENCES_KEY = "AUTH0_SHARED_PREFERENCES_KEY";
        public static final String ID_TOKEN = "AUTH0_ID_TOKEN";
        public static final String REFRESH_TOKEN = "AUTH0_REFRESH_TOKEN";
        public static final String ACCESS_TOKEN = "AUTH0_ACCESS_TOKEN";
        public static final String CREDENTIAL_TYPE = "AUTH0_CREDENTIAL_TYPE";
    }

    /**
     * onSuccess gets the stored credentials when the id token is accepted, and OnExpired gets the
     * refreshed ones. onFailure gets a short message when there is no id token or the refresh
     * fails.
     */
    public interface Auth0ValidCredentialCallback{
        public void onSuccess(Credentials credentials);
        public void onFailure(String message);
        public void OnExpired(Credentials credentials);
    }

    public static void checkTokenExpiration(final Context context, final Auth0ValidCredentialCallback credentialCallback){
        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        final AuthenticationAPIClient aClient = new AuthenticationAPIClient(auth0);
        // Null before any sign-in or after deleteCredentials, which leads to the IdToken null
        // failure below.
        String idtoken = CredentialsManager.getCredentials(context).getIdToken();

        Log.d("auth0","idtoken present = " + (idtoken != null));
        Log.d("auth0","Refresh token present = " + (CredentialsManager.getCredentials(context).getRefreshToken() != null));

        if(idtoken!=null){

            aClient.tokenInfo(idtoken).start(new BaseCallback<UserProfile, AuthenticationException>() {
                @Override
                public void onSuccess(UserProfile payload) {
                    Log.d("auth0","Credential Valid");
                    credentialCallback.onSuccess(CredentialsManager.getCredentials(context));
                }

                @Override
                public void onFailure(AuthenticationException error) {
                    // Any lookup failure, not only an expired token, leads to a refresh attempt.
                    CredentialsManager.refreshToken(context, aClient, credentialCallback);
                }
            });
        }else{
            credentialCallback.onFailure("IdToken null");
        }

    }

    //Validate with Refresh token
    public static void refreshToken(final Context context, AuthenticationAPIClient aClient, final Auth0ValidCredentialCallback credentialCallback){
        Log.d("auth0","Refresh token present = " + (CredentialsManager.getCredentials(context).getRefreshToken() != null));
        // Exchanges the stored refresh token for a delegation result whose id token replaces the
        // stored one.
        aClient.delegationWithRefreshToken(CredentialsManager.getCredentials(context).getRefreshToken()).start(new BaseCallback<Delegation, AuthenticationException>() {
            @Override
            public void onSuccess(Delegation payload) {

                Credentials oldCredentials = CredentialsManager.getCredentials(context);
                String newIdToken = payload.getIdToken();
                long expires = payload.getExpiresIn();

                // Keeps the stored access token, type and refresh token, so only the id token
                // changes. Expiry is null, as in getCredentials.
                Credentials credentials = new Credentials(newIdToken, oldCredentials.getAccessToken(), oldCredentials.getType(), oldCredentials.getRefreshToken(), (Long) null);
                CredentialsManager.saveCredentials(context, credentials);

                credentialCallback.OnExpired(credentials);

            }

            @Override
            public void onFailure(AuthenticationException error) {
                Log.d("auth0",error.getDescription());
                credentialCallback.onFailure("refresh token failed");
            }
        });

        // Logged as soon as the request starts, before its result is known.
        Log.d("auth0","Credential invalid");
    }

    public static void saveCredentials(Context context, Credentials credentials) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constants.AUTH0_SHARED_PREFERENCES_KEY, context.MODE_PRIVATE);
        // commit writes synchronously, so a getCredentials call right after sees these values.
        sharedPref.edit()
                .putString(Constants.ID_TOKEN, credentials.getIdToken())
                .putString(Constants.REFRESH_TOKEN, credentials.getRefreshToken())
                .putString(Constants.ACCESS_TOKEN, credentials.getAccessToken())
                .putString(Constants.CREDENTIAL_TYPE, credentials.getType())
                .commit();

    }

    public static Credentials getCredentials(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(Constants.AUTH0_SHARED_PREFERENCES_KEY, context.MODE_PRIVATE);

        // The fifth argument is the expiry, which is not stored and so is passed as null.
        Credentials credentials = new Credentials(
                sharedPref.getString(Constants.ID_TOKEN, null),
                sharedPref.getString(Constants.ACCESS_TOKEN, null),
                sharedPref.getString(Constants.CREDENTIAL_TYPE, null),
                sharedPref.getString(Constants.REFRESH_TOKEN, null),
                (Long) null);

        return credentials;

    }

    public static void deleteCredentials(Context context){

        SharedPreferences sharedPref = context.getSharedPreferences(Constants.AUTH0_SHARED_PREFERENCES_KEY, context.MODE_PRIVATE);
        // Putting null removes each key, so getCredentials then returns all-null fields and
        // checkTokenExpiration reports IdToken null.
        sharedPref.edit()
                .putString(Constants.ID_TOKEN, null)
                .putString(Constants.REFRESH_TOKEN, null)
                .putString(Constants.ACCESS_TOKEN, null)
                .putString(Constants.CREDENTIAL_TYPE, null)
                .commit();
    }

}

/*
 * Wraps the Auth0 Android SDK for email and password sign-in and sign-up, social sign-in, user
 * metadata updates and password reset. Each method builds a new Auth0 client from the
 * auth0_client_id and auth0_domain string resources and starts an asynchronous request. Results go
 * to an Auth0UserCallback, as either an Auth0User or the error's description. Every successful
 * sign-in or sign-up stores its Credentials through CredentialsManager before notifying the
 * caller, and saveUserDataToAuth0 reads them back. Some flows chain requests: a profile lookup by
 * id token, then a metadata update.
 */
package com.ralvirix.social;

import android.content.Context;
import android.util.Log;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.management.ManagementException;
import com.auth0.android.management.UsersAPIClient;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class Auth0Helper {

    public static void getAccessToken(){

    }

    public static void login(final Context context, String email, String password, final Auth0UserCallback auth0UserCallback){
        // Nothing is cached between calls, so each call builds its own Auth0 and client objects.
        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        final AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);

        // Uses the database connection named Username-Password-Authentication, the same connection
        // signUp and changePasswordRequest use.
        client
                .login(email, password, "Username-Password-Authentication")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(final Credentials payload) {

                        // Stored before the profile lookup, so the credentials remain saved even
                        // when that lookup fails and the caller gets onFailure.
                        CredentialsManager.saveCredentials(context, payload);

                        // Fetches the profile with the new id token. Its user metadata supplies
                        // name, birthDate and gender for the Auth0User, and any key missing from
                        // the metadata gives a null field.
                        client.tokenInfo(payload.getIdToken()).start(new BaseCallback<UserProfile, AuthenticationException>() {
                            @Override
                            public void onSuccess(UserProfile userProfile) {
                                Log.d("auth0","success!!! type="+payload.getType());
                                auth0UserCallback.onSuccess(new Auth0User(payload.getType(),
                                        payload.getAccessToken(),
                                        payload.getIdToken(),
                                        payload.getRefreshToken(),
                                        (String)userProfile.getUserMetadata().get("name"),
                                        (String)userProfile.getUserMetadata().get("birthDate"),
                                        (String)userProfile.getUserMetadata().get("gender")));
                            }

                            @Override
                            public void onFailure(AuthenticationException error) {
                                // A failed profile lookup reaches the same onFailure as a failed
                                // login, so the caller sees only the description string.
                                auth0UserCallback.onFailure(error.getDescription());
                            }
                        });
                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());
                    }
                });

    }

    /**
     * Reads the stored id token, looks up the profile to get the user id, then writes the three
     * values as user metadata. The Auth0User passed on success carries the stored tokens but no
     * profile fields.
     */
    public static void saveUserDataToAuth0(final Context context, final String name, final String birthDate, final String gender, final Auth0UserCallback auth0UserCallback){
        final Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        final AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);
        // Relies on credentials saved earlier by a login, sign-up or social login. After
        // deleteCredentials the stored id token is null.
        final Credentials credentials = CredentialsManager.getCredentials(context);

        client.tokenInfo(credentials.getIdToken()).start(new BaseCallback<UserProfile, AuthenticationException>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                Log.d("auth0","success!!! type="+credentials.getType());

                // The metadata client is authorised with the id token, not the access token.
                UsersAPIClient usersAPIClient = new UsersAPIClient(auth0, credentials.getIdToken());
                // Only these three keys go into the update.
                Map<String, Object> userMetadata = new HashMap<String, Object>();
                userMetadata.put("name", name);
                userMetadata.put("birthDate", birthDate);
                userMetadata.put("gender", gender);

                 // userProfile.getId() supplies the user id the metadata endpoint is keyed by.
                 usersAPIClient.updateMetadata(userProfile.getId(),userMetadata).start(new BaseCallback<UserProfile, ManagementException>() {
                      @Override
                      public void onSuccess(UserProfile userProfile) {
                          Log.d("auth0","success!!! metadata="+userProfile.getUserMetadata().toString());
                          auth0UserCallback.onSuccess(new Auth0User(credentials.getType(), credentials.getAccessToken(), credentials.getIdToken(), credentials.getRefreshToken()));
                      }

                      @Override
                      public void onFailure(ManagementException error) {
                          auth0UserCallback.onFailure(error.getDescription());
                      }
                  }
                 );

            }

            @Override
            public void onFailure(AuthenticationException error) {
                auth0UserCallback.onFailure(error.getDescription());
            }
        });

    }

    /**
     * Creates a database user and stores the returned credentials. No metadata is written, so the
     * Auth0User has null profile fields.
     */
    public static void signUp(final Context context, String email, String password, final Auth0UserCallback auth0UserCallback){
        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);


        client
                .signUp(email, password, "Username-Password-Authentication")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials payload) {

                        CredentialsManager.saveCredentials(context, payload);

                        Log.d("auth0","success!!! type="+payload.getType());
                        // Built with the four-argument constructor, so name, birthDate and gender
                        // stay null.
                        auth0UserCallback.onSuccess(new Auth0User(payload.getType(), payload.getAccessToken(), payload.getIdToken(), payload.getRefreshToken()));

                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());
                    }
                });

    }

    /**
     * Sign-up followed by the same profile lookup and metadata write as saveUserDataToAuth0, but
     * using the fresh payload tokens rather than stored ones. If a later step fails, the user and
     * the saved credentials already exist when onFailure fires.
     */
    public static void signUp(final Context context, String email, String password, final String name, final String birthDate, final String gender, final Auth0UserCallback auth0UserCallback){
        final Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        final AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);


        client
                .signUp(email, password, "Username-Password-Authentication")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(final Credentials payload) {

                        // Saved before the metadata steps, so the new session stays stored even if
                        // those steps fail.
                        CredentialsManager.saveCredentials(context, payload);

                        client.tokenInfo(payload.getIdToken()).start(new BaseCallback<UserProfile, AuthenticationException>() {
                            @Override
                            public void onSuccess(UserProfile userProfile) {


                                Log.d("auth0","success!!! type="+payload.getType());

                                // Authorised with the new id token from the sign-up payload.
                                UsersAPIClient usersAPIClient = new UsersAPIClient(auth0, payload.getIdToken());
                                Map<String, Object> userMetadata = new HashMap<String, Object>();
                                userMetadata.put("name", name);
                                userMetadata.put("birthDate", birthDate);
                                userMetadata.put("gender", gender);

                                usersAPIClient.updateMetadata(userProfile.getId(), userMetadata).start(new BaseCallback<UserProfile, ManagementException>() {
                                    @Override
                                    public void onSuccess(UserProfile userProfile) {
                                        Log.d("auth0", "success!!! metadata=" + userProfile.getUserMetadata().toString());
                                        // Reports the sign-up tokens and no profile fields, even
                                        // though the metadata was just written.
                                        auth0UserCallback.onSuccess(new Auth0User(payload.getType(), payload.getAccessToken(), payload.getIdToken(), payload.getRefreshToken()));
                                    }

                                    @Override
                                    public void onFailure(ManagementException error) {
                                        auth0UserCallback.onFailure(error.getDescription());
                                    }
                                });

                            }

                            @Override
                            public void onFailure(AuthenticationException error) {
                                auth0UserCallback.onFailure(error.getDescription());
                            }
                        });

                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());
                    }
                });

    }

    /**
     * Exchanges a Facebook access token for Auth0 credentials on the facebook connection and
     * stores them. The Auth0User carries tokens only.
     */
    public static void loginWithFacebook(final Context context, String token, final Auth0UserCallback auth0UserCallback){

        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);

        Log.d("auth0", "Accesstoken received");

        client
                .loginWithOAuthAccessToken(token, "facebook")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials payload) {

                        CredentialsManager.saveCredentials(context, payload);

                        Log.d("auth0","success!!! type="+payload.getType());

                        auth0UserCallback.onSuccess(new Auth0User(payload.getType(), payload.getAccessToken(), payload.getIdToken(), payload.getRefreshToken()));

                    }

                    @Override
                    public void onFailure(AuthenticationException error) {

                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());

                    }
            });

    }

    /**
     * Same exchange as loginWithFacebook, on the google-oauth2 connection.
     */
    public static void loginWithGoogle(final Context context, String token, final Auth0UserCallback auth0UserCallback){

        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);

        Log.d("auth0", "Accesstoken received");

        client
                .loginWithOAuthAccessToken(token, "google-oauth2")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials payload) {

                        CredentialsManager.saveCredentials(context, payload);

                        Log.d("auth0","success!!! type="+payload.getType());

                        auth0UserCallback.onSuccess(new Auth0User(payload.getType(), payload.getAccessToken(), payload.getIdToken(), payload.getRefreshToken()));


                    }

                    @Override
                    public void onFailure(AuthenticationException error) {

                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());

                    }
                });
    }

    /**
     * Same exchange on the twitter connection, with tokens only in the resulting Auth0User.
     */
    public static void loginWithTwitter(final Context context, String token, final Auth0UserCallback auth0UserCallback){

        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);

        client
                .loginWithOAuthAccessToken(token, "twitter")
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials payload) {

                        CredentialsManager.saveCredentials(context, payload);

                        Log.d("auth0","success!!! type="+payload.getType());

                        auth0UserCallback.onSuccess(new Auth0User(payload.getType(), payload.getAccessToken(), payload.getIdToken(), payload.getRefreshToken()));

                    }

                    @Override
                    public void onFailure(AuthenticationException error) {

                        Log.d("auth0", "Error!!! "+error.getDescription());
                        auth0UserCallback.onFailure(error.getDescription());

                    }
                });
    }

    /**
     * Starts a password reset for the database connection. The caller's callback goes straight to
     * the SDK, so this class stores nothing and reports nothing itself.
     */
    public static void changePasswordRequest(Context context, String email, BaseCallback callback){
        Auth0 auth0 = new Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain));
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);
        client.resetPassword(email, "Username-Password-Authentication").start(callback);
    }

    /**
     * Each request chain above ends by calling either onSuccess or onFailure. onFailure receives
     * the SDK error's description string.
     */
    public interface Auth0UserCallback{
        public void onSuccess(Auth0User auth0User);
        public void onFailure(String description);
    }

}

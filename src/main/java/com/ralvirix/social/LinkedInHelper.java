/*
 * Runs a LinkedIn OAuth request-token sign-in in two stages that share the static request token
 * liToken. connectLinkedIn, run off the main thread by ConnectLinkedInTask, gets a request token
 * and opens LinkedLoginActivity on its authorization URL. linkedInCallback is then given the
 * Intent returned from that activity. It exchanges liToken plus the "oauth_verifier" extra for an
 * access token, saves the token in SharedPreferences, fetches the profile and delivers a
 * LinkedInUser. connectLinkedIn must therefore have set liToken first.
 */
package com.ralvirix.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Position;
import com.google.code.linkedinapi.schema.ThreeCurrentPositions;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LinkedInHelper {

    /**
     * Written by connectLinkedIn and read by linkedInCallback; it is null until the first stage
     * succeeds.
     */
    protected static LinkedInRequestToken liToken;

    // LinkedIn
    public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";
    public static final String OAUTH_CALLBACK_HOST = "callback";
    public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;
    /**
     * Name of the SharedPreferences file where linkedInCallback stores the access token, secret
     * and connected flag.
     */
    public static final String LINKED_PREF_NAME = "linked_in_oauth";

    public static final String PREF_TOKEN = "linkedin_token";
    public static final String PREF_TOKENSECRET = "linkedin_token_secret";
    public static final String PREF_REQTOKENSECRET = "linkedin_request_token_secret";
    public static final String LINKEDIN_PREF_KEY_CONNECTED = "connected";

    /**
     * Fetching a request token is network I/O, which Android doesn't allow on the main thread, so
     * this task runs connectLinkedIn in the background.
     */
    public static class ConnectLinkedInTask extends AsyncTask<Void,Void,Void> {

        Activity mActivity;

        public ConnectLinkedInTask(Activity activity) {
            super();
            this.mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            connectLinkedIn(mActivity);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Any exception is only logged. On success, LinkedLoginActivity is started with request code
     * LINKEDIN_ACTIVITY_RESULT and the authorization URL under "auth_url".
     */
    public static void connectLinkedIn(Activity context) {
        try {
            // The consumer key and secret come from string resources, and linkedInCallback reads
            // the same two values again.
            String linkedin_key = context.getString(R.string.linkedin_key);
            String linkedin_secret = context.getString(R.string.linkedin_secret);
            final LinkedInOAuthService oAuthService = LinkedInOAuthServiceFactory
                    .getInstance().createLinkedInOAuthService(linkedin_key, linkedin_secret);

            // Network call. The request token it returns must survive until linkedInCallback
            // exchanges it.
            liToken = oAuthService.getOAuthRequestToken(OAUTH_CALLBACK_URL);

            final Intent intent = new Intent(context, LinkedLoginActivity.class);
            intent.putExtra("auth_url", liToken.getAuthorizationUrl());
            context.startActivityForResult(intent, LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT);

        } catch (Exception e) {
            Log.e("connectLinkedIn", "request token fetch failed", e);
        }
    }

    /**
     * The work runs on a new thread, so the callback methods are called on that worker thread, not
     * on the UI thread.
     */
    public static void linkedInCallback(final Context context, final Intent data, String atcode, final LinkedInUserCallback callback) {
        Log.d("linkedin", "linked in resultcode 20");

        final Handler handler = new Handler();
        final JSONObject jsonObject = new JSONObject();

        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedInUser obj;
                try {
                String linkedin_key = context.getString(R.string.linkedin_key);
                String linkedin_secret = context.getString(R.string.linkedin_secret);
                final LinkedInOAuthService oAuthService = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService(linkedin_key, linkedin_secret);
                // Needs data to carry an "oauth_verifier" extra and liToken to be set; otherwise
                // an exception ends up in onFailureRequest.
                final LinkedInAccessToken accessToken = oAuthService.getOAuthAccessToken(liToken, data.getExtras().getString("oauth_verifier"));

                SharedPreferences pref = context.getSharedPreferences(
                        LINKED_PREF_NAME, 0);
                SharedPreferences.Editor editor = pref.edit();
                // The access token goes under the literal key "oauth_token", and the secret goes
                // under PREF_TOKENSECRET.
                editor.putString("oauth_token", accessToken.getToken());
                editor.putString(LinkedInHelper.PREF_TOKENSECRET,
                        accessToken.getTokenSecret());
                editor.putBoolean(LINKEDIN_PREF_KEY_CONNECTED, true);
                // commit writes synchronously, which is acceptable here because this runs on the
                // worker thread.
                editor.commit();

                LinkedInApiClientFactory factory = LinkedInApiClientFactory.newInstance(linkedin_key, linkedin_secret);
                final LinkedInApiClient client = factory.createLinkedInApiClient(accessToken);

                // Only these fields are requested, so other Person getters have nothing to return.
                Set<ProfileField> connectionFields = EnumSet.of(
                        ProfileField.ID,
                        ProfileField.FIRST_NAME,
                        ProfileField.LAST_NAME,
                        ProfileField.HEADLINE,
                        ProfileField.THREE_CURRENT_POSITIONS,
                        ProfileField.PICTURE_URL
                );

                Person profile = client.getProfileForCurrentUser(connectionFields);

                List<Position> positionList = null;
                // Company and title come from the first current position. With three positions
                // listed, the first is used; with none, both stay empty strings.
                ThreeCurrentPositions threeCurrentPositions = profile.getThreeCurrentPositions();
                if(threeCurrentPositions!=null) positionList = threeCurrentPositions.getPositionList();

                Position position = null;

                String str_company="";
                String str_position="";
                String str_pictureUrl="";

                if(positionList!=null && !positionList.isEmpty()) position = positionList.get(0);
                if(position!=null){
                    str_company=position.getCompany().getName();
                    str_position=position.getTitle();
                }
                // A missing picture URL becomes an empty string instead of null.
                if(profile.getPictureUrl()!=null) str_pictureUrl=profile.getPictureUrl();

                obj=new LinkedInUser(
                        profile.getId(),
                        profile.getFirstName(),
                        profile.getLastName(),
                        str_pictureUrl,
                        profile.getHeadline(),
                        str_company,
                        str_position
                );
                } catch (Exception e) {
                    // Any failure (token exchange, preferences, profile fetch) reports its
                    // message, and the return keeps onFinishRequest from also running.
                    callback.onFailureRequest(e.getMessage());
                    return;
                }
                callback.onFinishRequest(obj);
            }
        }).start();

    }

    public interface LinkedInUserCallback {
        void onFinishRequest(LinkedInUser userLinked);
        void onFailureRequest(String msgError);
        void onCancel();
    }
}

/*
 * Wraps the Facebook SDK login so a caller gets a filled profile object, a cancel or a failure
 * through one static callback. initializeFacebook must run first, since it creates the callback
 * manager that onActivityResult feeds. registerWithFacebook then starts the login; success leads
 * to a Graph profile request, and the fields it returns become a FacebookUser. The callback and
 * the manager are static, so every screen using the class shares them.
 */
package com.ralvirix.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in in two steps. initializeFacebook sets the callback that every later result
 * reaches; registerWithFacebook opens the login, whose result comes back through the host's
 * onActivityResult, then the profile is read with a Graph "me" request.
 */
public class FacebookHelper {

    /**
     * Null until initializeFacebook runs; onActivityResult drops results while it is null.
     */
    private static CallbackManager callbackManager;
    /**
     * Read when each result arrives, not when the login starts, so the callback set last gets it.
     */
    private static FacebookUserCallback mUserCallback;

    /**
     * A later call replaces the callback of an earlier one.
     */
    public static void initializeFacebook(Context context, FacebookUserCallback callback) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        mUserCallback = callback;
        callbackManager = CallbackManager.Factory.create();
        // Each call creates a new manager and registers it on the shared LoginManager; only the
        // newest manager is fed by onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success does not reach the caller yet; it only starts the profile request, which
                // reports later.
                requestUser(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d("FacebookHelper", "login cancelled");
                if (mUserCallback != null) mUserCallback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("FacebookHelper", "login error " + error);
                if (mUserCallback != null) mUserCallback.onFailureRequest(error);
            }
        });
    }

    public static void registerWithFacebook(Activity activity) {
        // The outcome comes back only through the host's onActivityResult, which must forward it
        // to this class.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Hands the login activity's result to the SDK, which answers the callback of
     * initializeFacebook.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static void requestUser(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // With no callback set, the profile is read and then thrown away.
                if (mUserCallback == null) return;
                if (object == null) {
                    mUserCallback.onFailureRequest(new FacebookException("No se pudo leer el perfil de Facebook"));
                    return;
                }
                // The opt getters turn missing fields into empty strings, timezone 0 and verified
                // false, so no field is a Java null.
                FacebookUser user = new FacebookUser(
                        object.optString("id"),
                        object.optString("first_name"),
                        object.optString("email"),
                        object.optString("gender"),
                        object.optString("locale"),
                        object.optString("last_name"),
                        object.optString("link"),
                        object.optString("name"),
                        object.optInt("timezone"),
                        object.optString("updated_time"),
                        object.optBoolean("verified"),
                        object.optString("middle_name"));
                mUserCallback.onFinishRequest(user);
            }
        });
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields named here, so a field added to FacebookUser needs
        // its name in this list too.
        parameters.putString("fields", "id,first_name,middle_name,last_name,name,email,gender,locale,link,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public interface FacebookUserCallback {
        void onFinishRequest(FacebookUser user);

        void onFailureRequest(FacebookException failure);

        void onCancel();
    }
}

/*
 * Stores per-atcode, per-key user settings as JSON strings in the atcode's shared preferences
 * under "settings:" plus the key, and syncs them with the server. saveUserSettings writes locally
 * and posts to the server. updateUserSettings fetches from the server, overwrites the local copy
 * and notifies the single registered callback. loadUserSettings parses the local copy back into
 * JSON. A save result or a fetch failure triggers no callback.
 */
package com.ralvirix.core.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.UserSettingsRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSettingsRepository {

    private static UserSettingsRepository instance = null;
    private IUserSettingsCallback mUserSettingsCallback;

    public interface IUserSettingsCallback {
        void OnSettingsUpdated();
    }

    /**
     * Get a UserSettingsRepository instance, creates one if instance is null
     *
     * @return current UserSettingsRepository instance
     */
    public static UserSettingsRepository getInstance() {
        if (instance == null) {
            instance = new UserSettingsRepository();
        }
        return instance;
    }

    private UserSettingsRepository() {
    }

    /**
     * *
     * Save to server and shared preferences
     * ****************************************
     */
    public void saveUserSettings(final Context context, final String atcode, final String key, final JsonElement settings) {
        // The local copy is written before the request, so loadUserSettings returns the new value
        // whatever the post's outcome.
        String setting = new Gson().toJson(settings);

        Utilities.saveStringToSharedPrefs(context, atcode, "settings:" + key, setting);

        UserSettingsRequest value = new UserSettingsRequest();
        value.value = settings;

        //SEND TO SERVER
        IamatServerApi.getInstance().service.postUserSettings(atcode, key, value, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }


    /**
     * *
     *  Get from network
     * *********************
     */
    public void updateUserSettings(final Context context, final String atcode, final String key) {
        IamatServerApi.getInstance().service.getUserSettings(atcode, key, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // The element is re-serialized with Gson, so the stored form matches what
                // saveUserSettings writes.
                String setting = new Gson().toJson(jsonElement);
                Utilities.saveStringToSharedPrefs(context, atcode, "settings:" + key, setting);
                // Only one callback is held; setUserSettingsCallback replaces any earlier one, and
                // setting null turns notifications off.
                if (mUserSettingsCallback != null) {
                    mUserSettingsCallback.OnSettingsUpdated();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }


    /**
     * *
     * Load user settings from Shared Preferences
     * **********************************************
     */
    public JsonElement loadUserSettings(final Context context, final String atcode, final String key) {
        String setting = Utilities.loadStringFromSharedPrefs(context, atcode, "settings:" + key);

        // When nothing is stored, Gson's fromJson on a null string returns null, so the caller
        // gets null rather than JsonNull.
        return new Gson().fromJson(setting, JsonElement.class);
    }


    /**
     * Returns this so the call can be chained after getInstance().
     */
    public UserSettingsRepository setUserSettingsCallback(IUserSettingsCallback userSettingsCallback) {
        this.mUserSettingsCallback = userSettingsCallback;
        return this;
    }
}

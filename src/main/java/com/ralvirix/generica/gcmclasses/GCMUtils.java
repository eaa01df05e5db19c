package com.ralvirix.generica.gcmclasses;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.GCMRequest;
import com.ralvirix.core.models.GCMResponse;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Push notifications of one atcode: the user's choice is kept in the atcode's prefs
 * ("allowPushNotifications", read by NotificationReceiver), and the device's GCM registration id
 * is sent to the server (or withdrawn from it) for the current user.
 */
public class GCMUtils {

    private static final String TAG = "GCMUtils";
    private static final String REG_ID = "gcmRegId";

    /**
     * Registers the device with GCM off the main thread, then the registration id with the server.
     */
    public static void registerGCM(Context ctx, final String atcode) {
        final Context context = ctx.getApplicationContext();
        Utilities.saveBooleanToSharedPrefs(context, atcode, "allowPushNotifications", true);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return GoogleCloudMessaging.getInstance(context).register(context.getString(R.string.gcm_sender_id));
                } catch (IOException e) {
                    Log.e(TAG, "registerGCM", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String regId) {
                if (regId == null) {
                    return;
                }
                Utilities.saveStringToSharedPrefs(context, atcode, REG_ID, regId);
                IamatServerApi.getInstance().service.registerPush(atcode, buildRequest(context, regId), new Callback<GCMResponse>() {
                    @Override
                    public void success(GCMResponse gcmResponse, Response response) {
                        Log.d(TAG, "registered in server");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "registerPush", error);
                    }
                });
            }
        }.execute();
    }

    /**
     * Tells the server to stop sending pushes of this atcode to the device.
     */
    public static void unregisterPushInServer(Context ctx, String atcode) {
        Context context = ctx.getApplicationContext();
        Utilities.saveBooleanToSharedPrefs(context, atcode, "allowPushNotifications", false);

        String regId = Utilities.loadStringFromSharedPrefs(context, atcode, REG_ID);
        if (regId == null) {
            return;
        }
        IamatServerApi.getInstance().service.unregisterPush(atcode, buildRequest(context, regId), new Callback<GCMResponse>() {
            @Override
            public void success(GCMResponse gcmResponse, Response response) {
                Log.d(TAG, "unregistered in server");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "unregisterPush", error);
            }
        });
    }

    private static GCMRequest buildRequest(Context context, String regId) {
        UserData user = Iamat.getInstance(context).getUser(context);
        return new GCMRequest(user != null ? user.id : null, "Android", regId);
    }
}

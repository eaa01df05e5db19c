/*
 * Estimates how far the server clock is from the device clock for one atcode and stores the result
 * in SharedPreferences named after that atcode. Sync sends sync_time through SocketSingleton and
 * records the send time. It also registers a sync_time_response callback, which parses
 * {timeReceived, timestamp} with Gson, works out the offset assuming equal latency each way,
 * stores it and tells the listener. getServerOffset returns the cached value or the stored one,
 * and 0 if neither exists.
 */
package com.ralvirix.socketIO;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.json.JSONObject;

/**
 * Clase para sincronizar el tiempo entre el dispositivo y el Servicio
 * Devuelve el offset a esa actividad para que puedan sincronizar los timers/clocks
 */
public class SyncTime {
    /**
     * Boxed so that null means "not loaded yet", while 0 stays a valid offset.
     */
    private Long mServerOffset;
    /**
     * 0 means not loaded, so getSyncTimeSent then reads the stored value and a reply handled by a
     * new SyncTime can still use the saved send time.
     */
    protected long mSyncTimeSent;
    SyncFinishedListener mSyncFinishedListener;

    /**
     * Set only when a response has been handled, and not saved, so it starts false for each new
     * SyncTime.
     */
    public boolean syncTimeFinished = false;

    protected long getSyncTimeSent(Context context, String actcode) {
        if (mSyncTimeSent == 0) {
            String syncTimeSent = loadStringFromSharedPrefs(context, actcode, "syncTimeSent");
            if (syncTimeSent != null) {
                try {
                    if (!syncTimeSent.equals(""))
                        mSyncTimeSent = Long.parseLong(syncTimeSent);
                } catch (Exception ex) {
                    Log.e("getSyncTimeSent", syncTimeSent, ex);
                }
            }
        }
        return mSyncTimeSent;
    }

    protected void setSyncTimeSent(Context context, String actcode) {
        mSyncTimeSent = new Date().getTime();
        saveStringToSharedPrefs(context, actcode, "syncTimeSent", String.valueOf(mSyncTimeSent));
    }

    public interface SyncFinishedListener{
        public void OnSyncFinished();
    }

    public void setSyncFinishedListener(SyncFinishedListener listener) {
        this.mSyncFinishedListener = listener;
    }

    /**
     * Funcion que sincroniza el tiempo cliente-servidor
     */
    public void Sync(final Context mContext, final String mAtcode){
        // sendOrder returns at once and emits from another thread, so the send time recorded next
        // is taken at about the same moment as the emit.
        SocketSingleton.getInstance(mAtcode).sendOrder("sync_time", "");
        setSyncTimeSent(mContext, mAtcode);

        SocketSingleton.getInstance(mAtcode).setEventReceiver("sync_time_response", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                try {
                    String args = new JSONObject(eventJson).optString("args");

                    Gson gson =new GsonBuilder().create();
                    // Gson maps by field name, so SyncTimeResponse's fields must match the keys
                    // orderReceived writes for sync_time_response.
                    SyncTimeResponse str = gson.fromJson(args, SyncTimeResponse.class);
                    long offset = CalculateOffset(mContext, mAtcode, str);

                    setServerOffset(mContext, mAtcode, offset);
                    syncTimeFinished = true;

                    if (mSyncFinishedListener != null)
                        mSyncFinishedListener.OnSyncFinished();

                } catch (Exception ex) {
                    Log.e("synctime", ex.getMessage(), ex);
                }
            }
        });

    }

    public class SyncTimeResponse {
        public long timeReceived;
        public long timestamp;
    }

    private long CalculateOffset(Context context, String actcode, SyncTimeResponse socketEvent) {
        long timeSent = getSyncTimeSent(context,actcode);
        long timeReceived = socketEvent.timeReceived;
        long serverTime = socketEvent.timestamp;

        // Example: sent 1000, received 1200, server 5150 gives a delay of 100 and an offset of
        // 5150 − (1200 − 100) = 4050, so local time plus the offset approximates server time.
        long msgDelay = (timeReceived - timeSent) / 2;
        long offset = serverTime - ( timeReceived - msgDelay );

        Log.d("synctime", "timeSent " + timeSent);
        Log.d("synctime", "timeReceived " + timeReceived);
        Log.d("synctime", "serverTime " + serverTime);
        Log.d("synctime", "msgDelay " + msgDelay);
        Log.d("synctime", "offset " + offset);

        return offset;
    }

    public long getServerOffset(final Context context, String atcode) {
        if (mServerOffset == null) {
            long ret = 0;
            String savedOffset = loadStringFromSharedPrefs(context, atcode, "serverOffset");
            if (savedOffset != null)
                ret = Long.parseLong(savedOffset);
            mServerOffset = ret;
        }
        return mServerOffset;
    }

    private void setServerOffset(Context context, String atcode, long serverOffset) {
        mServerOffset = serverOffset;
        saveStringToSharedPrefs(context, atcode, "serverOffset", String.valueOf(mServerOffset));
    }

    /**
     * Guarda informacion en shared preferences
     */
    private void saveStringToSharedPrefs(Context ctx, String atcode, String label, String data) {
        // Si el contexto existe guarda las preferencias
        if (ctx != null) {
            //obtiene las preferencias iamat
            SharedPreferences pref = ctx.getSharedPreferences(atcode, 0);
            //edita las preferencias
            SharedPreferences.Editor editor = pref.edit();

            editor.putString(label, data);
            // commit writes to storage synchronously and blocks the calling thread until the write
            // is done.
            editor.commit();
        }
    }
    /**
     * Obtiene informacion de las shared preferences
     */
    private String loadStringFromSharedPrefs(Context ctx, String atcode, String label) {
        // Returns null when there is no context or no stored value under the label.
        String s = null;
        if (ctx != null) {
            // Mode 0 is private to the app; serverOffset and syncTimeSent share the preferences
            // file named by the atcode.
            SharedPreferences pref = ctx.getSharedPreferences(atcode, 0);
            s = pref.getString(label, null);
        }
        return s;
    }
}

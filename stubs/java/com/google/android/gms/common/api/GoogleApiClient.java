// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services, stood in):
// connect signs in with the stand-in Google account of stubs/accounts.properties (google.*) and
// reports onConnected on the main thread. With google.outcome=cancel the account still has to be
// chosen: the connection fails with SIGN_IN_REQUIRED and a resolution intent, and each later
// connect fails the same way (the user backed out). With google.outcome=error it fails with
// NETWORK_ERROR and no resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class GoogleApiClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.standin.SIGN_IN";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListeners = failedListeners;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        final String outcome = StandIn.account("google.outcome");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if ("signin".equals(outcome)) {
                    connected = true;
                    for (ConnectionCallbacks c : new ArrayList<>(callbacks)) {
                        c.onConnected(null);
                    }
                    return;
                }
                ConnectionResult result;
                if ("cancel".equals(outcome)) {
                    Intent chooser = new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
                    result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE));
                } else {
                    result = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
                }
                for (OnConnectionFailedListener l : new ArrayList<>(failedListeners)) {
                    l.onConnectionFailed(result);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * This stub drops the API and its options, while the Play services builder records them,
         * and its build rejects a client with no API added.
         */
        public <O extends Api.ApiOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * This stub ignores the scope, while the real client asks for it at sign-in.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failedListeners);
        }
    }
}

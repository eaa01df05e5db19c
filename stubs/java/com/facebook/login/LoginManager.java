// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK 4.x, stood in): a login
// completes at once, on the main thread, with the stand-in account of stubs/accounts.properties
// (facebook.*): its token becomes the current AccessToken and the callback registered last gets
// onSuccess. facebook.outcome=cancel makes it call onCancel (the user backed out), error onError.
package com.facebook.login;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Collection<String> permissions) {
        final Set<String> granted = permissions == null ? new HashSet<String>() : new HashSet<>(permissions);
        final String outcome = StandIn.account("facebook.outcome");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> cb = callback;
                if ("cancel".equals(outcome)) {
                    if (cb != null) {
                        cb.onCancel();
                    }
                } else if (!"signin".equals(outcome)) {
                    if (cb != null) {
                        cb.onError(new FacebookException("login failed"));
                    }
                } else {
                    AccessToken token = new AccessToken(StandIn.account("facebook.token"),
                            StandIn.account("facebook.app_id"), StandIn.account("facebook.id"), granted);
                    AccessToken.setCurrentAccessToken(token);
                    if (cb != null) {
                        cb.onSuccess(new LoginResult(token));
                    }
                }
            }
        });
    }
}

/*
 * Wraps Iamat user registration: it passes the context and credentials to the Iamat singleton. On
 * success it tags Crashlytics reports with the user's id, and with the email and name when user
 * data is present, before handing the user to the caller's callback.
 */
package com.ralvirix.generica.controller;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;

import retrofit.RetrofitError;

public class IamatController {

    public static void registerUser(
            final Context context,
            final ISocialCredentials credentials,
            final Iamat.RegisterUserCallback callback) {
        Iamat.getInstance(context).registerUser(
                context,
                credentials,
                new Iamat.RegisterUserCallback() {
                    @Override
                    public void OnRegisterUser(IamatUser iamatUser) {
                        Crashlytics.setUserIdentifier(iamatUser.id);
                        if (iamatUser.data != null) {
                            Crashlytics.setUserEmail(iamatUser.data.email);
                            Crashlytics.setUserName(iamatUser.data.name);
                        }

                        // A null callback is allowed: the Crashlytics tagging still happens, and
                        // errors are then dropped.
                        if (callback != null) {
                            callback.OnRegisterUser(iamatUser);
                        }
                    }

                    @Override
                    public void OnError(RetrofitError e) {
                        if (callback != null) {
                            callback.OnError(e);
                        }
                    }
                }
        );
    }
}

/*
 * Runs Facebook sign-in for the social login screen and passes the resulting user on to the view
 * for registration. initialize registers a callback with FacebookHelper, and login starts the
 * Facebook flow from the view's activity. The owning presenter must forward activity results
 * through onActivityResult so the helper can finish the flow and fire the callback. attachView
 * must come before the other methods, because each one reads the stored view.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.FacebookException;
import com.ralvirix.core.models.FacebookCredentials;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.items.required_social_login.view.ISocialLoginView;
import com.ralvirix.social.FacebookHelper;
import com.ralvirix.social.FacebookUser;

public class FacebookPres implements iSocialOptionsPres<ISocialLoginView> {

    ISocialLoginView iSocialLoginView;

    @Override
    public void initialize() {
        // The callback is registered here once and is reused for every later login attempt.
        FacebookHelper.initializeFacebook(iSocialLoginView.getContexto(),
                new FacebookHelper.FacebookUserCallback() {
                    @Override
                    public void onFinishRequest(FacebookUser user) {

                        // The progress message is shown only after Facebook returns a user, and it
                        // stays up while the registration request runs.
                        iSocialLoginView.showProgress(iSocialLoginView.getContexto().
                                getString(R.string.espere));
                        // The credentials carry the Facebook profile fields that the view needs to
                        // register the user.
                        FacebookCredentials credentials =
                                new FacebookCredentials(user.id, user.first_name, user.last_name,
                                        user.middle_name, user.gender, user.email);

                        IamatApplication.sendEvent("login", "facebook");

                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("facebook")
                                .putSuccess(true));
                        iSocialLoginView.registerUser(credentials);

                    }

                    // Failure and cancel do nothing. No progress was shown before this point, so
                    // there is nothing to hide.
                    @Override
                    public void onFailureRequest(FacebookException failure) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void login() {
        // The cast needs the view's context to be an Activity, or a ClassCastException is thrown.
        FacebookHelper.registerWithFacebook((Activity) iSocialLoginView.getContexto());
    }

    @Override
    public void attachView(ISocialLoginView view) {
        this.iSocialLoginView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Onboarding", "FacebookPres.onActivityResult");
        // The result is handed to the helper, which completes the pending login and calls the
        // callback registered in initialize.
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Runs LinkedIn sign-in and hands the resulting profile to the view for registration. login starts
 * an async task from the view's activity. The outcome comes back through onActivityResult, which
 * parses the returned intent with the stored atcode name. Unlike the other providers, the callback
 * is built on each result rather than in initialize.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ralvirix.core.models.LinkedInCredentials;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.onboarding.items.required_social_login.view.ISocialLoginView;
import com.ralvirix.social.LinkedInHelper;
import com.ralvirix.social.LinkedInUser;

public class LinkedinPres implements iSocialOptionsPres<ISocialLoginView>{


    ISocialLoginView iSocialLoginView;
    /**
     * The atcode name is passed to LinkedInHelper when the returned data is handled.
     */
    String atcodeName;

    public LinkedinPres(String atcodeName) {
        this.atcodeName = atcodeName;
    }

    /**
     * Nothing to set up here, because the callback is created inside onActivityResult.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void attachView(ISocialLoginView view) {
        this.iSocialLoginView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LinkedInUser", "onActivityResult");
            // The returned intent is handed to the helper together with the atcode name; the
            // helper reports back through the callback below.
            LinkedInHelper.linkedInCallback(iSocialLoginView.getContexto(), data, atcodeName, new LinkedInHelper.LinkedInUserCallback() {
                @Override
                public void onFinishRequest(LinkedInUser user) {
                    Log.d("LinkedInUser", "OK");

                    // The LinkedIn profile fields are copied into credentials, including company
                    // and position.
                    LinkedInCredentials credentials = new LinkedInCredentials(user.id, user.firstName, user.lastName, user.pictureUrl,
                            user.description, user.company, user.position);

                    IamatApplication.sendEvent("login", "linkedin");

                    Answers.getInstance().logLogin(new LoginEvent()
                            .putMethod("linkedin")
                            .putSuccess(true));
                    iSocialLoginView.registerUser(credentials);
                }

                @Override
                public void onFailureRequest(String failure) {
                    // A failure is only logged.
                    Log.d("LinkedInUser", "Failure: " + failure);
                }

                @Override
                public void onCancel() {

                }
            });
    }

    @Override
    public void login() {
        // This call only starts the async connect task; the result comes back later through
        // onActivityResult.
        new LinkedInHelper.ConnectLinkedInTask((Activity) iSocialLoginView.getContexto()).execute();
    }
}

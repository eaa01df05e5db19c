/*
 * Runs Google sign-in through GooglePlusHelper and hands the returned user to the view for
 * registration. initialize sets the callback on the helper that belongs to the view's activity.
 * login and onActivityResult then fetch that same helper through getInstance with the same
 * activity. Both depend on the callback set earlier and on a view attached beforehand.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ralvirix.core.models.GoogleCredentials;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.items.required_social_login.view.ISocialLoginView;
import com.ralvirix.social.GooglePlusHelper;
import com.ralvirix.social.GoogleUser;

public class GooglePres implements iSocialOptionsPres<ISocialLoginView> {

    ISocialLoginView iSocialLoginView;

    @Override
    public void initialize() {
        // The context is cast to Activity, so the attached view must be backed by an Activity.
        GooglePlusHelper
                .getInstance((Activity) iSocialLoginView.getContexto())
                .setOnregisterUserCallback(new GooglePlusHelper.GoogleUserCallback() {
                    @Override
                    public void onFinishRequest(GoogleUser user) {
                        // The progress message is shown only after Google returns a user. The view
                        // is expected to hide it once registration finishes.
                        iSocialLoginView.showProgress(iSocialLoginView.getContexto().
                                getString(R.string.espere));
                        GoogleCredentials credentials =
                                new GoogleCredentials(user.id, user.name,
                                        user.profile_image_url, user.email);

                        IamatApplication.sendEvent("login", "google");

                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("google")
                                .putSuccess(true));
                        iSocialLoginView.registerUser(credentials);
                    }

                    // A failure message is ignored, and the screen stays as it was.
                    @Override
                    public void onFailureRequest(String failure) {

                    }
                });
    }

    @Override
    public void attachView(ISocialLoginView view) {
        this.iSocialLoginView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the helper for the same activity, so that it can complete the
        // connection started in login.
        GooglePlusHelper
                .getInstance((Activity) iSocialLoginView.getContexto()).onActivityResult(requestCode,
                resultCode, data);
    }

    @Override
    public void login() {
        // The connection is only started here; the user arrives later through the callback set in
        // initialize.
        GooglePlusHelper
                .getInstance((Activity) iSocialLoginView.getContexto()).
                connectWithGoogle();
    }

}

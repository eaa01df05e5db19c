/*
 * Runs Twitter sign-in with the Twitter SDK's TwitterAuthClient and hands the resulting profile to
 * the view for registration. initialize creates the auth client. login then authorizes, and on
 * success makes a second request for the user's account details. The activity result has to be
 * forwarded into onActivityResult for the authorize step to complete. So initialize must run
 * before login and before any forwarded result.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ralvirix.core.models.TwitterCredentials;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.items.required_social_login.view.ISocialLoginView;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

public class TwitterPres implements iSocialOptionsPres<ISocialLoginView> {

    ISocialLoginView iSocialLoginView;
    /**
     * This stays null until initialize runs. Both onActivityResult and login depend on it.
     */
    private TwitterAuthClient mTwitterAuthClient;

    @Override
    public void initialize() {
        // A new client is created on each initialize, which drops any authorization still pending
        // on the old one.
        mTwitterAuthClient = new TwitterAuthClient();
    }

    @Override
    public void attachView(ISocialLoginView view) {
        this.iSocialLoginView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The Twitter SDK needs this forwarded result to finish the authorize call started in
        // login.
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        // Login takes two steps. Authorize gives a session, and verifyCredentials on that session
        // returns the User used for the credentials.
        mTwitterAuthClient.authorize((Activity) iSocialLoginView.getContexto(),
                new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> resultSession) {
                        // Progress is shown before the account request, so both outcomes below
                        // must end the progress, either by hiding it or by going on to
                        // registration.
                        iSocialLoginView.showProgress(iSocialLoginView.getContexto().
                                getString(R.string.espere));
                        Twitter.getApiClient(resultSession.data).getAccountService().
                                verifyCredentials(true, false, new Callback<User>() {
                                    @Override
                                    public void failure(TwitterException error) {
                                        // If fetching the account fails, the progress is hidden
                                        // and the user is not registered.
                                        iSocialLoginView.hideProgress();
                                    }

                                    @Override
                                    public void success(Result<User> resultUser) {
                                        // The credentials are built from the verified account's id
                                        // string, name, screen name, description and profile image
                                        // URL.
                                        TwitterCredentials credentials =
                                                new TwitterCredentials(resultUser.data.idStr,
                                                        resultUser.data.name, resultUser.data.screenName,
                                                        resultUser.data.description, resultUser.data.profileImageUrl);

                                        IamatApplication.sendEvent("login", "twitter");

                                        Answers.getInstance().logLogin(new LoginEvent()
                                                .putMethod("twitter")
                                                .putSuccess(true));
                                        iSocialLoginView.registerUser(credentials);

                                    }
                                });
                    }
                    @Override
                    public void failure(TwitterException e) {
                        // An authorize failure is only printed. No progress was shown yet at this
                        // point, so nothing needs hiding.
                        e.printStackTrace();
                    }
                });
    }
}

// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit 1.x, not
// served): authorize completes at once with the stand-in account of stubs/accounts.properties
// (twitter.*), which becomes the active session; twitter.outcome=cancel or error makes it fail as
// the kit does when the user backs out or the authorization fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import standin.StandIn;

public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String outcome = StandIn.account("twitter.outcome");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome)) {
                    callback.failure(new TwitterException("sign-in cancelled"));
                } else if (!"signin".equals(outcome)) {
                    callback.failure(new TwitterException("sign-in failed"));
                } else {
                    TwitterSession session = new TwitterSession(
                            new TwitterAuthToken(StandIn.account("twitter.token"), StandIn.account("twitter.secret")),
                            Long.parseLong(StandIn.account("twitter.id")), StandIn.account("twitter.screen_name"));
                    TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                    callback.success(new Result<>(session));
                }
            }
        });
    }

    /** The stand-in needs no activity result: authorize has already answered. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TwitterAuthClient", "onActivityResult " + requestCode + " " + resultCode);
    }
}

// Stand-in for com.twitter.sdk.android.Twitter (Twitter Kit 1.x, not served): the kit handed to
// Fabric.with, and the static entry to the session manager and API clients of TwitterCore.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /** The kit given to Fabric.with, or null before that. */
    public static Twitter getInstance() {
        return Fabric.getKit(Twitter.class);
    }

    public static TwitterApiClient getApiClient() {
        return TwitterCore.getInstance().getApiClient();
    }

    public static TwitterApiClient getApiClient(TwitterSession session) {
        return TwitterCore.getInstance().getApiClient(session);
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return TwitterCore.getInstance().getSessionManager();
    }
}

// Stand-in for com.twitter.sdk.android.core.SessionManager (Twitter Kit 1.x, not served): keeps
// the active TwitterSession in the app's shared preferences, as the kit persists it.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import standin.StandIn;

/**
 * Only one session is kept; Twitter Kit's session managers also store sessions by user id.
 */
public class SessionManager<T extends TwitterSession> {

    private static final String PREFS = "standin_twitter_session";

    SessionManager() {
    }

    private static SharedPreferences prefs() {
        return StandIn.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T getActiveSession() {
        SharedPreferences p = prefs();
        if (!p.contains("user_id")) {
            return null;
        }
        return (T) new TwitterSession(new TwitterAuthToken(p.getString("token", null), p.getString("secret", null)),
                p.getLong("user_id", 0), p.getString("user_name", null));
    }

    public void setActiveSession(T session) {
        prefs().edit()
                .putString("token", session.getAuthToken().token)
                .putString("secret", session.getAuthToken().secret)
                .putLong("user_id", session.getUserId())
                .putString("user_name", session.getUserName())
                .apply();
    }

    public void clearActiveSession() {
        prefs().edit().clear().apply();
    }
}

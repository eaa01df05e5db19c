// Stand-in for com.twitter.sdk.android.core.TwitterAuthToken (Twitter Kit 1.x, not served): the
// user's OAuth token and secret that a TwitterSession holds.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}

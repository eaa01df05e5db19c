// Stand-in for com.google.code.linkedinapi.client.oauth.LinkedInAccessToken (linkedin-j): an access
// token that the stand-in server gave for an authorized request token.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInAccessToken {

    private final String token;
    private final String tokenSecret;

    public LinkedInAccessToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}

// Stand-in for com.google.code.linkedinapi.client.oauth.LinkedInRequestToken (linkedin-j, whose
// OAuth reads fixed api.linkedin.com addresses): a request token of the stand-in server, with the
// address of its authorization page there.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInRequestToken {

    private final String token;
    private final String tokenSecret;
    private final String authorizationUrl;

    public LinkedInRequestToken(String token, String tokenSecret, String authorizationUrl) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.authorizationUrl = authorizationUrl;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }
}

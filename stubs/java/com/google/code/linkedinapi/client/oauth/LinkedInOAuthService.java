// Stand-in for com.google.code.linkedinapi.client.oauth.LinkedInOAuthService (linkedin-j): the two
// OAuth 1.0a steps that LinkedInHelper takes, answered by the stand-in server.
package com.google.code.linkedinapi.client.oauth;

public interface LinkedInOAuthService {

    LinkedInRequestToken getOAuthRequestToken(String callbackUrl);

    LinkedInAccessToken getOAuthAccessToken(LinkedInRequestToken requestToken, String oauthVerifier);
}

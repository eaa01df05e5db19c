// Stand-in for com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory (linkedin-j,
// whose OAuth reads fixed api.linkedin.com addresses): its service asks the stand-in server at the
// setting linkedin_api_host for the request token and the access token (blocking calls, as
// linkedin-j's are; the app makes them off the main thread). linkedin.outcome of
// stubs/accounts.properties: signin, cancel (the authorization page sends back a refusal instead
// of a verifier) or error (the request token fails).
package com.google.code.linkedinapi.client.oauth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

public class LinkedInOAuthServiceFactory {

    private static final String HOST_SETTING = "linkedin_api_host";

    private static final LinkedInOAuthServiceFactory INSTANCE = new LinkedInOAuthServiceFactory();

    private LinkedInOAuthServiceFactory() {
    }

    public static LinkedInOAuthServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * consumerSecret is never used and the requests go out unsigned, whereas linkedin-j signs its
     * OAuth calls with the consumer key and secret.
     */
    public LinkedInOAuthService createLinkedInOAuthService(final String consumerKey, String consumerSecret) {
        return new LinkedInOAuthService() {
            @Override
            public LinkedInRequestToken getOAuthRequestToken(String callbackUrl) {
                String outcome = StandIn.account("linkedin.outcome");
                // Any outcome other than signin or cancel, including a missing setting, fails here
                // before any request is made.
                if (!"signin".equals(outcome) && !"cancel".equals(outcome)) {
                    throw new IllegalStateException("LinkedIn request token failed");
                }
                Map<String, String> form = new LinkedHashMap<>();
                form.put("oauth_consumer_key", consumerKey);
                form.put("oauth_callback", callbackUrl);
                JSONObject answer = post("linkedin/requestToken", form);
                String token = answer.optString("oauth_token");
                try {
                    String authorizationUrl = StandIn.url(HOST_SETTING, "linkedin/authorize")
                            + "?oauth_token=" + URLEncoder.encode(token, "UTF-8")
                            + ("cancel".equals(outcome) ? "&refuse=true" : "");
                    return new LinkedInRequestToken(token, answer.optString("oauth_token_secret"), authorizationUrl);
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public LinkedInAccessToken getOAuthAccessToken(LinkedInRequestToken requestToken, String oauthVerifier) {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("oauth_consumer_key", consumerKey);
                form.put("oauth_token", requestToken.getToken());
                form.put("oauth_verifier", oauthVerifier);
                JSONObject answer = post("linkedin/accessToken", form);
                return new LinkedInAccessToken(answer.optString("oauth_token"), answer.optString("oauth_token_secret"));
            }
        };
    }

    /** POSTs the form to the stand-in server and returns its JSON answer; any failure throws. */
    private static JSONObject post(String path, Map<String, String> form) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(StandIn.url(HOST_SETTING, path)).openConnection();
            con.setRequestMethod("POST");
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream();
            out.write(StandIn.query(form).getBytes("UTF-8"));
            out.close();
            int code = con.getResponseCode();
            InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            if (in != null) {
                in.close();
            }
            con.disconnect();
            if (code != 200) {
                throw new IllegalStateException("LinkedIn OAuth " + path + ": " + code + " " + body.toString("UTF-8"));
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // Failures surface as IllegalStateException, where linkedin-j wraps them in
            // LinkedInOAuthServiceException.
            throw new IllegalStateException("LinkedIn OAuth " + path + ": " + e, e);
        }
    }
}

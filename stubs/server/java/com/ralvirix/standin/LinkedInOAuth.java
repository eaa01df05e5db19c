/*
 * Keeps each issued request token in a concurrent map until it is refused or exchanged, so a token
 * serves for one access-token exchange at most.
 */
package com.ralvirix.standin;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for LinkedIn's OAuth 1.0a endpoints that the app's linkedin-j stand-in calls: a request
 * token for a consumer and callback, the authorization page (the user agrees at once and the page
 * sends the browser back to the callback with the token and a verifier, or with oauth_problem when
 * refuse is set), and the exchange of token plus verifier for an access token.
 */
public class LinkedInOAuth {

    private final SecureRandom mRandom = new SecureRandom();
    /** Request token -> its consumer key, secret, callback and, once authorized, its verifier. */
    private final Map<String, JsonObject> mRequestTokens = new ConcurrentHashMap<>();

    public void register(Routes routes) {
        routes.add("POST", "/linkedin/requestToken", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                String consumerKey = call.query("oauth_consumer_key");
                String callback = call.query("oauth_callback");
                if (consumerKey == null || callback == null) {
                    throw new Call.HttpError(400, "oauth_parameters_absent: oauth_consumer_key, oauth_callback");
                }
                JsonObject token = new JsonObject();
                token.addProperty("oauth_token", UUID.randomUUID().toString());
                token.addProperty("oauth_token_secret", UUID.randomUUID().toString());
                JsonObject kept = token.deepCopy();
                kept.addProperty("oauth_consumer_key", consumerKey);
                kept.addProperty("oauth_callback", callback);
                mRequestTokens.put(Store.str(token, "oauth_token"), kept);
                // An OAuth 1.0a request-token answer is form-encoded and carries
                // oauth_callback_confirmed=true; this stub returns JSON without it, and no request
                // signature is checked on any of these routes.
                return token;
            }
        });
        routes.add("GET", "/linkedin/authorize", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject token = requestToken(call.query("oauth_token"));
                String callback = Store.str(token, "oauth_callback");
                String back = callback + (callback.contains("?") ? "&" : "?");
                if (call.query("refuse") != null) {
                    mRequestTokens.remove(Store.str(token, "oauth_token"));
                    return new Call.Raw(back + "oauth_problem=user_refused");
                }
                String verifier = String.valueOf(10000 + mRandom.nextInt(90000));
                token.addProperty("oauth_verifier", verifier);
                return new Call.Raw(back + "oauth_token=" + encode(Store.str(token, "oauth_token"))
                        + "&oauth_verifier=" + verifier);
            }
        });
        routes.add("POST", "/linkedin/accessToken", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject token = requestToken(call.query("oauth_token"));
                String verifier = call.query("oauth_verifier");
                if (verifier == null || !verifier.equals(Store.str(token, "oauth_verifier"))
                        || !Store.str(token, "oauth_consumer_key").equals(call.query("oauth_consumer_key"))) {
                    throw new Call.HttpError(401, "oauth_problem=permission_denied");
                }
                mRequestTokens.remove(Store.str(token, "oauth_token"));
                JsonObject access = new JsonObject();
                access.addProperty("oauth_token", UUID.randomUUID().toString());
                access.addProperty("oauth_token_secret", UUID.randomUUID().toString());
                return access;
            }
        });
    }

    private JsonObject requestToken(String token) {
        JsonObject kept = token == null ? null : mRequestTokens.get(token);
        if (kept == null) {
            throw new Call.HttpError(401, "oauth_problem=token_rejected");
        }
        return kept;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}

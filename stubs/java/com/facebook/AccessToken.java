// Stand-in for com.facebook.AccessToken (Facebook Android SDK 4.x, stood in): the signed-in user's
// token. The current one is kept in the app's shared preferences, as the SDK caches it.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * The current token round-trips through one preferences file, with the permissions joined by
 * commas on write and split again on read.
 */
public final class AccessToken {

    private static final String PREFS = "standin_facebook_token";

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;

    /**
     * Unlike the SDK's constructor, which rejects a null or empty token, application id or user
     * id, this one takes them unchecked.
     */
    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(
                permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
    }

    private static SharedPreferences prefs() {
        return StandIn.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences p = prefs();
        String token = p.getString("token", null);
        if (token == null) {
            return null;
        }
        String permissions = p.getString("permissions", "");
        return new AccessToken(token, p.getString("application_id", null), p.getString("user_id", null),
                permissions.isEmpty() ? null : Arrays.asList(permissions.split(",")));
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            prefs().edit().clear().apply();
            return;
        }
        prefs().edit()
                .putString("token", accessToken.token)
                .putString("application_id", accessToken.applicationId)
                .putString("user_id", accessToken.userId)
                .putString("permissions", TextUtils.join(",", accessToken.permissions))
                .apply();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + " permissions:" + permissions + "}";
    }
}

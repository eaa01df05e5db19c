// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services auth, stood in;
// called by google-api-client-android's GoogleAccountCredential): the OAuth token of the stand-in
// Google account of stubs/accounts.properties (google.token for google.account_name). With
// google.outcome=cancel the user has not granted the scope yet (UserRecoverableAuthException with
// the intent that asks); another account, or google.outcome=error, gets a GoogleAuthException.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

import standin.StandIn;

public final class GoogleAuthUtil {

    public static final String ACTION_GRANT = "com.google.android.gms.standin.GRANT_TOKEN";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        String outcome = StandIn.account("google.outcome");
        if ("cancel".equals(outcome)) {
            throw new UserRecoverableAuthException("NeedPermission",
                    new Intent(ACTION_GRANT).setPackage(context.getPackageName())
                            .putExtra("account_name", accountName).putExtra("scope", scope));
        }
        if (!"signin".equals(outcome) || accountName == null
                || !accountName.equals(StandIn.account("google.account_name"))) {
            throw new GoogleAuthException("BadAuthentication");
        }
        return StandIn.account("google.token");
    }

    public static void invalidateToken(Context context, String token) {
        Log.i("GoogleAuthUtil", "token invalidated");
    }
}

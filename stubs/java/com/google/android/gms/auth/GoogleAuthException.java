// Stand-in for com.google.android.gms.auth.GoogleAuthException (Google Play services auth, stood
// in; used by google-api-client-android's GoogleAccountCredential).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}

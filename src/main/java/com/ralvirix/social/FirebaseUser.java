package com.ralvirix.social;

/**
 * Immutable snapshot of a Firebase account: its uid and the email and password it was created or
 * logged in with.
 */
public class FirebaseUser {
    public final String uid;
    public final String email;
    private final String pass;

    public FirebaseUser(String uid, String email, String pass) {
        this.uid = uid;
        this.email = email;
        this.pass = pass;
    }
}

/*
 * Wraps a FirebaseData id and email under the field firebase, either taking a ready object or
 * building one from the two values.
 */
package com.ralvirix.core.models;

public class FirebaseCredentials implements ISocialCredentials
{
    public FirebaseData firebase;

    public FirebaseCredentials(FirebaseData firebaseData) {
        firebase = firebaseData;
    }

    public FirebaseCredentials(String id, String email) {
        firebase = new FirebaseData();
        firebase.email = email;
        firebase.id = id;

    }

    public static class FirebaseData
    {
        public String id;
        public String email;
    }
}

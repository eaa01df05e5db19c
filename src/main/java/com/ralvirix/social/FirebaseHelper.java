/*
 * Creates and signs in Firebase email/password accounts through one static Firebase reference, and
 * turns the SDK's asynchronous results into FirebaseUser objects passed to a FirebaseUserCallback.
 * initializeFirebase must run first, because both createUser and login dereference the shared
 * reference it sets. Results arrive later, in the SDK's handlers, not as return values.
 */
package com.ralvirix.social;

import android.content.Context;

import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.Map;

public class FirebaseHelper {

    /**
     * Shared by every static method; it stays null until initializeFirebase assigns it.
     */
    private static Firebase myFirebaseRef;

    public static void initializeFirebase(Context con){
        // The Firebase client library needs its Android context set before any Firebase reference
        // is constructed, so this call comes first.
        Firebase.setAndroidContext(con);
        myFirebaseRef = new Firebase(con.getString(R.string.firebase_app));
    }

    public static void createUser(String email, String pass, final FirebaseUserCallback callback) {
        // Final copies let the anonymous handler capture the credentials for the FirebaseUser it
        // builds.
        final String st_mail=email;
        final String st_pass=pass;
        myFirebaseRef.createUser(email, pass, new Firebase.ValueResultHandler<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                System.out.println("Successfully created firebase user account with uid: " + result.get("uid"));
                // The uid comes from the result map, while the email and password are the values
                // passed in.
                FirebaseUser obj=new FirebaseUser(result.get("uid").toString(),st_mail,st_pass);
                callback.onFinishRequest(obj);
            }

            @Override
            public void onError(FirebaseError firebaseError) {
                callback.onFailureRequest(firebaseError.getMessage());
            }
        });
    }

    /**
     * Unlike createUser, each callback use here is guarded, so a null callback is accepted.
     */
    public static void login(final String email,final String pass,final FirebaseUserCallback callback) {
        myFirebaseRef.authWithPassword(email, pass, new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                // A null authData is reported as a failure with a fixed message, not as a success.
                if (authData != null) {
                    System.out.println("User ID: " + authData.getUid() + ", Provider: " + authData.getProvider());
                    FirebaseUser obj=new FirebaseUser(authData.getUid(),email,pass);
                    if (callback!=null) callback.onFinishRequest(obj);
                } else {
                    if (callback!=null) callback.onFailureRequest("No existe el usuario");
                }
            }
            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                if (callback!=null) callback.onFailureRequest(firebaseError.getMessage());
            }
        });
    }

    public interface FirebaseUserCallback {
        void onFinishRequest(FirebaseUser userFirebase);
        void onFailureRequest(String msgError);
        void onCancel();
    }
}

/*
 * Process-wide singleton that caches one UserData in memory and as Gson JSON under "userdata" in
 * the "app" preferences. fromCache loads the stored copy on first use. The two-argument form can
 * then apply overrideDataUser, which copies non-empty strings from custom.overwrite onto name,
 * photo_url, company, position, email and bio. setUserData replaces both the memory and stored
 * copies, and removeUser clears both.
 */
package com.ralvirix.core.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.UserData;

public class UserDataRepository {
    private UserData mUserData;

    private static UserDataRepository instance = null;

    public static UserDataRepository getInstance() {
        if (instance == null) {
            instance = new UserDataRepository();
        }
        return instance;
    }

    private UserDataRepository() {
    }

    public UserData fromCache(final Context context) {
        // Storage is read only while nothing is held; a missing or empty string leaves mUserData
        // null, so the caller receives null.
        if (this.mUserData == null) {
            String userInShared = Utilities.loadStringFromSharedPrefs(context, "app", "userdata");
            if (userInShared != null && !userInShared.equals("")) {
                Gson gson = new GsonBuilder().create();
                this.mUserData = gson.fromJson(userInShared, UserData.class);
            }
        }
        return this.mUserData;
    }

    public UserData fromCache(final Context context, boolean overrideUser) {
        if (this.mUserData == null) {
            String userInShared = Utilities.loadStringFromSharedPrefs(context, "app", "userdata");
            if (userInShared != null && !userInShared.equals("")) {
                Gson gson = new GsonBuilder().create();
                this.mUserData = gson.fromJson(userInShared, UserData.class);
            }
        }
        // The override changes the cached object itself, so after one call with true, later calls
        // without it also see the replaced fields; the stored JSON keeps the original values.
        if (overrideUser && this.mUserData != null) {
            overrideDataUser(this.mUserData);
        }
        return this.mUserData;
    }

    public void overrideDataUser(UserData userData) {
        if (userData.custom != null && userData.custom.has("overwrite")) {
            // getAsJsonObject throws if overwrite is not a JSON object, and getAsString throws for
            // a nested object value. An empty string keeps the original field; for example,
            // overwrite {"name":"","bio":"x"} leaves name as it was and sets bio to "x".
            JsonObject alias = userData.custom.get("overwrite").getAsJsonObject();

            if (alias.has("name")) {
                if(!alias.get("name").getAsString().isEmpty()){
                    userData.name = alias.get("name").getAsString();
                }
            }

            if (alias.has("photo_url")) {
                if(!alias.get("photo_url").getAsString().isEmpty()){
                    userData.photo_url = alias.get("photo_url").getAsString();
                }
            }

            if (alias.has("company")) {
                if(!alias.get("company").getAsString().isEmpty()){
                    userData.company = alias.get("company").getAsString();
                }
            }


            if (alias.has("position")) {
                if(!alias.get("position").getAsString().isEmpty()){
                    userData.position = alias.get("position").getAsString();
                }
            }


            if (alias.has("email")) {
                if(!alias.get("email").getAsString().isEmpty()){
                    userData.email = alias.get("email").getAsString();
                }
            }

            if (alias.has("bio")) {
                if(!alias.get("bio").getAsString().isEmpty()){
                    userData.bio = alias.get("bio").getAsString();
                }
            }




        }

    }

    public void removeUser(final Context context) {
        // With a null context nothing happens, and the in-memory user stays in place.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Both the stored copy and the in-memory copy are removed.
            editor.remove("userdata");
            editor.apply();
            mUserData = null;
        }
    }

    public void setUserData(final Context context, final UserData userData) {
        // Memory is set before the write, so fromCache returns the new user immediately.
        mUserData = userData;
        Gson gson = new GsonBuilder().create();
        String userjson = gson.toJson(userData);
        Utilities.saveStringToSharedPrefs(context, "app", "userdata", userjson);
    }
}

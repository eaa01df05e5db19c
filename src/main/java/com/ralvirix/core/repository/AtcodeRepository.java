/*
 * Keeps one repository per atcode name in a static map, and caches that atcode's Atcode data in
 * memory and as Gson JSON in shared preferences. fromCache returns the in-memory copy, loading it
 * from preferences on first use. update fetches fresh data from the server, stamps it with this
 * name and the current server version, caches it and then reports to the callback. The version is
 * read when the response arrives, so setServerVersion must be called before that point for the new
 * value to be stored.
 */
package com.ralvirix.core.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.RequiredSocialLogin;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AtcodeRepository {

    private static HashMap<String, AtcodeRepository> instances = new HashMap<>();

    private String mAtcodeName = "UNDEFINED";
    private Atcode mAtcodeInfo;
    private long mServerVersion;
    private RequiredSocialLogin requiredSocialLogin;

    public static AtcodeRepository getInstance(String atcode) {
        // A key that is present but mapped to null is also replaced with a new instance.
        if (!instances.containsKey(atcode) || instances.get(atcode) == null) {
            instances.put(atcode, new AtcodeRepository(atcode));
        }
        return instances.get(atcode);
    }

    private AtcodeRepository(String atcode) {
        this.mAtcodeName = atcode;
    }

    public void setServerVersion(long serverVersion) {
        this.mServerVersion = serverVersion;
    }

    /**
     **
     * Retrieve atcode data from memory or storage
     ***********************************************/
    public Atcode fromCache(Context context) {
        // Preferences are read only while nothing is held in memory; after a load, later calls
        // return the same object until toCache replaces it.
        if (this.mAtcodeInfo == null) {
            String atcodeInShared = Utilities.loadStringFromSharedPrefs(context, this.mAtcodeName, "atcodeinfo");
            if (atcodeInShared != null && !atcodeInShared.equals("")) {
                Gson gson = new GsonBuilder().create();
                this.mAtcodeInfo = gson.fromJson(atcodeInShared, Atcode.class);
            }
        }
        return this.mAtcodeInfo;
    }

    private void toCache(Context context, Atcode atcodeInfo) {
        this.mAtcodeInfo = atcodeInfo;
        Gson gson = new GsonBuilder().create();
        String atcodeinfo = gson.toJson(atcodeInfo);
        // Storage is keyed by atcodeInfo.name, which update sets to this repository's name
        // beforehand, so fromCache looks under the same key.
        Utilities.saveStringToSharedPrefs(context, atcodeInfo.name, "atcodeinfo", atcodeinfo);
    }

    /**
     **
     * Update atcode
     *******************/
    public void update(final Context context, final Iamat.AtcodeCallback callback) {
        IamatServerApi.getInstance().service.getAtcodeInfo(mAtcodeName, new Callback<Atcode>() {
            @Override
            public void success(Atcode atcodes, Response response) {
                atcodes.name = mAtcodeName;
                atcodes.version = mServerVersion;
                toCache(context, atcodes);
                // callback may be null; the data is cached either way before any callback runs.
                if (callback != null) {
                    callback.OnGetAtcodeSuccess(atcodes);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.OnError(error);
                }
            }
        });
    }

    /**
     **
     * Server version
     *****************/
    public long getServerVersion() {
        return mServerVersion;
    }

    public void setRequiredSocialLogin(RequiredSocialLogin requiredSocialLogin) {
        this.requiredSocialLogin = requiredSocialLogin;
    }


    public RequiredSocialLogin getRequiredSocialLogin(String atcode) {

        return requiredSocialLogin;
    }


}

/*
 * Gives the app one entry point to the Iamat backend: it holds the API key and user agent, builds
 * the singleton that sets up IamatServerApi, and wraps each server call. Most methods hand their
 * arguments and callback straight to IamatServerApi's service, while a few also keep local state
 * in step. Metadata calls store each atcode's server version and social-login flag in
 * AtcodeRepository, which getAtcodeInfo later reads to choose between cache and network. User,
 * team and like methods update the cached UserData in UserDataRepository before or after posting
 * to the server.
 */
package com.ralvirix.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.InfoIamatUser;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.SubscriptionsTokenRequest;
import com.ralvirix.core.models.UploadResponse;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.repository.AtcodeRepository;
import com.ralvirix.core.repository.UserDataRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Iamat {

    /**
     * Shared by every caller; set by initIamat and then overwritten in the constructor with a
     * value built from the system agent and package data.
     */
    private static String mUserAgent = null;
    /**
     * Read by the constructor as the key to send. It is static, so a later initIamat call changes
     * what getApiKeyt returns but not the key IamatServerApi was already set up with.
     */
    private static String mApiKey = null;

    private static Iamat instance;

    /**
     * Builds the instance lazily on the first call, using that call's context. Later calls return
     * the same object and ignore their context, so initIamat must run before the first call for
     * its key to be used.
     */
    public static Iamat getInstance(Context context) {
        if (instance == null) {
            instance = new Iamat(context);
        }
        return instance;
    }

    /**
     * Only stores the two values. It has an effect only if called before the first getInstance,
     * because the constructor reads them once.
     */
    public static void initIamat(String userAgent, String apiKey) {
        mUserAgent = userAgent;
        mApiKey = apiKey;
    }

    public static String getUserAgent() {
        return mUserAgent;
    }

    public static String getApiKeyt() {
        return mApiKey;
    }

    /**
     * Builds a suffix for the user agent. For a package "a.b" with versionName "1.2" and
     * versionCode 5 it returns " - IamAtApp - a.b Version 1.2(5)". If the package lookup fails,
     * the trace is printed and only the " - IamAtApp - " prefix is returned.
     */
    public static String getVersions(Context ctx) {
        String versions = " - IamAtApp - ";
        try {
            String packageName = ctx.getPackageName();
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versions += pInfo.packageName + " Version " + pInfo.versionName + "(" + pInfo.versionCode + ")";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versions;
    }

    private String generateUserAgent(Context context){
        // The platform's "http.agent" property comes first and the app versions follow, so the
        // server sees the device agent plus the app name and version.
        String userAgent = System.getProperty("http.agent").toString() + getVersions(context);
        return userAgent;
    }

    private Iamat(Context context) {
        // The key given to initIamat wins; without one the built-in key stays.
        String apiKey = mApiKey != null ? mApiKey : "apiKey";
        // Written back so getApiKeyt returns the key actually used.
        mApiKey = apiKey;
        // Replaces any user agent given to initIamat with the generated one.
        mUserAgent = generateUserAgent(context);

        if (mUserAgent == null || mApiKey == null) {
            throw new RuntimeException("Need to set ApiKey and UserAgent with Iamat.initIamat(userAgent, apiKey)");
        }

        // Every request method below goes through IamatServerApi, which is set up here once with
        // the user agent just built and the key.
        IamatServerApi.getInstance().initHttps(context, mUserAgent, mApiKey);
    }

    /**
     * Same as getUser(context, false) except that aliases are loaded too.
     */
    public UserData getUser(Context context) {
        return UserDataRepository.getInstance().fromCache(context, true);
    }

    public UserData getUser(Context context, boolean loadAlias) {
        return UserDataRepository.getInstance().fromCache(context, loadAlias);
    }

    public void setUser(Context context, UserData userData) {
        UserDataRepository.getInstance().setUserData(context, userData);
    }

    /**
     * Clears both the stored user and the HTTP cookies, so the next request carries no session
     * from the previous user.
     */
    public void logOut(Context context) {
        UserDataRepository.getInstance().removeUser(context);
        IamatServerApi.getInstance().clearCookies();
    }

    /**
     * On success, the loop runs before the callback so that each atcode's server version and
     * social-login rule are already in AtcodeRepository when the caller reacts. A getAtcodeInfo
     * call made from the callback can then see a newer server version and refetch. The user data
     * in the metadata response also replaces the cached user. Either callback may be null, and the
     * result is then only stored.
     */
    public void getMetadataByAtcode(final Context context, String atcodeName, final MetadataCallback callback) {
        IamatServerApi.getInstance().service.getMetadataByAtcodes(atcodeName, new Callback<Metadata>() {
            @Override
            public void success(Metadata metadata, Response response) {
                // Set version of metadata to repositories
                for (Metadata.Atcodes atcode: metadata.atcodes) {
                    AtcodeRepository.getInstance(atcode.atcode).setServerVersion(atcode.version);
                    Log.d ("metadata","set requiredSocialLogin");
                    AtcodeRepository.getInstance(atcode.atcode).setRequiredSocialLogin(atcode.requiredSocialLogin);
                }
                UserDataRepository.getInstance().setUserData(context, metadata.user.data);
                if (callback != null) {
                    callback.OnGetMetadataSuccess(metadata);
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
     * Reads the value that a metadata call stored for this atcode; before any such call it is
     * whatever the repository holds by default.
     */
    public RequiredSocialLogin getRequiredSocialLogin(String atcode) {
        return AtcodeRepository.getInstance(atcode).getRequiredSocialLogin(atcode);
    }

    /**
     * Works like getMetadataByAtcode, except that the server picks the atcodes by tag; every
     * atcode in the reply gets its version and social-login flag stored.
     */
    public void getMetadataByTag(final Context context, String tag, final MetadataCallback callback) {
        IamatServerApi.getInstance().service.getMetadataByTag(tag, new Callback<Metadata>() {
            @Override
            public void success(Metadata metadata, Response response) {
                // Set version of metadata to repositories
                for (Metadata.Atcodes atcode: metadata.atcodes) {
                    AtcodeRepository.getInstance(atcode.atcode).setServerVersion(atcode.version);
                    Log.d ("metadata","set requiredSocialLogin");
                    AtcodeRepository.getInstance(atcode.atcode).setRequiredSocialLogin(atcode.requiredSocialLogin);
                }
                UserDataRepository.getInstance().setUserData(context, metadata.user.data);
                if (callback != null) {
                    callback.OnGetMetadataSuccess(metadata);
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
     * Uses the cached atcode unless it is missing or older than the server version stored by a
     * metadata call. For example, cached version 3 and server version 4 call update(), which
     * reports through the callback, while 4 and 4 return the cached copy at once. On a cache hit
     * with a null callback nothing happens.
     */
    public void getAtcodeInfo(final Context context, final String atcodeName, final AtcodeCallback callback) {
        Log.d ("atcode","getAtcodeInfo");
        Atcode atcode = AtcodeRepository.getInstance(atcodeName).fromCache(context);
        if (atcode == null || atcode.version < AtcodeRepository.getInstance(atcodeName).getServerVersion()) {
            Log.d ("atcode","from api");
            AtcodeRepository.getInstance(atcodeName).update(context, callback);
        } else if (callback != null) {
            Log.d ("atcode","from cache");
            callback.OnGetAtcodeSuccess(atcode);
        }
    }

    public interface MetadataCallback extends CallbackError {
        void OnGetMetadataSuccess(Metadata metadata);
    }

    public interface CallbackError {
        void OnError(RetrofitError error);
    }

    //--------------- User ---------------
    public void registerUser(final Context context, ISocialCredentials credentials, final RegisterUserCallback callback) {
        IamatServerApi.getInstance().service.register(credentials, new Callback<IamatUser>() {
            @Override
            public void success(IamatUser iamatUser, Response response) {
                UserDataRepository.getInstance().setUserData(context, iamatUser.data);
                if (callback != null) {
                    callback.OnRegisterUser(iamatUser);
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
     * The team is added to the cached user first, and then the server gets a map of every team of
     * the atcode to a flag. For teams A and B with teamId "B" the body is {"A":false,"B":true}. If
     * teamId is not one of the atcode's teams, every flag is false.
     */
    public void teamSelected(Context context, Atcode atcode, String teamId, Callback<Response> callback) {
        UserData user = getUser(context);
        // A user who has never picked a team has no list, so one is created before adding.
        if (user.teams == null) {
            user.teams = new ArrayList<>();
        }
        user.teams.add(teamId);
        UserDataRepository.getInstance().setUserData(context, user);

        JsonObject teamRequest = new JsonObject();
        for (Atcode.TeamItem atcodeTeam: atcode.teams) {
            boolean teamSelected = false;
            if (teamId.equals(atcodeTeam._id)) {
                teamSelected = true;
            }

            teamRequest.addProperty(
                    atcodeTeam._id,
                    teamSelected
            );
        }

        IamatServerApi.getInstance().service.postUserTeams(
                atcode.name,
                teamRequest,
                callback
        );
    }

    /**
     * Marks every team of the atcode false and then sets each given id true. addProperty replaces
     * an existing key, so for teams A, B, C and ids [C] the body is
     * {"A":false,"B":false,"C":true}. An id that is not among the atcode's teams is added as an
     * extra key set to true.
     */
    public void teamsSelected(Context context, Atcode atcode, ArrayList<String> teamIds, Callback<Response> callback) {
        UserData user = getUser(context);
        if (user.teams == null) {
            user.teams = new ArrayList<>();
        }
        user.teams.addAll(teamIds);
        UserDataRepository.getInstance().setUserData(context, user);

        JsonObject teamRequest = new JsonObject();
        for (Atcode.TeamItem atcodeTeam: atcode.teams) {
            teamRequest.addProperty(
                    atcodeTeam._id,
                    false
            );
        }

        for (String id: teamIds) {
            teamRequest.addProperty(
                    id,
                    true
            );
        }

        IamatServerApi.getInstance().service.postUserTeams(
                atcode.name,
                teamRequest,
                callback
        );
    }

    public interface RegisterUserCallback extends CallbackError {
        void OnRegisterUser(IamatUser iamatUser);
    }

    public interface AtcodeCallback extends CallbackError {
        void OnGetAtcodeSuccess(Atcode atcode);
    }

    //------ Likes ----------
    public void getLikes(String atcode, String type, List<String> parentIds, Callback<LikeResponse> callback) {
        // The ids go as one comma-separated query value: ["p1","p2"] becomes "p1,p2", and an empty
        // list becomes "".
        String pids = TextUtils.join(",", parentIds);
        IamatServerApi.getInstance().service.getLikes(atcode, type, pids, callback);
    }

    //------ Comments ----------
    public void getComments(String atcode, String type, String parentId, Callback<CommentResponse> callback) {
        IamatServerApi.getInstance().service.getComments(atcode, type, parentId, callback);
    }

    //------ Comments count ----------
    public void getCommentsCount(String atcode, String type, String parentId, Callback<CommentCountResponse> callback) {
        IamatServerApi.getInstance().service.getCommentsCount(atcode, type, parentId, callback);
    }


    //------ Like ----------
    @Deprecated
    public void putLike(String atcode, boolean like, String type, String parentId, Callback<LikePutResponse> callback) {
        if (like) {
            like(atcode, type, parentId, callback);
        } else {
            dislike(atcode, type, parentId, callback);
        }
    }

    /**
     * The kind of vote goes in the request body, not in the path, so like and dislike use the same
     * endpoint.
     */
    public void like(String atcode, String type, String parentId, Callback<LikePutResponse> callback) {
        LikePost body = new LikePost("like");
        IamatServerApi.getInstance().service.postLike(atcode, type, parentId, body, callback);
    }

    @Deprecated
    public void dislike(String atcode, String type, String parentId, Callback<LikePutResponse> callback) {
        LikePost body = new LikePost("dislike");
        IamatServerApi.getInstance().service.postLike(atcode, type, parentId, body, callback);
    }

    /**
     * Appends userId to the "user_likes" array in the user's custom JSON and saves it locally
     * before posting. The whole array is sent, not just the new id. If the post succeeds, the
     * server's user replaces the local copy. If it fails, the error is only logged and the local
     * change stays. A null userId does nothing.
     */
    public void putUserLike(final Context context, String userId) {
        if (userId != null) {
            UserData user = getUser(context);
            JsonArray userLikes = new JsonArray();
            // A user without custom data gets an empty object, so the "user_likes" key can be
            // added below.
            if (user.custom != null) {
                if (user.custom.has("user_likes")) {
                    userLikes = user.custom.getAsJsonArray("user_likes");
                }
            } else {
                user.custom = new JsonObject();
            }
            userLikes.add(new JsonPrimitive(userId));
            user.custom.add("user_likes", userLikes);
            UserDataRepository.getInstance().setUserData(context, user);

            postUserFields("user_likes", userLikes, new Callback<UserData>() {
                @Override
                public void success(UserData userData, Response response) {
                    UserDataRepository.getInstance().setUserData(context, userData);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("RegistroActivity", error.getMessage(), error);
                }
            });
        }
    }

    /**
     * Removes only the first entry equal to userId, then saves and posts the shortened array and
     * returns. With no custom data, no "user_likes" key or no match, it does nothing and sends no
     * request.
     */
    public void deleteUserLike(final Context context, String userId) {
        UserData user = getUser(context);
        if (user.custom != null && user.custom.has("user_likes")) {
            JsonArray userLikes = user.custom.getAsJsonArray("user_likes");
            for (int i = 0; i < userLikes.size(); i++) {
                if (userLikes.get(i).getAsString().equals(userId)) {
                    userLikes.remove(i);

                    user.custom.add("user_likes", userLikes);
                    UserDataRepository.getInstance().setUserData(context, user);

                    postUserFields("user_likes", userLikes, new Callback<UserData>() {
                        @Override
                        public void success(UserData userData, Response response) {
                            UserDataRepository.getInstance().setUserData(context, userData);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("RegistroActivity", error.getMessage(), error);
                        }
                    });

                    // Returning here stops the loop right after the removal, so the shifted
                    // indexes are never read again.
                    return;
                }
            }
        }
    }

    //------ User ----------
    public void getUploads(String atcode, Callback<UploadResponse> callback) {
        IamatServerApi.getInstance().service.getUploads(atcode, callback);
    }

    /**
     * The field name picks what is updated on the server, and body becomes its new value;
     * putUserLike and deleteUserLike send the full "user_likes" array through here.
     */
    public void postUserFields(String field, JsonElement body, Callback<UserData> callback) {
        IamatServerApi.getInstance().service.postUserFields(field, body, callback);
    }

    //------ Media ------
    public void getMedias(String atcode, String type, Callback<JsonArray> callback) {
        IamatServerApi.getInstance().service.getMedias(atcode, type, callback);
    }

    public void getMedia(String atcode, String id, Callback<JsonArray> callback) {
        IamatServerApi.getInstance().service.getMedia(atcode, id, callback);
    }

    /**
     * Unlike getMedia, the reply is read as a single JSON object, not an array.
     */
    public void getMediaById(String atcode, String id, Callback<JsonObject> callback) {
        IamatServerApi.getInstance().service.getMediaById(atcode, id, callback);
    }

    //------ History ------
    public void postHistoryItem(String atcode, JsonObject history, Callback<JsonObject> callback) {
        IamatServerApi.getInstance().service.postHistoryItem(atcode, history, callback);
    }

    public void deleteHistoryItem(String atcode, String id, Callback<Response> callback) {
        IamatServerApi.getInstance().service.deleteHistoryItem(atcode, id, callback);
    }

    //------ Points ----------
    public void getUserInfo(String id, String atcode, String pointsType, Callback<InfoIamatUser> callback) {
        IamatServerApi.getInstance().service.getUserInfo(id, atcode, pointsType, callback);
    }

    //------ Context ------
    public void getContext(String atcode, Callback<JsonElement> callback) {
        IamatServerApi.getInstance().service.getContext(atcode, callback);
    }

    //------ Media byTag ------
    public void getMediaByTag(String atcode, String type, String tags, final Callback<JsonArray> callback) {
        IamatServerApi.getInstance().service.getMediaByTags(atcode, type, tags, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (callback != null) {
                    if (!jsonElement.isJsonObject()) {
                        JsonArray js = new Gson().fromJson(jsonElement, JsonArray.class);
                        callback.success(js, response);
                    } else {
                        JsonArray js = new JsonArray();
                        JsonObject jsonObject = new Gson().fromJson(jsonElement, JsonObject.class);
                        js.add(jsonObject);
                        callback.success(js, response);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    //------ Actions ----------
    public void getUserStatus(String userId, String atcode, String actions, Callback<JsonElement> callback) {
        IamatServerApi.getInstance().service.getUserStatus(userId, atcode, actions, callback);
    }

    //------ dislike ----------
    public void deleteLike(String atcode, String type, String parentId, Callback<LikeDeleteResponse> callback) {
        IamatServerApi.getInstance().service.deleteLike(atcode, type, parentId, callback);
    }

    //----- subscriptions ----
    public void getSubscriptionsToken(String atcode, String packItem, String itemId, Callback<JsonObject> callback) {
        IamatServerApi.getInstance().service.getSubscriptionToken(atcode, packItem, itemId, callback);
    }

    public void postSubscriptionsToken(String atcode, String packItem, SubscriptionsTokenRequest subscriptionsTokenRequest,
                                       Callback<Response> callback) {
        IamatServerApi.getInstance().service.postSubscriptionsToken(atcode, packItem, subscriptionsTokenRequest, callback);
    }

    /**
     * This overload has no item id and removes the token for the pack item as a whole; the next
     * overload targets one item.
     */
    public void deleteSubscriptionsToken(String atcode, String packItem, Callback<Response> callback) {
        IamatServerApi.getInstance().service.deleteSubscriptionsToken(atcode, packItem, callback);
    }

    public void deleteSubscriptionsToken(String atcode, String packItem, String itemId, Callback<Response> callback) {
        IamatServerApi.getInstance().service.deleteSubscriptionsToken(atcode, packItem, itemId, callback);
    }
    //------ atcode history ---------
    public void getHistory(String atcode, int count, String type, String tags, Callback<JsonObject> callback) {
        IamatServerApi.getInstance().service.getHistory(atcode, count, type, tags, callback);
    }

}

/*
 * Talks to the iam.at API in two ways: the Retrofit IamatService for typed endpoints, and get()
 * for raw string GETs. Both run over one OkHttpClient, whose CookieManager keeps every cookie the
 * server sets and sends it back on later calls. initHttps must run before either path is used: it
 * reads the host, keeps the user agent and api key, and builds service, which stays null until
 * then. Both paths send the same User-Agent and api-key headers, and getCookieString and
 * clearCookies read and empty that same store.
 */
package com.ralvirix.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.AttendeeList;
import com.ralvirix.core.models.ChatMessage;
import com.ralvirix.core.models.EmailPost;
import com.ralvirix.core.models.FeedbackPost;
import com.ralvirix.core.models.GCMRequest;
import com.ralvirix.core.models.GCMResponse;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.InfoIamatUser;
import com.ralvirix.core.models.MediaUpload;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.PointsResponse;
import com.ralvirix.core.models.RankingResponse;
import com.ralvirix.core.models.SubscriptionsTokenRequest;
import com.ralvirix.core.models.UploadResponse;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.models.UserSettingsRequest;
import com.ralvirix.generica.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The app's client of the iam.at API on the host named by the iamat_api_host string. The session
 * is a cookie kept in one store for the REST service, the raw GETs and the socket.
 */
public class IamatServerApi {

    /**
     * Created on the first getInstance call and shared after that; this single object owns the
     * cookie store, so all callers share one session.
     */
    private static IamatServerApi instance;

    /**
     * Null until initHttps; each initHttps call replaces it with a service built for the current
     * host and headers.
     */
    public IamatService service;

    /**
     * A null store argument makes CookieManager use its default in-memory store, so the session
     * ends with the process; ACCEPT_ALL accepts cookies from any host.
     */
    private final CookieManager mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    /**
     * Used by the Retrofit adapter through OkClient and directly by get(), which is why one cookie
     * handler serves both.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Bound to the main looper, so posts from get()'s worker thread run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initHttps and kept as written, trailing slash included; get() prefixes relative paths
     * with it, and getCookieString looks cookies up under it.
     */
    private String mHost;
    private String mUserAgent;
    private String mApiKey;

    public static IamatServerApi getInstance() {
        if (instance == null) {
            instance = new IamatServerApi();
        }
        return instance;
    }

    private IamatServerApi() {
        // Attaching the cookie handler before any request means the Set-Cookie headers of the very
        // first response are kept.
        mClient.setCookieHandler(mCookieManager);
    }

    public void initHttps(Context ctx, final String userAgent, final String apiKey) {
        mHost = ctx.getString(R.string.iamat_api_host);
        mUserAgent = userAgent;
        mApiKey = apiKey;
        // A host ending in "/" loses that one character, because every service path starts with
        // "/"; for example "h/" plus "/users/register" becomes "h/users/register".
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(mHost.endsWith("/") ? mHost.substring(0, mHost.length() - 1) : mHost)
                .setClient(new OkClient(mClient))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // userAgent and apiKey are the values captured by this interceptor, and
                        // every REST request gets both headers; a later initHttps builds a new
                        // interceptor rather than changing this one.
                        request.addHeader("User-Agent", userAgent);
                        request.addHeader("api-key", apiKey);
                    }
                })
                .build();
        // Retrofit implements the interface from its annotations; each void method that takes a
        // Callback runs asynchronously.
        service = restAdapter.create(IamatService.class);
    }

    public void clearCookies() {
        // Empties the shared store, so both service and get() calls go out without a session
        // cookie until the server sets one again.
        mCookieManager.getCookieStore().removeAll();
    }

    /**
     * The session cookies for the API host, as a Cookie header value ("a=1; b=2").
     */
    public String getCookieString() {
        // Before initHttps there is no host to look cookies up by, so the result is empty.
        if (mHost == null) {
            return "";
        }
        StringBuilder cookies = new StringBuilder();
        // The store returns the cookies that match the host URI; URI.create throws
        // IllegalArgumentException if the host string is not a valid URI.
        for (HttpCookie cookie : mCookieManager.getCookieStore().get(URI.create(mHost))) {
            // The separator goes only between cookies: one cookie gives "sid=x" with nothing after
            // it, and no cookies give an empty string.
            if (cookies.length() > 0) {
                cookies.append("; ");
            }
            cookies.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return cookies.toString();
    }

    /**
     * GETs a path of the API host (or an absolute URL) and hands the body to the handler on the
     * main thread.
     */
    public void get(final String url, final HttpResponseHandlerInterface handler) {
        // Any url starting with "http", https included, is used as given; anything else is
        // appended to mHost, so a relative path needs initHttps to have run.
        final String absolute = url.startsWith("http") ? url : mHost + url;
        // A new thread is started for each call, because execute() below blocks until the response
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                // Stays 0 when the call threw, in which case error decides the outcome.
                int code = 0;
                try {
                    // The headers match the interceptor's; null values from a missing initHttps
                    // are sent as empty strings.
                    Request request = new Request.Builder().url(absolute)
                            .header("User-Agent", mUserAgent == null ? "" : mUserAgent)
                            .header("api-key", mApiKey == null ? "" : mApiKey).build();
                    com.squareup.okhttp.Response response = mClient.newCall(request).execute();
                    code = response.code();
                    // The whole body is read into memory as one string.
                    body = response.body().string();
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final String result = body;
                // A thrown error takes precedence; otherwise any status of 300 or more becomes an
                // IOException naming it, so a 404 arrives at onFailure with message "HTTP 404" and
                // the error body as its response, and 200 to 299 go to onSuccess.
                final Throwable failure = error != null ? error
                        : code >= 300 ? new IOException("HTTP " + code) : null;
                // Posting to the main handler lets the handler touch views.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            handler.onSuccess(result);
                        } else {
                            handler.onFailure(result, failure);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Exactly one of the two methods is called for each get(), on the main thread.
     */
    public interface HttpResponseHandlerInterface {
        void onSuccess(String response);

        /**
         * response is the body when the server answered, or null when the request threw before a
         * body was read.
         */
        void onFailure(String response, Throwable error);
    }

    public interface IamatService {
        @GET("/atcodes/{atcode}/metadata")
        void getMetadataByAtcodes(@Path("atcode") String atcode, Callback<Metadata> callback);

        @GET("/tags/{tag}/metadata")
        void getMetadataByTag(@Path("tag") String tag, Callback<Metadata> callback);

        @GET("/atcodes/{atcode}")
        void getAtcodeInfo(@Path("atcode") String atcode, Callback<Atcode> callback);

        @POST("/users/register")
        void register(@Body ISocialCredentials credentials, Callback<IamatUser> callback);

        @POST("/atcodes/{atcode}/user/teams")
        void postUserTeams(@Path("atcode") String atcode, @Body JsonObject teams, Callback<Response> callback);

        /**
         * ids names the parents to look up, and LikeResponse lists them in the order asked.
         */
        @GET("/atcodes/{atcode}/{type}/likes")
        void getLikes(@Path("atcode") String atcode, @Path("type") String type, @Query("ids") String parentIds,
                      Callback<LikeResponse> callback);

        /**
         * Same path as deleteLike: the POST adds the user's vote and the DELETE removes it.
         */
        @POST("/atcodes/{atcode}/{type}/{parentId}/likes")
        void postLike(@Path("atcode") String atcode, @Path("type") String type, @Path("parentId") String parentId,
                      @Body LikePost body, Callback<LikePutResponse> callback);

        @DELETE("/atcodes/{atcode}/{type}/{parentId}/likes")
        void deleteLike(@Path("atcode") String atcode, @Path("type") String type, @Path("parentId") String parentId,
                        Callback<LikeDeleteResponse> callback);

        @GET("/atcodes/{atcode}/{type}/{parentId}/comments")
        void getComments(@Path("atcode") String atcode, @Path("type") String type, @Path("parentId") String parentId,
                         Callback<CommentResponse> callback);

        @GET("/atcodes/{atcode}/{type}/{parentId}/comments/count")
        void getCommentsCount(@Path("atcode") String atcode, @Path("type") String type,
                              @Path("parentId") String parentId, Callback<CommentCountResponse> callback);

        @POST("/atcodes/{atcode}/{type}/{parentId}/comments")
        void postComment(@Path("atcode") String atcode, @Path("type") String type, @Path("parentId") String parentId,
                         @Body CommentPost body, Callback<CommentResponse.Comment> callback);

        /**
         * Like postComment, with the id of the comment being answered added as one more path
         * segment.
         */
        @POST("/atcodes/{atcode}/{type}/{parentId}/comments/{replyTo}")
        void postReply(@Path("atcode") String atcode, @Path("type") String type, @Path("parentId") String parentId,
                       @Path("replyTo") String replyTo, @Body CommentPost body, Callback<CommentResponse.Comment> callback);

        @GET("/atcodes/{atcode}/uploads")
        void getUploads(@Path("atcode") String atcode, Callback<UploadResponse> callback);

        @POST("/user/{field}")
        void postUserFields(@Path("field") String field, @Body JsonElement body, Callback<UserData> callback);

        /**
         * Shares its path with getMediaByTags, which adds a tags query and reads the answer as any
         * JSON element.
         */
        @GET("/atcodes/{atcode}/media")
        void getMedias(@Path("atcode") String atcode, @Query("type") String type, Callback<JsonArray> callback);

        @GET("/atcodes/{atcode}/media/{id}")
        void getMedia(@Path("atcode") String atcode, @Path("id") String id, Callback<JsonArray> callback);

        @GET("/atcode/{atcode}/media/{id}")
        void getMediaById(@Path("atcode") String atcode, @Path("id") String id, Callback<JsonObject> callback);

        @GET("/atcodes/{atcode}/media")
        void getMediaByTags(@Path("atcode") String atcode, @Query("type") String type, @Query("tags") String tags,
                            Callback<JsonElement> callback);

        @POST("/atcodes/{atcode}/media")
        void uploadMedia(@Path("atcode") String atcode, @Body MediaUpload media, Callback<JsonObject> callback);

        @POST("/atcodes/{atcode}/history")
        void postHistoryItem(@Path("atcode") String atcode, @Body JsonObject history, Callback<JsonObject> callback);

        @DELETE("/atcodes/{atcode}/history/{id}")
        void deleteHistoryItem(@Path("atcode") String atcode, @Path("id") String id, Callback<Response> callback);

        /**
         * count is an int, so it is sent on every call.
         */
        @GET("/atcodes/{atcode}/history")
        void getHistory(@Path("atcode") String atcode, @Query("count") int count, @Query("type") String type,
                        @Query("tags") String tags, Callback<JsonObject> callback);

        @GET("/users/{id}")
        void getUserInfo(@Path("id") String id, @Query("atcode") String atcode, @Query("points") String pointsType,
                         Callback<InfoIamatUser> callback);

        @GET("/users/{id}/status")
        void getUserStatus(@Path("id") String id, @Query("atcode") String atcode, @Query("actions") String actions,
                           Callback<JsonElement> callback);

        @GET("/atcodes/{atcode}/context")
        void getContext(@Path("atcode") String atcode, Callback<JsonElement> callback);

        @GET("/atcodes/{atcode}/points/{type}")
        void getPoints(@Path("atcode") String atcode, @Path("type") String type, Callback<PointsResponse> callback);

        @GET("/atcodes/{atcode}/ranking/{type}")
        void getRanking(@Path("atcode") String atcode, @Path("type") String type, Callback<RankingResponse> callback);

        /**
         * With Callback<Response>, the answer comes through whether success or failure is called,
         * not through a parsed body.
         */
        @POST("/atcodes/{atcode}/authorized")
        void isAuthorized(@Path("atcode") String atcode, @Body EmailPost body, Callback<Response> callback);

        @POST("/atcodes/{atcode}/feedback")
        void userFeedback(@Path("atcode") String atcode, @Body FeedbackPost body, Callback<Response> callback);

        @POST("/atcodes/{atcode}/push")
        void registerPush(@Path("atcode") String atcode, @Body GCMRequest body, Callback<GCMResponse> callback);

        @POST("/atcodes/{atcode}/push/unregister")
        void unregisterPush(@Path("atcode") String atcode, @Body GCMRequest body, Callback<GCMResponse> callback);

        @POST("/atcodes/{atcode}/user/settings/{key}")
        void postUserSettings(@Path("atcode") String atcode, @Path("key") String key, @Body UserSettingsRequest body,
                              Callback<Response> callback);

        @GET("/atcodes/{atcode}/user/settings/{key}")
        void getUserSettings(@Path("atcode") String atcode, @Path("key") String key, Callback<JsonElement> callback);

        /**
         * Used by ChatManager.getAttendees, which indexes the result by user id.
         */
        @GET("/atcodes/{atcode}/attendees")
        void getAttendees(@Path("atcode") String atcode, Callback<AttendeeList> callback);

        /**
         * Used by ChatManager.getMessages.
         */
        @GET("/atcodes/{atcode}/chat/messages")
        void getChatMessages(@Path("atcode") String atcode, Callback<List<ChatMessage>> callback);

        @GET("/atcodes/{atcode}/packs/{pack}/items/{item}/token")
        void getSubscriptionToken(@Path("atcode") String atcode, @Path("pack") String packItem,
                                  @Path("item") String itemId, Callback<JsonObject> callback);

        @POST("/atcodes/{atcode}/packs/{pack}/token")
        void postSubscriptionsToken(@Path("atcode") String atcode, @Path("pack") String packItem,
                                    @Body SubscriptionsTokenRequest body, Callback<Response> callback);

        /**
         * Overloaded: this one addresses the pack's token, and the one below addresses the token
         * of a single item of the pack, on the same path as getSubscriptionToken.
         */
        @DELETE("/atcodes/{atcode}/packs/{pack}/token")
        void deleteSubscriptionsToken(@Path("atcode") String atcode, @Path("pack") String packItem,
                                      Callback<Response> callback);

        @DELETE("/atcodes/{atcode}/packs/{pack}/items/{item}/token")
        void deleteSubscriptionsToken(@Path("atcode") String atcode, @Path("pack") String packItem,
                                      @Path("item") String itemId, Callback<Response> callback);
    }
}

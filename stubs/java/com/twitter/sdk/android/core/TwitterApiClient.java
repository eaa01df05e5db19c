// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit 1.x, not served): the
// REST services of one session. verify_credentials answers with the stand-in account of
// stubs/accounts.properties; statuses and favorites go to the stand-in server at
// <twitter_api_host>twitter/1.1/... and its JSON answer is parsed into the kit's models.
package com.twitter.sdk.android.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.FavoriteService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

public class TwitterApiClient {

    static final String HOST_SETTING = "twitter_api_host";

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            // No request is made: this succeeds only when the session's user id equals twitter.id,
            // and includeEntities and skipStatus are ignored.
            @Override
            public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> cb) {
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        String id = StandIn.account("twitter.id");
                        if (session == null || !id.equals(String.valueOf(session.getUserId()))) {
                            cb.failure(new TwitterException("401 Invalid or expired token"));
                            return;
                        }
                        User user = new User();
                        user.id = session.getUserId();
                        user.idStr = id;
                        user.name = StandIn.account("twitter.name");
                        user.screenName = StandIn.account("twitter.screen_name");
                        user.description = StandIn.account("twitter.description");
                        user.profileImageUrl = StandIn.account("twitter.profile_image_url");
                        cb.success(new Result<>(user));
                    }
                });
            }
        };
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            // Only status and in_reply_to_status_id are sent; the sensitivity, place, coordinate
            // and trimUser arguments are dropped.
            @Override
            public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                               Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                               Callback<Tweet> cb) {
                Map<String, String> form = form();
                form.put("status", status);
                form.put("in_reply_to_status_id", inReplyToStatusId == null ? null : inReplyToStatusId.toString());
                post("1.1/statuses/update.json", form, cb);
            }

            // trimUser is ignored here, as includeEntities is in the favorite call below.
            @Override
            public void retweet(Long id, Boolean trimUser, Callback<Tweet> cb) {
                post("1.1/statuses/retweet/" + id + ".json", form(), cb);
            }
        };
    }

    public FavoriteService getFavoriteService() {
        return new FavoriteService() {
            @Override
            public void create(Long id, Boolean includeEntities, Callback<Tweet> cb) {
                Map<String, String> form = form();
                form.put("id", String.valueOf(id));
                post("1.1/favorites/create.json", form, cb);
            }
        };
    }

    /** The user that makes the call, so the server knows whose status it is. */
    private Map<String, String> form() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user_id", String.valueOf(session.getUserId()));
        form.put("screen_name", session.getUserName());
        return form;
    }

    private void post(String path, Map<String, String> form, final Callback<Tweet> cb) {
        // Sent without an OAuth signature; the kit signs each call with the session's token, while
        // here the user is known only from the form fields.
        StandIn.call("POST", StandIn.url(HOST_SETTING, "twitter/" + path), form, new StandIn.Reply() {
            @Override
            public void onReply(int code, String body, IOException error) {
                if (error != null) {
                    cb.failure(new TwitterException(error.getMessage(), error));
                } else if (code / 100 != 2) {
                    cb.failure(new TwitterException(code + " " + body));
                } else {
                    try {
                        cb.success(new Result<>(new Gson().fromJson(body, Tweet.class)));
                    } catch (JsonParseException e) {
                        cb.failure(new TwitterException("bad tweet", e));
                    }
                }
            }
        });
    }
}

/*
 * Answers tweet search and posting from one in-memory, newest-first list guarded by the instance
 * lock, and answers page feeds from the data store with offset paging.
 */
package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the social feeds that the app reads through its settings: the Twitter REST API 1.1
 * (tweet search, status update, retweet, favorite) under /twitter/1.1/ and the Facebook Graph API
 * page feed under /graph/. Tweets and page posts are seeded from data/twitter/tweets.json and
 * data/graph/pages.json; posted tweets, retweets and favorites are kept in memory.
 */
public class Feeds {

    private static final int DEFAULT_TWEETS = 15;
    private static final int DEFAULT_POSTS = 25;

    private final Store mStore;
    private List<JsonObject> mTweets;
    private long mLastTweetId;

    public Feeds(Store store) {
        mStore = store;
    }

    public void register(Routes routes) {
        routes.add("GET", "/twitter/1.1/search/tweets.json", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                String q = call.query("q");
                if (q == null) {
                    throw new Call.HttpError(400, "q is required");
                }
                int count = number(call.query("count"), DEFAULT_TWEETS);
                Long sinceId = call.query("since_id") == null ? null : Long.parseLong(call.query("since_id"));
                Long maxId = call.query("max_id") == null ? null : Long.parseLong(call.query("max_id"));
                JsonArray statuses = new JsonArray();
                synchronized (Feeds.this) {
                    for (JsonObject tweet : tweets()) {
                        long id = tweet.get("id").getAsLong();
                        if ((sinceId == null || id > sinceId) && (maxId == null || id <= maxId)
                                && matches(Store.str(tweet, "text"), q) && statuses.size() < count) {
                            statuses.add(tweet.deepCopy());
                        }
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("statuses", statuses);
                return answer;
            }
        });
        routes.add("POST", "/twitter/1.1/statuses/update.json", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                String status = call.query("status");
                if (status == null) {
                    throw new Call.HttpError(400, "status is required");
                }
                // Twitter rejects a status that repeats a recent one and takes the author from the
                // OAuth user; this stub accepts repeats and takes the author from the user_id and
                // screen_name query values.
                synchronized (Feeds.this) {
                    JsonObject tweet = newTweet(call, status);
                    if (call.query("in_reply_to_status_id") != null) {
                        tweet.addProperty("in_reply_to_status_id", Long.parseLong(call.query("in_reply_to_status_id")));
                    }
                    return tweet.deepCopy();
                }
            }
        });
        routes.add("POST", "/twitter/1.1/statuses/retweet/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (Feeds.this) {
                    JsonObject original = tweet(call.param("id").replace(".json", ""));
                    original.addProperty("retweet_count", original.get("retweet_count").getAsInt() + 1);
                    String author = Store.str(original.getAsJsonObject("user"), "screen_name");
                    JsonObject retweet = newTweet(call, "RT @" + author + ": " + Store.str(original, "text"));
                    retweet.add("retweeted_status", original.deepCopy());
                    return retweet.deepCopy();
                }
            }
        });
        routes.add("POST", "/twitter/1.1/favorites/create.json", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (Feeds.this) {
                    JsonObject tweet = tweet(call.query("id"));
                    // Twitter answers with an error for a tweet that is already favorited and
                    // keeps "favorited" per user; here the tweet comes back unchanged and the flag
                    // is shared by all callers.
                    if (!tweet.get("favorited").getAsBoolean()) {
                        tweet.addProperty("favorited", true);
                        tweet.addProperty("favorite_count", tweet.get("favorite_count").getAsInt() + 1);
                    }
                    return tweet.deepCopy();
                }
            }
        });
        routes.add("GET", "/graph/{id}/picture", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // Graph redirects to the picture by default; this stub returns the PNG bytes
                // itself.
                return new Call.Raw("image/png", Placeholder.png(call.param("id")));
            }
        });
        routes.add("GET", "/graph/{page}/feed", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // Only the presence of the token is checked, never its value.
                if (call.query("access_token") == null) {
                    throw new Call.HttpError(400, "An access token is required to request this resource.");
                }
                JsonObject pages = mStore.read("graph/pages.json").getAsJsonObject();
                String page = call.param("page");
                if (pages.getAsJsonObject("pages").has(page)) {
                    page = Store.str(pages.getAsJsonObject("pages").getAsJsonObject(page), "id");
                }
                if (!pages.getAsJsonObject("feed").has(page)) {
                    throw new Call.HttpError(404, "Unsupported get request. Object with ID '" + page + "' does not exist");
                }
                JsonArray feed = pages.getAsJsonObject("feed").getAsJsonArray(page);
                int limit = number(call.query("limit"), DEFAULT_POSTS);
                int from = number(call.query("after"), 0);
                String fields = call.query("fields");
                JsonArray data = new JsonArray();
                for (int i = from; i < feed.size() && i < from + limit; i++) {
                    data.add(pick(feed.get(i).getAsJsonObject(), fields));
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                if (from + limit < feed.size()) {
                    JsonObject cursors = new JsonObject();
                    // The cursor is a plain item offset, unlike Graph's opaque cursors, and no
                    // next link is given: limit 25 on a 60-post feed gives after "25", then "50",
                    // then no paging.
                    cursors.addProperty("after", String.valueOf(from + limit));
                    JsonObject paging = new JsonObject();
                    paging.add("cursors", cursors);
                    answer.add("paging", paging);
                }
                return answer;
            }
        });
    }

    /**
     * The tweets, newest first: the seeded ones at the first call, then the ones posted here.
     */
    private List<JsonObject> tweets() throws Exception {
        if (mTweets == null) {
            mTweets = new ArrayList<>();
            JsonElement seeded = mStore.readIfAny("twitter/tweets.json");
            if (seeded != null) {
                for (JsonElement tweet : seeded.getAsJsonArray()) {
                    mTweets.add(0, tweet.getAsJsonObject());
                    mLastTweetId = Math.max(mLastTweetId, tweet.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        return mTweets;
    }

    private JsonObject tweet(String id) throws Exception {
        for (JsonObject tweet : tweets()) {
            if (Store.str(tweet, "id_str").equals(id)) {
                return tweet;
            }
        }
        throw new Call.HttpError(404, "No status found with that ID.");
    }

    private JsonObject newTweet(Call call, String text) throws Exception {
        tweets();
        long id = ++mLastTweetId;
        JsonObject user = new JsonObject();
        String userId = call.query("user_id") == null ? "0" : call.query("user_id");
        user.addProperty("id", Long.parseLong(userId));
        user.addProperty("id_str", userId);
        user.addProperty("screen_name", call.query("screen_name"));
        user.addProperty("name", call.query("screen_name"));
        JsonObject tweet = new JsonObject();
        tweet.addProperty("id", id);
        tweet.addProperty("id_str", String.valueOf(id));
        tweet.addProperty("text", text);
        tweet.addProperty("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date()));
        tweet.addProperty("favorited", false);
        tweet.addProperty("favorite_count", 0);
        tweet.addProperty("retweet_count", 0);
        tweet.add("user", user);
        mTweets.add(0, tweet);
        return tweet;
    }

    /**
     * Every word of the query in the text, case ignored.
     */
    private static boolean matches(String text, String q) {
        String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The post with only the asked fields (id always), as the Graph API answers.
     */
    private static JsonObject pick(JsonObject post, String fields) {
        if (fields == null) {
            return post.deepCopy();
        }
        JsonObject picked = new JsonObject();
        picked.add("id", post.get("id"));
        for (String field : fields.split(",")) {
            if (post.has(field.trim())) {
                picked.add(field.trim(), post.get(field.trim()).deepCopy());
            }
        }
        return picked;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Call.HttpError(400, "not a number: " + value);
        }
    }
}

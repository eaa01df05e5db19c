// Stand-in for com.twitter.sdk.android.tweetui.SearchTimeline (Twitter Kit 1.x, not served): the
// tweets that match a query, asked of the stand-in server as
// GET <twitter_api_host>twitter/1.1/search/tweets.json?q=&count=[&since_id=][&max_id=], whose answer
// is {"statuses": [tweet, ...]}, newest first.
package com.twitter.sdk.android.tweetui;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

public class SearchTimeline implements Timeline<Tweet> {

    private final String query;
    private final int maxItemsPerRequest;

    SearchTimeline(String query, int maxItemsPerRequest) {
        this.query = query;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    @Override
    public void next(Long minPosition, Callback<TimelineResult<Tweet>> cb) {
        search(minPosition, null, cb);
    }

    @Override
    public void previous(Long maxPosition, Callback<TimelineResult<Tweet>> cb) {
        // max_id is inclusive, so the oldest tweet already held is not asked for again.
        search(null, maxPosition == null ? null : maxPosition - 1, cb);
    }

    private void search(Long sinceId, Long maxId, final Callback<TimelineResult<Tweet>> cb) {
        Map<String, String> params = new LinkedHashMap<>();
        // The query goes out as given, while Twitter Kit's SearchTimeline appends -filter:retweets
        // to it.
        params.put("q", query);
        params.put("count", String.valueOf(maxItemsPerRequest));
        params.put("since_id", sinceId == null ? null : sinceId.toString());
        params.put("max_id", maxId == null ? null : maxId.toString());
        String url = StandIn.url("twitter_api_host", "twitter/1.1/search/tweets.json") + "?" + StandIn.query(params);
        // Sent with no authorization, where Twitter Kit runs the search through an authenticated
        // API client.
        StandIn.call("GET", url, null, new StandIn.Reply() {
            @Override
            public void onReply(int code, String body, IOException error) {
                if (error != null) {
                    cb.failure(new TwitterException(error.getMessage(), error));
                    return;
                }
                if (code / 100 != 2) {
                    cb.failure(new TwitterException(code + " " + body));
                    return;
                }
                Search search;
                try {
                    search = new Gson().fromJson(body, Search.class);
                } catch (JsonParseException e) {
                    cb.failure(new TwitterException("bad search answer", e));
                    return;
                }
                List<Tweet> tweets = search == null || search.statuses == null ? new ArrayList<Tweet>() : search.statuses;
                TimelineCursor cursor = tweets.isEmpty() ? null
                        : new TimelineCursor(tweets.get(tweets.size() - 1).getId(), tweets.get(0).getId());
                cb.success(new Result<>(new TimelineResult<>(cursor, tweets)));
            }
        });
    }

    static class Search {
        @SerializedName("statuses")
        List<Tweet> statuses;
    }

    public static class Builder {
        private String query;
        private int maxItemsPerRequest = 30;

        public Builder() {
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        public SearchTimeline build() {
            if (query == null) {
                throw new IllegalStateException("query must not be null");
            }
            return new SearchTimeline(query, maxItemsPerRequest);
        }
    }
}

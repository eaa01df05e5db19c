/*
 * Fetches a tweet's favorited and retweeted flags by id and returns both through one callback.
 */
package com.ralvirix.interactivo_v2.viewModel.featuredItem;

public interface TweetStatusLoader {
    void load(String tweetId, LoadCallback callback);

    public interface LoadCallback {
        void onLoad(boolean favorited, boolean retweeted);
    }
}

/*
 * Declares click handlers for a tweet's image and hashtag, each given the clicked view and the
 * tweet's history item.
 */
package com.ralvirix.interactivo_v2.callbacks;

import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;

public interface TweetActionCallback {
    void onTweetImageClick(View v, String url, HistoryItem<TweetActionModel> tweet);
    void onHashTagClick(View v, HistoryItem<TweetActionModel> tweet);
}

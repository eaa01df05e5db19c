/*
 * Declares the handlers a featured item's view calls: media clicks pass the clicked view, and
 * retweet, favourite and reply requests pass the tweet id, all with the item's history entry.
 */
package com.ralvirix.interactivo_v2.callbacks;

import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;

public interface FeaturedItemCallback {

    void videoOnClick(View v, FeaturedItemModel.TweetVideo video, HistoryItem<FeaturedItemModel> featuredItemModelHistoryItem);
    void imageOnClick(View v, String url, HistoryItem<FeaturedItemModel> featuredItemModelHistoryItem);

    void retweetRequested(Long tweetId, HistoryItem<FeaturedItemModel> tweet);
    void favRequested(Long tweetId, HistoryItem<FeaturedItemModel> tweet);
    /**
     * Reply also receives a screen name along with the tweet id.
     */
    void replyRequested(Long tweetId, String tweetScreenName, HistoryItem<FeaturedItemModel> tweet);
}

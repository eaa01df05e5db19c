/*
 * Shows a Twitter timeline in a RecyclerView. A TimelineDelegate supplies each tweet and the item
 * count, and each row's container gets a freshly built CompactTweetView from the Twitter tweet UI
 * kit. The delegate is the only data source, and the adapter keeps no list of its own.
 */
package com.ralvirix.generica.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvirix.generica.R;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.internal.TimelineDelegate;

public class TweetTimeLineAdapter
extends RecyclerView.Adapter<TweetTimeLineAdapter.ViewHolder> {

    /**
     * Supplies the items and the count; both constructors need it to be non-null, since each calls
     * a method on it before storing it.
     */
    TimelineDelegate mTimelineDelegate;
    Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tweet_container;

        public ViewHolder(View v) {
            super(v);
            tweet_container = (LinearLayout) v.findViewById(R.id.tweet_container);
        }
    }

    public TweetTimeLineAdapter(Context context, Timeline<Tweet> tweetTimeline, TimelineDelegate timeline) {
        Log.d("TweetsL", timeline.toString());
        mTimelineDelegate = timeline;
        mContext = context;
    }

    public TweetTimeLineAdapter(Context context, TimelineDelegate timeline) {
        Log.d("TweetsL", timeline.getCount()+"");
        mContext = context;
        mTimelineDelegate = timeline;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tweet_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The result of getItem is cast to Tweet, so the delegate must hold tweets.
        final Tweet tweet = (Tweet) mTimelineDelegate.getItem(position);
        Log.d("TweetsL", tweet.text);
        // A new view is built on every bind instead of reusing the one already in the container.
        CompactTweetView tweet_cell = new CompactTweetView(mContext, tweet);
        // a recycled holder may still contain the previously bound tweet
        holder.tweet_container.removeAllViews();
        holder.tweet_container.addView(tweet_cell);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count comes straight from the delegate on every call.
        return mTimelineDelegate.getCount();
    }

}

package com.ralvirix.generica.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.TweetTimeLineAdapter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.internal.TimelineDelegate;

/**
 * Lists the tweets that match the search given to newInstance, newest first. Older tweets are
 * loaded as the end of the list is reached.
 */
public class TwitterFeedsFragment extends Fragment {

    View view;
    TweetTimeLineAdapter adapter;
    TimelineDelegate<Tweet> mTimelineDelegate;

    public static TwitterFeedsFragment newInstance(String search) {
        TwitterFeedsFragment f = new TwitterFeedsFragment();
        Bundle args = new Bundle();
        args.putString("search", search);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_twitter_feeds, container, false);

        SearchTimeline searchTimeline = new SearchTimeline.Builder()
                .query(getArguments().getString("search", ""))
                .build();
        mTimelineDelegate = new TimelineDelegate<>(searchTimeline);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TweetTimeLineAdapter(getActivity(), searchTimeline, mTimelineDelegate);
        recyclerView.setAdapter(adapter);

        mTimelineDelegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.notifyDataSetChanged();
            }
        });

        mTimelineDelegate.refresh(new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                Log.d("TwitterFeeds", "tweets " + mTimelineDelegate.getCount());
            }

            @Override
            public void failure(TwitterException exception) {
                Log.e("TwitterFeeds", "search", exception);
            }
        });

        return view;
    }
}

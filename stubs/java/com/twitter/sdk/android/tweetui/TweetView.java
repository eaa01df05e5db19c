// Stand-in for com.twitter.sdk.android.tweetui.TweetView (Twitter Kit 1.x, not served): the full
// tweet view, also placed in layouts.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends BaseTweetView {

    public TweetView(Context context, Tweet tweet) {
        super(context, null, tweet);
    }

    public TweetView(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }
}

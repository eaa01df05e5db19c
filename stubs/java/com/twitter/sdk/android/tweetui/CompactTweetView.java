// Stand-in for com.twitter.sdk.android.tweetui.CompactTweetView (Twitter Kit 1.x, not served): the
// compact tweet view that lists use.
package com.twitter.sdk.android.tweetui;

import android.content.Context;

import com.twitter.sdk.android.core.models.Tweet;

public class CompactTweetView extends BaseTweetView {

    public CompactTweetView(Context context, Tweet tweet) {
        super(context, null, tweet);
    }
}

// Stand-in for com.twitter.sdk.android.tweetui.BaseTweetView (Twitter Kit 1.x, not served): a
// plain view of one tweet: the author's name and screen name, then the text; a tap opens the tweet's
// permalink (ACTION_VIEW), as Twitter Kit's tweet views do.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public abstract class BaseTweetView extends LinearLayout {

    private Tweet tweet;
    private final TextView author;
    private final TextView text;

    BaseTweetView(Context context, AttributeSet attrs, Tweet tweet) {
        super(context, attrs);
        setOrientation(VERTICAL);
        author = new TextView(context);
        author.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(context);
        addView(author);
        addView(text);
        setTweet(tweet);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTweet() != null) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, getPermalinkUri()));
                }
            }
        });
    }

    /**
     * https://twitter.com/&lt;screen name&gt;/status/&lt;id&gt; ("twitter_unknown" without a screen name).
     */
    Uri getPermalinkUri() {
        String screenName = tweet.user == null || tweet.user.screenName == null ? "twitter_unknown" : tweet.user.screenName;
        return Uri.parse("https://twitter.com/" + screenName + "/status/" + tweet.id);
    }

    public Tweet getTweet() {
        return tweet;
    }

    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
        if (tweet == null) {
            author.setText("");
            text.setText("");
            return;
        }
        author.setText(tweet.user == null ? "" : tweet.user.name + " @" + tweet.user.screenName);
        text.setText(tweet.text);
    }
}

// Stand-in for com.twitter.sdk.android.tweetui.Timeline (Twitter Kit 1.x, not served): a source of
// pages of items; next gives items newer than minPosition, previous items older than maxPosition.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

public interface Timeline<T> {
    void next(Long minPosition, Callback<TimelineResult<T>> cb);

    void previous(Long maxPosition, Callback<TimelineResult<T>> cb);
}

// Stand-in for com.twitter.sdk.android.tweetui.TimelineResult (Twitter Kit 1.x, not served): one
// page of a timeline, newest first.
package com.twitter.sdk.android.tweetui;

import java.util.List;

public class TimelineResult<T> {
    public final TimelineCursor timelineCursor;
    public final List<T> items;

    public TimelineResult(TimelineCursor timelineCursor, List<T> items) {
        this.timelineCursor = timelineCursor;
        this.items = items;
    }
}

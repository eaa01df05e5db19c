// Stand-in for com.twitter.sdk.android.tweetui.TimelineCursor (Twitter Kit 1.x, not served): the
// lowest and highest ids of a page of a timeline.
package com.twitter.sdk.android.tweetui;

public class TimelineCursor {
    public final Long minPosition;
    public final Long maxPosition;

    public TimelineCursor(Long minPosition, Long maxPosition) {
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
    }
}

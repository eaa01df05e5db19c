// Stand-in for com.twitter.sdk.android.tweetui.internal.TimelineDelegate (Twitter Kit 1.x, not
// served): holds the items of a Timeline, newest first. refresh loads the newest page, previous
// adds older ones at the end; reading the last item loads the page before it. Observers hear of
// every change.
package com.twitter.sdk.android.tweetui.internal;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Identifiable;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TimelineResult;

import java.util.ArrayList;
import java.util.List;

public class TimelineDelegate<T extends Identifiable> {

    private final Timeline<T> timeline;
    private final DataSetObservable observable = new DataSetObservable();
    private List<T> items = new ArrayList<>();
    private Long minPosition;
    private boolean loading;
    private boolean olderExhausted;

    public TimelineDelegate(Timeline<T> timeline) {
        this.timeline = timeline;
    }

    public void refresh(final Callback<TimelineResult<T>> cb) {
        loading = true;
        timeline.next(null, new Answer(cb) {
            @Override
            void apply(TimelineResult<T> page) {
                items = new ArrayList<>(page.items);
                minPosition = page.timelineCursor == null ? null : page.timelineCursor.minPosition;
                olderExhausted = page.items.isEmpty();
            }
        });
    }

    public void previous() {
        if (loading || olderExhausted) {
            return;
        }
        loading = true;
        timeline.previous(minPosition, new Answer(null) {
            @Override
            void apply(TimelineResult<T> page) {
                if (page.items.isEmpty()) {
                    olderExhausted = true;
                } else {
                    items.addAll(page.items);
                    minPosition = page.timelineCursor.minPosition;
                }
            }
        });
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Reading the last item always asks for an older page here; Twitter Kit's delegate also
        // stops loading once the list reaches its item capacity.
        if (position == items.size() - 1) {
            previous();
        }
        return items.get(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    private abstract class Answer extends Callback<TimelineResult<T>> {
        private final Callback<TimelineResult<T>> cb;

        Answer(Callback<TimelineResult<T>> cb) {
            this.cb = cb;
        }

        abstract void apply(TimelineResult<T> page);

        @Override
        public void success(Result<TimelineResult<T>> result) {
            loading = false;
            apply(result.data);
            notifyDataSetChanged();
            if (cb != null) {
                cb.success(result);
            }
        }

        @Override
        public void failure(TwitterException exception) {
            loading = false;
            if (cb != null) {
                cb.failure(exception);
            }
        }
    }
}

// Stand-in for com.twitter.sdk.android.core.Callback (Twitter Kit 1.x, not served): the answer of
// an asynchronous Twitter call, delivered on the main thread.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

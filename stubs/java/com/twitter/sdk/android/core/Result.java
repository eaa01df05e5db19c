// Stand-in for com.twitter.sdk.android.core.Result (Twitter Kit 1.x, not served): the data a
// successful call hands to its Callback.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}

// Stand-in for com.facebook.FacebookCallback (Facebook Android SDK 4.x, stood in): the outcome of a
// login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

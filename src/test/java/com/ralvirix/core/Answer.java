/*
 * Collects one result from either callback style, Retrofit's Callback or the client's string
 * handler, into plain fields. Each method sets done last, so a test polling done sees the other
 * fields already filled. status gives the HTTP status of a Retrofit error, or 0 when there is no
 * error or no response.
 */
package com.ralvirix.core;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What a call of the app's API client answered: the value, or the error and its HTTP status.
 */
class Answer<T> implements Callback<T>, IamatServerApi.HttpResponseHandlerInterface {
    T value;
    String body;
    RetrofitError error;
    Throwable failure;
    boolean done;

    @Override
    public void success(T t, Response response) {
        value = t;
        done = true;
    }

    @Override
    public void failure(RetrofitError e) {
        error = e;
        done = true;
    }

    @Override
    public void onSuccess(String response) {
        body = response;
        done = true;
    }

    @Override
    public void onFailure(String response, Throwable e) {
        body = response;
        failure = e;
        done = true;
    }

    int status() {
        return error == null || error.getResponse() == null ? 0 : error.getResponse().getStatus();
    }
}

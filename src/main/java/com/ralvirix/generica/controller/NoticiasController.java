package com.ralvirix.generica.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvirix.generica.util.VolleySingleton;

import org.json.JSONObject;

/**
 * Loads a news feed, a JSON object with an "items" array, from the feed's url.
 */
public class NoticiasController {

    public static void getFeed(Context context, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, listener, errorListener);
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}

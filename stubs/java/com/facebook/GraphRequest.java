// Stand-in for com.facebook.GraphRequest (Facebook Android SDK 4.x, stood in). The signed-in user's
// own profile ("me") is answered from the stand-in account of stubs/accounts.properties
// (facebook.*, only the fields asked for). Every other path goes to the stand-in server as
// <method> <graph_api_host>graph/<path>?<parameters>[&access_token=<token>] (POST sends the
// parameters as a form); its JSON answer, or the "error" object of a failed answer, becomes the
// GraphResponse. The callback runs on the main thread.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/**
 * Both branches of executeAsync end in complete(), which hands the GraphResponse to the callback
 * given at construction; newMeRequest wraps its object callback in such a Callback.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final String ME = "me";
    private static final List<String> PROFILE_FIELDS = Arrays.asList("id", "first_name", "middle_name",
            "last_name", "name", "email", "gender", "locale", "link", "timezone", "updated_time", "verified");

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, ME, null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * The SDK's executeAsync returns a GraphRequestAsyncTask for the running call; this one
     * returns nothing, and "me" or "/me" never reaches the network.
     */
    public void executeAsync() {
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        if (ME.equals(path)) {
            final GraphResponse response = me();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    complete(response);
                }
            });
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            params.put(key, value == null ? null : value.toString());
        }
        if (accessToken != null) {
            params.put("access_token", accessToken.getToken());
        }
        String url = StandIn.url("graph_api_host", "graph/" + path);
        Map<String, String> form = null;
        if (httpMethod == HttpMethod.POST) {
            form = params;
        } else if (!params.isEmpty()) {
            url = url + "?" + StandIn.query(params);
        }
        StandIn.call(httpMethod.name(), url, form, new StandIn.Reply() {
            @Override
            public void onReply(int code, String body, IOException error) {
                complete(error != null ? failed(-1, new FacebookException(error)) : answer(code, body));
            }
        });
    }

    private void complete(GraphResponse response) {
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    /** The stand-in account's profile, for the token that the stand-in login gave. */
    private GraphResponse me() {
        if (accessToken == null || !accessToken.getToken().equals(StandIn.account("facebook.token"))) {
            return failed(400, new FacebookException("no valid stand-in access token"));
        }
        String fields = parameters.getString("fields");
        List<String> asked = fields == null ? Arrays.asList("id", "name") : Arrays.asList(fields.split(","));
        JSONObject me = new JSONObject();
        try {
            for (String field : asked) {
                String f = field.trim();
                // Unlike the Graph API, which fails the whole call on a field it does not know, an
                // unknown field is dropped here, so "name,foo" yields only name.
                if (!PROFILE_FIELDS.contains(f)) {
                    continue;
                }
                String value = StandIn.account("facebook." + f);
                if (value.isEmpty()) {
                    continue;
                }
                if ("timezone".equals(f)) {
                    me.put(f, Integer.parseInt(value));
                } else if ("verified".equals(f)) {
                    me.put(f, Boolean.parseBoolean(value));
                } else {
                    me.put(f, value);
                }
            }
        } catch (JSONException e) {
            return failed(500, new FacebookException(e));
        }
        return new GraphResponse(me, null);
    }

    private GraphResponse answer(int code, String body) {
        Object json;
        try {
            json = new JSONTokener(body).nextValue();
        } catch (JSONException e) {
            return failed(code, new FacebookException("not JSON: " + body));
        }
        if (json instanceof JSONObject && ((JSONObject) json).has("error")) {
            JSONObject error = ((JSONObject) json).optJSONObject("error");
            if (error == null) {
                return failed(code, new FacebookException(((JSONObject) json).optString("error")));
            }
            return new GraphResponse(null, new FacebookRequestError(code,
                    error.optInt("code", FacebookRequestError.INVALID_ERROR_CODE), error.optString("type", null),
                    error.optString("message", null), null));
        }
        if (code / 100 != 2) {
            return failed(code, new FacebookException("HTTP " + code));
        }
        if (json instanceof JSONObject) {
            return new GraphResponse((JSONObject) json, null);
        }
        return failed(code, new FacebookException("not a JSON object: " + body));
    }

    private GraphResponse failed(int code, FacebookException e) {
        return new GraphResponse(null,
                new FacebookRequestError(code, FacebookRequestError.INVALID_ERROR_CODE, null, null, e));
    }
}

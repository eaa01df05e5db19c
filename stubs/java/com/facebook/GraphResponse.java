// Stand-in for com.facebook.GraphResponse (Facebook Android SDK 4.x, stood in): the JSON answer of
// a Graph call, or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    /** The answer when it is a JSON object and the call did not fail, else null. */
    public JSONObject getJSONObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : error.requestStatusCode)
                + ", graphObject: " + graphObject + ", error: " + error + "}";
    }
}

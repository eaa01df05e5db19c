// Stand-in for com.facebook.GraphResponse (Facebook Android SDK 4.x, stood in): the JSON answer of
// a Graph call, or its error.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphResponse {

    private final GraphRequest request;
    private final String rawResponse;
    private final JSONObject graphObject;
    private final JSONArray graphArray;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, String rawResponse, JSONObject graphObject, JSONArray graphArray,
                  FacebookRequestError error) {
        this.request = request;
        this.rawResponse = rawResponse;
        this.graphObject = graphObject;
        this.graphArray = graphArray;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /** The answer when it is a JSON object and the call did not fail, else null. */
    public JSONObject getJSONObject() {
        return graphObject;
    }

    public JSONArray getJSONArray() {
        return graphArray;
    }

    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : error.getRequestStatusCode())
                + ", graphObject: " + graphObject + ", error: " + error + "}";
    }
}

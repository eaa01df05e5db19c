/*
 * Holds a list of HistoryElement entries, each with an id, an org.json data object, a long time,
 * tags and an event name.
 */
package com.ralvirix.core.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class HistoryResponse {

    public ArrayList<HistoryElement> history;

    public class HistoryElement {

        public String id;

        public JSONObject data;
        public long time;
        public ArrayList<String> tag;
        public String event;
    }
}

/*
 * History entry holding an id, a time, tags, an event name and a payload of any IHistoryData type.
 */
package com.ralvirix.core.models.history;

import java.io.Serializable;
import java.util.ArrayList;

public class History implements Serializable {
    public String id;
    public long time;
    public ArrayList<String> tag;
    public String event;
    public IHistoryData data;
}

/*
 * History payload for a text command: its text, its room and a push flag.
 */
package com.ralvirix.core.models.history;

import java.io.Serializable;

public class HistoryTextCommand implements IHistoryData, Serializable {
    public String text;
    public String room;
    public boolean push;
}

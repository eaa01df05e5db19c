/*
 * Holds one chat line for display: its text, timestamp and local ID, plus flags for whether the
 * current user sent it and whether it is a status line rather than a chat message. Four
 * constructors build it from plain text, a ChatMessage model, a JSON object or a status text, and
 * they differ in which fields they leave set.
 */
package com.ralvirix.chat;

import com.ralvirix.core.models.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    public String message;
    /**
     * Boxed so it can be null: only the plain-text constructor sets 0, the JSON constructor leaves
     * it null when "time" is absent, and the status constructor never sets it.
     */
    public Long timestamp;
    public Long localID;

    boolean isMine;
    boolean isStatusMessage;

    public Message(String message, boolean isMine) {
        super();
        this.message = message;
        this.isMine = isMine;
        this.isStatusMessage = false;
        this.timestamp = 0L;
    }

    public Message(ChatMessage msg, boolean m) {
        super();
        this.message = msg.message;
        this.timestamp = msg.time;
        this.localID = msg.localId;

        this.isMine = m;
        this.isStatusMessage = false;
    }

    /**
     * On a JSONException, for example a missing "message" key, the stack trace is printed and the
     * fields keep their defaults: null message, timestamp and localID, and isMine false.
     */
    public Message(JSONObject jsonObject, boolean isMine) {
        super();
        try {
            this.message = jsonObject.getString("message");
            if (jsonObject.has("time")) {
                this.timestamp = jsonObject.getLong("time");
            }
            if (jsonObject.has("_localId")) {
                this.localID = jsonObject.getLong("_localId");
            }
            this.isMine = isMine;
            this.isStatusMessage = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status lines are never marked as mine, and timestamp and localID stay null.
     */
    public Message(boolean isStatusMessage, String message) {
        super();
        this.message = message;
        this.isMine = false;
        this.isStatusMessage = isStatusMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    public boolean isStatusMessage() {
        return isStatusMessage;
    }

    public void setStatusMessage(boolean isStatusMessage) {
        this.isStatusMessage = isStatusMessage;
    }
}

/*
 * One chat message; Gson reads and writes localId under the JSON key "_localId".
 */
package com.ralvirix.core.models;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {

    public String from;
    public String to;
    public String message;
    public Long time;
    @SerializedName("_localId")
    public Long localId;
}

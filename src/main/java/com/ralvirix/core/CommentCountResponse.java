/*
 * Serializable holder whose only field keeps comment counts as a raw JSON object.
 */
package com.ralvirix.core;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class CommentCountResponse implements Serializable {
    public JsonObject comment_count;
}

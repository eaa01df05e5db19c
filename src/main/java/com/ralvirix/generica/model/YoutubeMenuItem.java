/*
 * MenuItem for youtube entries that adds an apiType fixed at construction and a featured value
 * that can change.
 */
package com.ralvirix.generica.model;

import com.google.gson.JsonObject;

public class YoutubeMenuItem extends MenuItem {

    public final String  apiType;
    public String featured;


    public YoutubeMenuItem(String type, String id, String text, String url, String apiType, JsonObject parameters, String featured) {
        // Passes null tags, and media_id stays unset.
        super(type, id, text, url, parameters, null);
        this.apiType = apiType;
        this.featured = featured;
    }


}

/*
 * One feed entry as Gson reads it; content is filled from the JSON key "content:encoded", which
 * cannot be a Java field name.
 */
package com.ralvirix.generica.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsFeed implements Serializable {
    public String date;
    public String url;
    public String guid;
    public String youtubeUrl;
    public String title;
    public String description;
    public String image;
    @SerializedName("content:encoded")
    public String content;
}

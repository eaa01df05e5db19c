// Stand-in for com.twitter.sdk.android.core.models.Tweet (Twitter Kit 1.x, not served): a tweet as
// the REST API's JSON gives it.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet implements Identifiable {
    @SerializedName("id")
    public long id;
    @SerializedName("id_str")
    public String idStr;
    @SerializedName("text")
    public String text;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("user")
    public User user;

    @Override
    public long getId() {
        return id;
    }
}

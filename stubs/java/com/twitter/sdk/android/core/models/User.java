// Stand-in for com.twitter.sdk.android.core.models.User (Twitter Kit 1.x, not served): a Twitter
// user as the REST API's JSON gives it.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public long id;
    @SerializedName("id_str")
    public String idStr;
    @SerializedName("name")
    public String name;
    @SerializedName("screen_name")
    public String screenName;
    @SerializedName("description")
    public String description;
    @SerializedName("profile_image_url")
    public String profileImageUrl;
}

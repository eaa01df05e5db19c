/*
 * Serializable history payload for a featured post. It holds the post text, its author as a
 * UserItem, entity lists of hashtags, urls and user mentions, retweet and favorite counts, a
 * creation time and an id string. retweeted_status nests another item of the same type, so one
 * post can carry the post it repeats.
 */
package com.ralvirix.core.models.history;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryFeaturedItem implements IHistoryData, Serializable {
    /**
     * These inner classes are non-static, so building one by hand needs an enclosing
     * HistoryFeaturedItem instance.
     */
    public class UserItem implements Serializable {
        public long id;
        public String id_str;
        public String name;
        public String screen_name;
        public ArrayList<Integer> indices;
        public String profile_image_url;
        public String profile_image_url_https;
    }

    public class HashTag implements Serializable {
        public String text;
        public ArrayList<Integer> indices;
    }

    public class UrlFeature implements Serializable {
        public String url;
        public String expanded_url;
        public String display_url;
        public ArrayList<Integer> indices;
    }

    public class EntityItem implements Serializable {
        public ArrayList<HashTag> hashtags;
        public ArrayList<UrlFeature> urls;
        public ArrayList<UserItem> user_mentions;
    }

    public String text;

    public String name;
    public String photo_url;

    public String media_url;
    public UserItem user;
    public EntityItem entities;
    public int retweet_count;
    public int favorite_count;
    public String created_at;
    public String id_str;


    public HistoryFeaturedItem retweeted_status;
}

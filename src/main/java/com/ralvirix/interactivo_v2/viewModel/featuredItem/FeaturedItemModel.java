/*
 * Serializable holder for a featured tweet, with nested types for its author, its media list and
 * the video variants of each media entry. FeaturedItemViewModel reads the author and text fields,
 * checks media_url and the first media entry, and passes video_info to its listener when the video
 * is clicked.
 */
package com.ralvirix.interactivo_v2.viewModel.featuredItem;

import java.io.Serializable;
import java.util.ArrayList;

//####################### FEATURED #############################
public class FeaturedItemModel implements Serializable {
    public String created_at;
    public User user;
    public String formatedTime;
    public String text;
    /**
     * Every retweet, favorite or reply request in the view model passes this through
     * Long.parseLong, so it must hold a decimal number.
     */
    public String id_str;
    public int favorite_count;
    public int retweet_count;
    /**
     * The view model shows an image only when this is non-empty, and it is also the URL handed
     * over when that image is clicked.
     */
    public String media_url;
    public String photo_url;
    public ExtendedEntities extended_entities;

    public class User implements Serializable {
        public long id;
        public String id_str;
        public String name;
        public String screen_name;

        public String profile_image_url;
        public String profile_image_url_https;
        public String profile_banner_url;
    }

    public class ExtendedEntities implements Serializable {
        /**
         * Only the first entry is ever read by the view model.
         */
        public ArrayList<TweetMedia> media;
    }

    public class TweetMedia implements Serializable {
        public long id;
        public String str_id;
        /**
         * The view model treats both "video" and "animated_gif" as video, and sets the GIF flag
         * only for the latter.
         */
        public String type;
        public String media_url;
        public String media_url_http;
        public TweetVideo video_info;
    }

    public class TweetVideo implements Serializable {
        public long duration_millis;
        public ArrayList<Integer> aspect_ratio;
        public ArrayList<VideoInfo> variants;
    }

    public class VideoInfo implements Serializable{
        public String url;
        public long bitrate;
        public String content_type;
    }
}

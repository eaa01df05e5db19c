/*
 * Holds one YouTube video entry as a Serializable object tree: the entry's type, id, text and
 * duration, plus nested YouTube API data whose snippet carries the title, description and
 * thumbnails at several resolutions. The nested classes are inner classes whose field names match
 * the JSON keys, so Gson can fill them by name.
 */
package com.ralvirix.interactivo_v2.viewModel.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoYoutube implements Serializable {
    public String type;

    public String id;

    public String text;
    public YoutubeData data;

    public float duration;
    public VideoYoutube(String type, String id, String text, YoutubeData data, float duration) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.data = data;
        this.duration = duration;
    }

    public class YoutubeData implements Serializable {

        public String kind;

        public String etag;

        public String id;

        public YoutubeSnippet snippet;
    }

    public class YoutubeSnippet implements Serializable {

        public String publishedAt;

        public String title;

        public String description;

        public YoutubeThumbnails thumbnails;
    }

    public class YoutubeThumbnails implements Serializable {

        /**
         * The JSON key "default" is a Java keyword, so this annotation tells Gson to map it onto
         * _default.
         */
        @SerializedName("default")
        public YoutubeResolution _default;

        public YoutubeResolution medium;

        public YoutubeResolution high;

        public YoutubeResolution standard;

        public YoutubeResolution maxres;
    }

    public class YoutubeResolution implements  Serializable {

        public String url;

        public int width;

        public int height;
    }

}

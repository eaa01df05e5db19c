/*
 * YouTube media item with its own url and description, exposing youtubeData through getData. The
 * nested classes follow the payload's shape: data holds a snippet, the snippet holds thumbnails,
 * and thumbnails hold up to five sized variants.
 */
package com.ralvirix.generica.media.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Youtube extends Media implements Serializable {

    public String url;
    public String description;
    public YoutubeData youtubeData;

    @Override
    public IMediaData getData() {
        return youtubeData;
    }

    public class YoutubeData implements Serializable, IMediaData {
        public String kind;
        public String etag;
        public String id;
        public YoutubeSnippet snippet;
    }

    public class YoutubeSnippet implements Serializable{
        public String publishedAt;
        public YoutubeThumbnails thumbnails;
    }

    public class YoutubeThumbnails implements Serializable{
        /**
         * default is a Java keyword, so Gson maps the JSON key "default" onto _default.
         */
        @SerializedName("default")
        public YoutubeResolution _default;
        public YoutubeResolution medium;
        public YoutubeResolution high;
        public YoutubeResolution standard;
        public YoutubeResolution maxres;
    }

    /**
     * One thumbnail variant: its url and pixel size.
     */
    public class YoutubeResolution implements Serializable {

        public String url;
        public int width;
        public int height;

    }
}

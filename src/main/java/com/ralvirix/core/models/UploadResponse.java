/*
 * Response model for a media upload, holding a list of Media entries. Each entry carries an id,
 * timestamp, type, caption, tags, the uploading user, a url, an Atcode base, playback Data and a
 * Splash, plus youtubeData kept as an untyped Gson JsonElement.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadResponse implements Serializable {

    public class Splash implements Serializable {
        public Atcode.Base base;
    }

    public class Media implements Serializable {
        /**
         * Gson fills id from the JSON key "_id"; the nested UserData maps its id the same way.
         */
        @SerializedName("_id")
        public String id;
        public String timestamp;
        public String type;
        public String caption;
        public ArrayList<String> tags;
        public UserData user;
        public String url;
        public Atcode.Base base;
        public Data data;
        public Splash splash;
        public JsonElement youtubeData;
    }

    /**
     * Inside UploadResponse, UserData means this nested type, not com.ralvirix.core.models.UserData.
     */
    public class UserData implements Serializable {
        @SerializedName("_id")
        public String id;

    }

    public class Data implements Serializable {
        public String format = "url";
        public String src_hls;
        public String src_rtsp;
        public String src;
    }

    public ArrayList<Media> media;
}

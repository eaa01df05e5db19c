/*
 * Video media item whose payload holds several stream sources and whose base is taken from a
 * nested splash object rather than a field of its own.
 */
package com.ralvirix.generica.media.model;

import com.google.gson.annotations.SerializedName;
import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class Video extends Media implements Serializable {

    public SplashVideo splash;
    public VideoData data;

    @Override
    public IMediaData getData() {
        return data;
    }

    /**
     * Reads through splash, so splash must be set first; a null splash throws
     * NullPointerException.
     */
    @Override
    public Atcode.Base getBase() {
        return splash.base;
    }

    public class SplashVideo implements Serializable {
        @SerializedName("_id")
        public String id;
        public Atcode.Base base;
    }

    public class VideoData implements Serializable, IMediaData {
        public String format;
        public String src;
        public String src_hls;
        public String src_rtsp;
    }
}

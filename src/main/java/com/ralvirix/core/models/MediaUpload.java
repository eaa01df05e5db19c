/*
 * Builds an upload body whose single media field describes either a linked item with a youtubeData
 * JSON tree or a hosted file with a thumbnail. The first constructor sets url and youtubeData. The
 * other two leave those null and fill data and splash instead, both with format "url". The third
 * also adds an HLS source beside the plain one.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The nested Media, Data and Splash are separate from com.ralvirix.core.media.Media.
 */
public class MediaUpload implements Serializable{

    Media media;

    /**
     * youtubeData must be non-null, since its toString text is parsed by JsonParser into a Gson
     * tree.
     */
    public MediaUpload(String type, String url, String description, ArrayList<String> tags, JSONObject youtubeData) {

        media = new Media();
        media.type = type;
        media.url = url;
        media.caption = description;
        media.tags = tags;
        JsonParser parser = new JsonParser();
        media.youtubeData = parser.parse(youtubeData.toString());
    }

    /**
     * Argument order differs from the first constructor: description comes second and the media
     * URL third.
     */
    public MediaUpload(String type, String description, String mediaUrl, String thumbUrl, ArrayList<String> tags) {

        media = new Media();
        media.type = type;
        media.caption = description;
        media.tags = tags;

        media.data = new Data();
        media.data.format = "url";
        media.data.src = mediaUrl;

        media.splash = new Splash();
        media.splash.format = "url";
        media.splash.src = thumbUrl;
    }

    /**
     * Same as the previous constructor, with src_hls stored beside src in data.
     */
    public MediaUpload(String type, String description, String src, String src_hls, String thumbUrl, ArrayList<String> tags) {

        media = new Media();
        media.type = type;
        media.caption = description;
        media.tags = tags;

        media.data = new Data();
        media.data.format = "url";
        media.data.src = src;
        media.data.src_hls = src_hls;

        media.splash = new Splash();
        media.splash.format = "url";
        media.splash.src = thumbUrl;
    }

    public class Media {

        String type;
        JsonElement youtubeData;
        String caption;
        ArrayList<String> tags;
        String url;
        Data data;
        Splash splash;
    }

    class Data {
        String format = "url";
        String src;
        String src_rtsp;
        String src_hls;
    }

    class Splash {
        String format = "url";
        String src;
    }
}

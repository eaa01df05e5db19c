/*
 * Derives display strings for a YouTube history entry: getTitle, getDescription and getImage read
 * the snippet inside data and fall back to an empty string when a piece is absent. Each of them
 * dereferences data, so data must be non-null before any of them is called.
 */
package com.ralvirix.interactivo_v2.viewModel.youtube;

import java.io.Serializable;

public class YoutubeModel implements Serializable{


    public String type;

    public String id;

    public String text;

    public VideoYoutube.YoutubeData data;
    public float duration;

    /**
     * Non-empty text wins over the snippet title: text "" with snippet title "Intro" gives
     * "Intro", and with neither present the result is "".
     */
    public String getTitle() {
        String title = "";
        if(text != null && !text.isEmpty()){
            title = text;
        }else if(data.snippet != null && data.snippet.title != null){
            title = data.snippet.title;
        }
        return title;
    }

    public String getDescription() {
        String description = "";
        if(data.snippet != null && data.snippet.description != null) {
            description = data.snippet.description;
        }
        return description;
    }

    public class YoutubeData implements Serializable {

        public String kind;

        public String etag;

        public String id;

        private VideoYoutube.YoutubeSnippet snippet;
    }

    /**
     * Tries medium, then high, then standard, then default, and never reads maxres; with only high
     * and default present, the high URL is returned.
     */
    public String getImage() {
        String image = "";
        if( data.snippet != null && data.snippet.thumbnails != null){
            if(data.snippet.thumbnails.medium != null){
                image = data.snippet.thumbnails.medium.url;
            }else if(data.snippet.thumbnails.high != null){
                image = data.snippet.thumbnails.high.url;
            }else if(data.snippet.thumbnails.standard != null){
                image = data.snippet.thumbnails.standard.url;
            }else if(data.snippet.thumbnails._default != null){
                image = data.snippet.thumbnails._default.url;
            }
        }
        return image;
    }
}

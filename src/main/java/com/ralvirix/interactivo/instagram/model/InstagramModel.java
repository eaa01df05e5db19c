/*
 * Data holder for one Instagram media item, shaped like its JSON. Inner classes mirror the nested
 * objects: user, images, videos, likes, comments and caption. The getters turn absent nested parts
 * into display values, returning "" or 0 instead of null, so the fragment can call isEmpty or
 * format counts directly. The outer class and every inner class implement Serializable.
 */
package com.ralvirix.interactivo.instagram.model;

import java.io.Serializable;

public class InstagramModel implements Serializable{
    /**
     * Values compared against type; only TYPE_VIDEO is checked, by isVideo.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    
    public String id;

    public InstagramCaption caption;

    public InstagramComments comments;

    /**
     * Kept as text; the fragment appends three zeros and parses the result as milliseconds.
     */
    public String created_time;

    public String embed;

    public String link;

    public InstagramImages images;

    public InstagramLikes likes;

    public String type;

    public InstagramUser user;

    public InstagramVideos videos;

    public boolean user_has_liked;

    /**
     * Prefers full_name and falls back to username, treating an empty name like a missing one; if
     * both are absent it returns "".
     */
    public String getUserName(){
        if (user != null){
            if (user.full_name != null && !user.full_name.isEmpty()){
                return user.full_name;
            }else if (user.username != null && !user.username.isEmpty()){
                return user.username;
            }
        }
        return "";
    }

    /**
     * Returns profile_picture unchanged, which may itself be empty, or "" when user or the picture
     * is null.
     */
    public String getUserAvatar(){
        if (user != null && user.profile_picture != null) {
            return user.profile_picture;
        }
        return "";
    }

    public boolean isVideo(){
        return (type != null && type.equals(TYPE_VIDEO));
    }

    /**
     * Picks the first non-null resolution in the order standard, low, thumbnail. A resolution that
     * is present but has a null url returns null rather than falling through to the next one.
     */
    public String getImageUrl(){
        if (images != null){
            if (images.standard_resolution != null){
                return images.standard_resolution.url;
            }else if (images.low_resolution  != null){
                return images.low_resolution.url;
            }else if (images.thumbnail  != null){
                return images.thumbnail.url;
            }
        }

        return "";
    }

    /**
     * Same fallback as getImageUrl, with low_bandwidth as the last choice.
     */
    public String getVideoUrl(){
        if (videos != null){
            if (videos.standard_resolution != null){
                return videos.standard_resolution.url;
            }else if (videos.low_resolution  != null){
                return videos.low_resolution.url;
            }else if (videos.low_bandwidth  != null){
                return videos.low_bandwidth.url;
            }
        }

        return "";
    }


    public String getCaption(){
        if (caption != null && caption.text != null){
            return caption.text;
        }
        return "";
    }

    /**
     * A missing likes object counts as 0, and so does a missing comments object below.
     */
    public long getCantLikes(){
        return (likes != null) ? likes.count : 0;
    }


    public long getCantComments(){
        return (comments != null) ? comments.count : 0;
    }

    public class InstagramUser implements Serializable{

        public String url;

        public String full_name;

        public String profile_picture;

        public String username;

    }

    public class InstagramVideos implements Serializable{

        public InstagramMediaResolution low_resolution;

        public InstagramMediaResolution standard_resolution;

        public InstagramMediaResolution low_bandwidth;

    }

    public class InstagramImages implements Serializable{

        public InstagramMediaResolution low_resolution;

        public InstagramMediaResolution standard_resolution;

        public InstagramMediaResolution thumbnail;

    }

    /**
     * width and height are filled from the JSON but no getter here reads them.
     */
    public class InstagramMediaResolution implements Serializable{

        public int width;

        public int height;

        public String url;

    }

    public class InstagramLikes implements Serializable{
        public long count;
    }

    public class InstagramComments implements Serializable{
        public long count;
    }

    public class InstagramCaption implements Serializable{
        public String text;
    }
}

/*
 * Mirrors one Instagram post record with public snake_case fields and non-static inner classes for
 * the user, caption, image and video renditions, and the like and comment counts. The accessor
 * methods turn missing parts into display defaults, "" for text and 0 for counts. getMedia turns
 * the post into a list of InstagramMedia items: the non-video entries of a carousel, or one item
 * for any other post type. Type checks compare the type field against the three string constants.
 */
package com.ralvirix.interactivo_v2.viewModel.instagram;

import java.util.ArrayList;

public class InstagramModel implements java.io.Serializable {
    public String id;
    public String created_time;
    public String link;
    public String type;
    public InstagramUser user;
    public InstagramCaption caption;
    public InstagramImages images;
    public InstagramVideos videos;
    public String embed;
    /**
     * Read only by getMedia when type is "carousel", and it must be non-null then because the loop
     * does not check it.
     */
    public ArrayList<InstagramMedia> carousel_media;
    public InstagramLikes likes;
    public InstagramComments comments;
    public boolean user_has_liked;


    /**
     * Values compared with the type field by isVideo, isCarousel and getMedia; other strings are
     * treated as neither video nor carousel.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_CAROUSEL= "carousel";

    /**
     * Prefers full_name and falls back to username when full_name is null or empty. Returns ""
     * when there is no user or both names are null or empty.
     */
    public String getUserName() {
        if (user != null) {
            if (user.full_name != null && !user.full_name.isEmpty()) {
                return user.full_name;
            } else if (user.username != null && !user.username.isEmpty()) {
                return user.username;
            }
        }
        return "";
    }

    public String getUserAvatar() {
        // An empty profile_picture is returned as it is, and the view model then hides the avatar
        // because of the empty string.
        return (user != null && user.profile_picture != null) ? user.profile_picture : "";
    }

    public class InstagramUser implements java.io.Serializable {
        public String username;
        public String full_name;
        public String url;
        public String profile_picture;
    }


    public class InstagramCaption implements java.io.Serializable {
        public String text;
    }

    public class InstagramImages implements java.io.Serializable {
        public InstagramMediaResolution thumbnail;
        public InstagramMediaResolution low_resolution;
        public InstagramMediaResolution standard_resolution;
    }

    public class InstagramVideos implements java.io.Serializable {
        public InstagramMediaResolution low_resolution;
        public InstagramMediaResolution standard_resolution;
        public InstagramMediaResolution low_bandwidth;
    }

    public class InstagramMediaResolution implements java.io.Serializable {
        public String url;
        public int width;
        public int height;
    }

    public class InstagramLikes implements java.io.Serializable {
        public long count;
    }

    public class InstagramComments implements java.io.Serializable {
        public long count;
    }

    public boolean isVideo() {
        // False for "carousel" and for null, so a carousel is never treated as a video here.
        return (this.type != null && this.type.equals(TYPE_VIDEO));
    }

    public boolean isCarousel() {
        return (this.type != null && TYPE_CAROUSEL.equals(this.type));
    }

    /**
     * Fallback order is standard, low, then thumbnail; a chosen rendition with a null url makes
     * this return null, not "".
     */
    public String getImageUrl() {
        String url = "";
        if (this.images != null) {
            if (this.images.standard_resolution != null) {
                url = this.images.standard_resolution.url;
            } else if (this.images.low_resolution != null) {
                url = this.images.low_resolution.url;
            } else if (this.images.thumbnail != null) {
                url = this.images.thumbnail.url;
            }
        }
        return url;
    }

    /**
     * Same selection as InstagramMedia.getVideoUrl: standard, low, then low bandwidth, and "" when
     * videos is null.
     */
    public String getVideoUrl() {
        String url = "";
        if (this.videos != null) {
            if (this.videos.standard_resolution != null)
                url = this.videos.standard_resolution.url;
            else if (this.videos.low_resolution != null)
                url = this.videos.low_resolution.url;
            else if (this.videos.low_bandwidth != null)
                url = this.videos.low_bandwidth.url;
        }
        return url;
    }

    /**
     * For a carousel, returns a new list of only the non-video entries, so [image, video, image]
     * gives two items and an all-video carousel gives an empty list. Any other type gives exactly
     * one item: a video post keeps both images and videos, while every other type passes null
     * videos and is typed "image".
     */
    public ArrayList<InstagramMedia> getMedia() {
        ArrayList<InstagramMedia> imageList;
        if(TYPE_CAROUSEL.equals(type)){
            imageList = new ArrayList<>();
            // A carousel whose carousel_media is null throws NullPointerException here.
            for (InstagramMedia im : carousel_media) {
                if(!im.isVideo()) {
                    imageList.add(im);
                }
            }
        }else{
            final InstagramMedia imedia = isVideo()? new InstagramMedia(TYPE_VIDEO, images, videos) : new InstagramMedia(TYPE_IMAGE, images, null);
            // Builds the one-element list with an anonymous ArrayList subclass whose initializer
            // block adds the item.
            imageList = new ArrayList<InstagramMedia>() {{
               add(imedia);
            }};
        }
        return imageList;
    }


    public String getCaption() {
        return (caption != null && caption.text != null) ? caption.text : "";
    }


    public long getCantLikes() {
        // 0 when the likes object is missing; getCantComments does the same for comments.
        return likes != null ? likes.count : 0;
    }

    public long getCantComments() {
        return comments != null ? comments.count : 0;
    }

}

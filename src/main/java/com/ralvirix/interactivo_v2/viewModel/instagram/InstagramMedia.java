/*
 * Holds one picture or video of an Instagram post and picks the best available URL or resolution
 * object from its image or video renditions. The no-argument constructor leaves every field null,
 * and the three-argument one is what InstagramModel.getMedia uses to build items. Every lookup
 * takes the first rendition present: standard resolution, then low resolution, then thumbnail for
 * images or low bandwidth for videos.
 */
package com.ralvirix.interactivo_v2.viewModel.instagram;

public class InstagramMedia implements java.io.Serializable {
    public String type;
    public InstagramModel.InstagramImages images;
    public InstagramModel.InstagramVideos videos;

    public InstagramMedia() {
    }

    public InstagramMedia(String type, InstagramModel.InstagramImages image, InstagramModel.InstagramVideos video) {
        this.type = type;
        this.images = image;
        this.videos = video;
    }


    /**
     * True only when type is exactly "video"; null or any other value counts as an image.
     */
    public boolean isVideo() {
        return "video".equals(getType());
    }

    private String getType() {
        // Reduces type to two values, so null, "image", "carousel" or anything else all become
        // "image".
        return (type != null && "video".equals(type)) ? "video" : "image";
    }

    public String getImageUrl() {
        // Returns "" when images is null or all three renditions are null. The fallback stops at
        // the first non-null rendition, not the first non-null url, so a rendition with a null url
        // makes this return null.
        String url = "";
        if (this.images != null) {
            if (this.images.standard_resolution != null)
                url = this.images.standard_resolution.url;
            else if (this.images.low_resolution != null)
                url = this.images.low_resolution.url;
            else if (this.images.thumbnail != null)
                url = this.images.thumbnail.url;
        }
        return url;
    }

    public String getVideoUrl() {
        // Same fallback as getImageUrl over the video renditions, with low_bandwidth as the last
        // choice.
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

    public InstagramModel.InstagramMediaResolution getMediaResolution() {
        // A video item whose videos is null gives null here; it does not fall back to the image
        // renditions.
        return isVideo() ? getVideoResolution() : getImageResolution();
    }

    private InstagramModel.InstagramMediaResolution getVideoResolution() {
        if (videos != null) {
            if (videos.standard_resolution != null)
                return videos.standard_resolution;
            else if (videos.low_resolution != null)
                return videos.low_resolution;
            else if (videos.low_bandwidth != null)
                return videos.low_bandwidth;
        }
        // Null when no video rendition is present, so callers of getMediaResolution must check for
        // null.
        return null;
    }

    private InstagramModel.InstagramMediaResolution getImageResolution() {
        if (images != null) {
            if (images.standard_resolution != null)
                return images.standard_resolution;
            else if (images.low_resolution != null)
                return images.low_resolution;
            else if (images.thumbnail != null)
                return images.thumbnail;
        }
        // Null when images is missing or all its renditions are null.
        return null;
    }
}

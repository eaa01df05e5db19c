/*
 * Video upload result holding the stored video, thumbnail and HLS URLs.
 */
package com.ralvirix.upload_media.model;

import com.ralvirix.core.models.MediaUpload;

public class VideoResult extends BaseResult implements IUploadResult {
    public String videoUrl;
    public String thumbUrl;
    public String videoHls;

    @Override
    public MediaUpload getMediaUpload() {
        // Builds a "video" record from the title, the three URLs and the tags.
        MediaUpload media = new MediaUpload("video",title, videoUrl, videoHls, thumbUrl ,tags);
        return media;
    }
}

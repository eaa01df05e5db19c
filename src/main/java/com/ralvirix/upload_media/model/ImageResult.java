/*
 * Image upload result; url is filled with the stored path when the upload completes.
 */
package com.ralvirix.upload_media.model;

import com.ralvirix.core.models.MediaUpload;

public class ImageResult extends BaseResult implements IUploadResult {
    public String url;

    @Override
    public MediaUpload getMediaUpload() {
        // Builds an "image" record from title, url and tags, with an empty string between url and
        // tags.
        MediaUpload media = new MediaUpload("image",title, url, "", tags);
        return media;
    }
}

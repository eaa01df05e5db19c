/*
 * An upload result that can build the media record posted to the server.
 */
package com.ralvirix.upload_media.model;

import com.ralvirix.core.models.MediaUpload;

public interface IUploadResult {
    MediaUpload getMediaUpload();
}

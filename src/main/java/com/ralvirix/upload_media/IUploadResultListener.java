/*
 * Callbacks an uploader uses to report progress, a finished result or an error.
 */
package com.ralvirix.upload_media;

import com.ralvirix.upload_media.model.IUploadResult;

public interface IUploadResultListener {
    void onProgress(double progress);
    void onComplete(IUploadResult urlOriginal);
    void onError(Exception e);
}

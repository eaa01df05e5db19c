/*
 * Callbacks a low-level file upload uses to report completion, progress and errors.
 */
package com.ralvirix.upload_media;

public interface IUploadHelper {
    void onComplete(String urlOriginal, String amazonPath);
    void onProgress(double progress);
    void onError(Exception e);
}

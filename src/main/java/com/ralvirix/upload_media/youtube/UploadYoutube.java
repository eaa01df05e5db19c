/*
 * Sends a video to YouTube through the shared YoutubeUploadHelper and relays its callbacks to
 * uploadResultListener from Base, storing the returned Video in youtubeResult. The upload is
 * always unlisted, the title and tags come from the request, and the description is null, which
 * the helper turns into an empty string.
 */
package com.ralvirix.upload_media.youtube;

import android.content.Context;
import android.util.Log;

import com.google.api.services.youtube.model.Video;
import com.ralvirix.upload_media.Base;
import com.ralvirix.upload_media.model.FileUploadRequest;
import com.ralvirix.upload_media.model.YoutubeResult;

public class UploadYoutube extends Base {
    YoutubeResult youtubeResult;

    public UploadYoutube(String atcode, Context context){
        super(atcode, context);
        youtubeResult = new YoutubeResult();
    }

    @Override
    public void upload(FileUploadRequest fileUploadRequest) {
        // This replaces any callback set earlier on the shared helper. It must be set before the
        // upload starts, since the upload thread reads it.
        YoutubeUploadHelper.getInstance(context).setVideoStatusInterface(new YoutubeUploadHelper.VideoUploadStatus() {
            @Override
            public void startedUploading() {
                Log.d("Upload", "Notif: Started");
            }
            @Override
            public void videoUploaded(Video returnedVideo) {
                youtubeResult.data = returnedVideo;
                if(uploadResultListener!=null) uploadResultListener.onComplete(youtubeResult);
            }
            @Override
            public void errorUploadingVideo(int code) {
                Log.d("Upload", "Notif: error");
                if(uploadResultListener!=null) uploadResultListener.onError(new Exception("error al subir video"));
            }
            @Override
            public void uploadingProgressChanged(double percent) {
                Log.d("Upload", "Notif: "+percent);
                if(uploadResultListener!=null) uploadResultListener.onProgress(percent);
            }
        });
        youtubeResult.tags = fileUploadRequest.tags;
        youtubeResult.title = fileUploadRequest.title;
        // Null tags make the helper fall back to its own default tag list.
        YoutubeUploadHelper.getInstance(context).uploadVideo(fileUploadRequest.fileUpload, YoutubeUploadHelper.VIDEO_STATUS_UNLISTED, youtubeResult.title, null, youtubeResult.tags);
    }
}

/*
 * Uploads a file as an image, a video or a YouTube video, then registers the result with the
 * server. upload builds a request and hands it to a new per-type uploader that reports back to
 * this object. onComplete turns that result into a media record and posts it through
 * UploadIamatMedia. The server's answer, along with progress and errors, is forwarded to the one
 * listener set with setListener. getInstance shares a single instance whose context and atcode
 * come from its first call.
 */
package com.ralvirix.upload_media;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ralvirix.upload_media.image.UploadImage;
import com.ralvirix.upload_media.model.FileUploadRequest;
import com.ralvirix.upload_media.model.IUploadResult;
import com.ralvirix.upload_media.video.UploadVideo;
import com.ralvirix.upload_media.youtube.UploadYoutube;

import java.util.ArrayList;

public class UploadHelper implements IUploadResultListener {
    private static UploadHelper instance;
    Context context;
    String atcode;
    UploadHelperListener listener;
    String bucketName;
    String cdnName;

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public enum UploadType {
        YOUTUBE, VIDEO, IMAGE
    }

    public UploadHelper(Context context, String atcode) {
        this.context = context;
        this.atcode = atcode;
        // The bucket name is read once from a string resource and passed on to the image and video
        // uploaders.
        this.bucketName = context.getString(R.string.bucket_name);
    }

    public static UploadHelper getInstance(Context context, String atcode) {
        // Only the first call creates the instance; later calls return it and ignore their context
        // and atcode.
        if (instance==null){
            instance = new UploadHelper(context, atcode);
        }
        return instance;
    }

    public void setListener(UploadHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(IUploadResult data) {
        // Posts the record built by getMediaUpload, and passes the server's final JSON or failure
        // on to this helper's listener.
        UploadIamatMedia uploadIamatMedia = new UploadIamatMedia(this.context, atcode);
        uploadIamatMedia.upload(data.getMediaUpload());
        uploadIamatMedia.setUploadListener(new UploadIamatMedia.UploadListener() {
            @Override
            public void onUploadComplete(JsonObject mediaUploaded) {
                if (UploadHelper.this.listener != null) {
                    UploadHelper.this.listener.onUploadComplete(mediaUploaded);
                }
            }

            @Override
            public void onUploadFailed(Exception error) {
                if (UploadHelper.this.listener != null) {
                    UploadHelper.this.listener.onError(error);
                }
            }
        });


    }

    @Override
    public void onProgress(double progress) {
        // Progress and errors are dropped when no listener is set.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onError(Exception error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * The checks compare against distinct enum constants, so at most one uploader starts, and a
     * null uploadType starts none. For example, IMAGE leads to uploadImage. The tags list is
     * stored by reference.
     */
    public void upload(String fileUrl, String title, ArrayList<String> tags, final UploadType uploadType) {
        FileUploadRequest fileUploadRequest = new FileUploadRequest();
        fileUploadRequest.tags = tags;
        fileUploadRequest.fileUpload = fileUrl;
        fileUploadRequest.title = title;
        if (uploadType == UploadType.IMAGE) {
            uploadImage(fileUploadRequest);
        }
        if (uploadType == UploadType.VIDEO) {
            uploadVideo(fileUploadRequest);
        }

        if (uploadType == UploadType.YOUTUBE) {
            uploadYoutube(fileUploadRequest);
        }

    }

    /**
     * Builds a fresh uploader wired back to this helper, so its progress, errors and result pass
     * through the methods above.
     */
    private void uploadVideo(FileUploadRequest fileUploadRequest) {
        UploadVideo uploadVideo = new UploadVideo(atcode, context,bucketName);
        uploadVideo.setUploadResultListener(this);
        uploadVideo.setCDNName(cdnName);
        uploadVideo.upload(fileUploadRequest);
    }

    /**
     * The YouTube uploader is built without a bucket name.
     */
    private void uploadYoutube(FileUploadRequest fileUploadRequest) {
        UploadYoutube uploadVideo = new UploadYoutube(atcode, context);
        uploadVideo.setCDNName(cdnName);
        uploadVideo.setUploadResultListener(this);
        uploadVideo.upload(fileUploadRequest);
    }

    private void uploadImage(FileUploadRequest fileUploadRequest) {
        UploadImage uploadImage = new UploadImage(atcode, context, bucketName);
        uploadImage.upload(fileUploadRequest);
        uploadImage.setCDNName(cdnName);
        uploadImage.setUploadResultListener(this);
    }

    /**
     * Callbacks for the caller; onUploadComplete receives the server's stored media as JSON, not
     * the uploader's result.
     */
    public interface UploadHelperListener {
        void onUploadComplete(JsonObject result);
        void onProgress(double progress);
        void onError(Exception e);
    }


}

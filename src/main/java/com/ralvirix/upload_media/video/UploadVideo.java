/*
 * Uploads a video to S3 in two chained steps, a JPEG thumbnail first and then the video itself,
 * both through the shared UploadFileHelper. However the thumbnail step ends, its listener starts
 * the video upload, so the video is sent even without a thumbnail, and videoResult gets the
 * thumbnail URL or an empty string. The video's listener fills the remaining fields and forwards
 * progress, completion or error to uploadResultListener. That listener, CDNName, bucketName and
 * context are inherited from Base. One videoResult serves every upload made through this object.
 */
package com.ralvirix.upload_media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.google.common.io.Files;
import com.ralvirix.upload_media.Base;
import com.ralvirix.upload_media.IUploadHelper;
import com.ralvirix.upload_media.model.FileUploadRequest;
import com.ralvirix.upload_media.model.VideoResult;
import com.ralvirix.upload_media.s3.UploadFileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadVideo extends Base {
    private VideoResult videoResult;

    public UploadVideo(String atcode, Context context, String bucketName){
        super(atcode, context, bucketName);
        videoResult = new VideoResult();
    }

    public void upload(FileUploadRequest fileUploadRequest){
        generateThumbAndUploadVideo(fileUploadRequest);
    }

    /* Genera miniatura y subir video */
    private void generateThumbAndUploadVideo(final FileUploadRequest fileUploadRequest){
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(fileUploadRequest.fileUpload, MediaStore.Images.Thumbnails.MINI_KIND);
        // A null bitmap or a failed save both give an empty path, which skips the thumbnail and
        // goes straight to the video.
        String thumbFilePath = thumb != null ? saveThumb(thumb) : "";
        if (thumbFilePath.isEmpty()) {
            videoResult.thumbUrl = "";
            uploadVideo(fileUploadRequest);
            return;
        }
        UploadFileHelper uploadFileHelper = UploadFileHelper.getInstance();
        String outputFile = uploadFileHelper.generateOutputFile(thumbFilePath);
        // The singleton keeps this name, so the video upload started from the thumbnail listener
        // also reports its URLs with it.
        uploadFileHelper.setCdnName(CDNName);

        File fileThumb = new File(thumbFilePath);
        // Set before the thumbnail's upload, which keeps it. Completing the thumbnail starts the
        // video upload, which sets its own listener on the same singleton.
        uploadFileHelper.setUploadHelperListener(new IUploadHelper() {
            @Override
            public void onComplete(String s3Paht, String s3File) {
                Log.d("UploadVideo", "Thumb: " + s3File);
                videoResult.thumbUrl = s3File;
                uploadVideo(fileUploadRequest);
            }
            @Override
            public void onProgress(double progress) {}
            @Override
            public void onError(Exception exception) {
                Log.d("UploadVideo", "Thumb: " + exception);
                videoResult.thumbUrl = "";
                uploadVideo(fileUploadRequest);
            }
        });
        // load refetches the transfer utility from this context before each upload; the thumbnail
        // keeps its own file name under upload/.
        UploadFileHelper.load(context).setBucketName(bucketName).uploadFile(thumbFilePath, outputFile);
    }

    /* Subir video */
    private void uploadVideo(final FileUploadRequest fileUploadRequest){
        final String fileName = fileUploadRequest.fileUpload;
        final UploadFileHelper uploadFileHelper = UploadFileHelper.getInstance();
        final String extension = Files.getFileExtension(fileName);
        // The video gets a fresh name so its key does not depend on the source name: clip.mp4 at
        // time 1234 becomes VID_1234.mp4, with the key upload/VID_1234.mp4.
        final String newFileName = "VID_" + System.currentTimeMillis() + "."+extension;
        String outputFile = uploadFileHelper.generateOutputFile(newFileName);
        uploadFileHelper.setUploadHelperListener(new IUploadHelper() {
            @Override
            public void onComplete(String s3Paht, String s3File) {
                if(CDNName!=null && !CDNName.isEmpty()) {
                    // HLS address derived from the upload path: with cdnName c/, s3Paht is
                    // c/upload/, and VID_1234.mp4 yields c/hls/VID_1234/VID_1234.m3u8. The replace
                    // needs a slash before upload/, such as a cdnName that ends in one.
                    String filenameReturn = s3Paht.replace("/upload/","/hls/")+getFileName(new File(newFileName)) + "/" + getFileName(new File(newFileName))+".m3u8";
                    Log.d("UploadVideo", "Video: " + s3Paht + " - " + filenameReturn);
                    videoResult.videoHls = filenameReturn;
                }
                videoResult.videoUrl = s3File;
                videoResult.tags = fileUploadRequest.tags;
                videoResult.title = fileUploadRequest.title;
                if(uploadResultListener!=null) uploadResultListener.onComplete(videoResult);
            }

            @Override
            public void onProgress(double progress) {
                Log.d("UploadVideo", "Video Progress: " + progress);
                if(uploadResultListener!=null) uploadResultListener.onProgress(progress);
            }

            @Override
            public void onError(Exception exception) {
                Log.d("UploadVideo", "Video Error: " + exception);
                if(uploadResultListener!=null) uploadResultListener.onError(exception);
            }
        });
        UploadFileHelper.load(context).setBucketName(bucketName).uploadFile(fileName, outputFile);
    }

    private String getFileName(File file){
        String name = file.getName();
        // pos > 0 keeps names that start with a dot whole, so .mp4 stays .mp4, while a.b.mp4 gives
        // a.b.
        int pos = name.lastIndexOf(".");
        // strip the extension after the last '.'
        if (pos > 0) {
            name = name.substring(0, pos);
        }
        return name;
    }

    private String saveThumb(Bitmap bm){
        // Names have one-second resolution, so two thumbnails saved in the same second share one
        // file and the later one overwrites it.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "IMG_" + timeStamp + ".jpg";
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        try
        {
            FileOutputStream out = new FileOutputStream(sdcard + fileName);
            // Written as JPEG at quality 100 to the external storage root; the returned path is
            // the one uploadFile reads next.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return sdcard + fileName;
        } catch (FileNotFoundException e)
        {
            Log.e("ErrorCompress", e.getMessage());
        } catch (IOException e)
        {
            Log.e("ErrorSave", e.getMessage());
        }
        // An empty string tells generateThumbAndUploadVideo that the save failed.
        return "";
    }
}

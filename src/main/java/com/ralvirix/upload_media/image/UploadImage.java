/*
 * Uploads an image file through UploadFileHelper and reports the outcome as an ImageResult. upload
 * names the stored file from the current time and the source file's extension, and copies the
 * title and tags into the result. It then registers a callback that records the stored path and
 * passes the result, progress and errors to the listener inherited from Base.
 */
package com.ralvirix.upload_media.image;

import android.content.Context;
import android.util.Log;

import com.google.common.io.Files;
import com.ralvirix.upload_media.Base;
import com.ralvirix.upload_media.IUploadHelper;
import com.ralvirix.upload_media.model.FileUploadRequest;
import com.ralvirix.upload_media.model.ImageResult;
import com.ralvirix.upload_media.s3.UploadFileHelper;

public class UploadImage extends Base {

    /**
     * One result object per uploader, so a second call to upload overwrites the fields of the
     * first.
     */
    ImageResult imageResult = new ImageResult();

    public UploadImage(String atcode, Context context, String bucketName) {
        super(atcode, context, bucketName);
    }

    @Override
    public void upload(FileUploadRequest fileUploadRequest) {
        // For example, a source ending in photo.jpg at time 1234 gives 1234.jpg, and a source with
        // no extension gives "1234.".
        String file = System.currentTimeMillis() + "." + Files.getFileExtension(fileUploadRequest.fileUpload);

        imageResult.tags = fileUploadRequest.tags;
        imageResult.title = fileUploadRequest.title;

        UploadFileHelper uploadFileHelper = UploadFileHelper.getInstance();
        String outputFile = uploadFileHelper.generateOutputFile(file);
        uploadFileHelper.setUploadHelperListener(new IUploadHelper() {
            @Override
            public void onComplete(String urlOriginal, String amazonPath) {
                // The result's url is the stored path (amazonPath), not the original URL.
                imageResult.url = amazonPath;
                Log.d("UploadImage", amazonPath);
                if (uploadResultListener != null) {
                    uploadResultListener.onComplete(imageResult);
                }

            }

            @Override
            public void onProgress(double progress) {
                if (uploadResultListener != null) {
                    uploadResultListener.onProgress(progress);
                }

            }

            @Override
            public void onError(Exception e) {
                if (uploadResultListener != null) {
                    uploadResultListener.onError(e);
                }
            }
        });
        // load receives this uploader's context, and setBucketName chooses the bucket, before
        // uploadFile sends the source path to the generated output name.
        UploadFileHelper.load(this.context);
        UploadFileHelper.setBucketName(bucketName).uploadFile(fileUploadRequest.fileUpload, outputFile);

    }
}

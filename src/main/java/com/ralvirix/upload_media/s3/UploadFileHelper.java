/*
 * Uploads local files to an S3 bucket through one shared instance and reports the resulting public
 * URL to a listener. load(context) fills the static transfer utility and host, and setBucketName
 * fills the static bucket; both must run before uploadFile, which reads them. The CDN name and
 * listener live on the single instance, so every caller shares them. uploadFile starts the
 * transfer and attaches a transfer listener that turns state, progress and error events into
 * IUploadHelper calls.
 */
package com.ralvirix.upload_media.s3;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.ralvirix.upload_media.IUploadHelper;
import com.ralvirix.upload_media.R;

import java.io.File;

public class UploadFileHelper {
    private static TransferUtility transferUtility;
    private static String bucketName;
    private static String s3Host;
    private static UploadFileHelper instance;
    private String cdnName;

    IUploadHelper uploadHelperListener;

    public void setCdnName(String cdnName){
        this.cdnName = cdnName;
    }

    public void setUploadHelperListener(IUploadHelper uploadHelperListener){
        this.uploadHelperListener = uploadHelperListener;
    }

    /**
     * Creates the shared instance on first use; load and setBucketName do the same, so any of the
     * three may be called first.
     */
    public static UploadFileHelper getInstance(){
        if(instance==null) instance = new UploadFileHelper();
        return instance;
    }

    public static UploadFileHelper load(Context context){
        if(instance==null) instance = new UploadFileHelper();
        // Replaced on every load call, so each upload uses the utility built from the latest
        // context.
        transferUtility = S3Util.getTransferUtility(context);
        s3Host = context.getString(R.string.s3_public_url);
        return instance;
    }

    public static UploadFileHelper setBucketName(String bucket){
        if(instance==null) instance = new UploadFileHelper();
        bucketName = bucket;
        return instance;
    }

    /**
     * pathS3 is both the object key and, through fileOutput, the source of the URL reported when
     * the upload completes. This upload's events go to the listener set before this call, even
     * when another upload sets a new one meanwhile.
     */
    public void uploadFile(String filePath, String pathS3){
        final IUploadHelper uploadHelperListener = this.uploadHelperListener;
        final File file = new File(filePath);
        final File fileOutput = new File(pathS3);
        TransferObserver observer = transferUtility.upload(
                bucketName,
                pathS3,
                file,
                S3Util.getMetadata()
        );
        observer.setTransferListener(new TransferListener() {
            // A FAILED state and an onError call can both arrive for one transfer; this flag lets
            // only the first of them reach the listener.
            private boolean errorReported;

            @Override
            public void onStateChanged(int id, TransferState transferState) {
                Log.d("S3_UploadFile","state:"+transferState.name());
                // cdnName is read from the field when the transfer completes, not when it starts,
                // so a setCdnName call made in between changes this upload's URL.
                if(transferState.name().equals("COMPLETED") && uploadHelperListener!=null){
                    // With a CDN name the URL is cdnName + "upload/" + file name, so cdnName "c/"
                    // and key "upload/a.jpg" give "c/upload/a.jpg". Without one, it is the S3
                    // host, the bucket and "/" + the key.
                    String s3Paht = cdnName!=null && !cdnName.isEmpty() ? cdnName + "upload/" :
                            s3Host+bucketName;
                    // Without a CDN the whole key is kept after a slash: host h, bucket b and key
                    // upload/a.jpg give hb/upload/a.jpg. With a CDN only the last path element is
                    // appended.
                    String s3File = s3Paht + (cdnName!=null && !cdnName.isEmpty() ?  fileOutput.getName() :  "/" + fileOutput.getPath());
                    uploadHelperListener.onComplete(s3Paht, s3File);
                }
                if(transferState==TransferState.FAILED && uploadHelperListener!=null && !errorReported){
                    errorReported = true;
                    uploadHelperListener.onError(new Exception("error al subir a s3"));
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Percent of bytes sent so far, worked in float: 512 of 2048 gives 25.0.
                double porcentaje = ((bytesCurrent*1F)/(bytesTotal*1F))*100f;
                Log.d("S3_UploadFile","Progress: Current: "+bytesCurrent+" De "+bytesTotal+" Percent: "+porcentaje);
                if(uploadHelperListener!=null) uploadHelperListener.onProgress(porcentaje);
            }

            @Override
            public void onError(int id, Exception e) {
                Log.e("S3_UploadFile","Error: "+e);
                if(uploadHelperListener!=null && !errorReported){
                    errorReported = true;
                    uploadHelperListener.onError(e);
                }
            }
        });
    }

    /**
     * Keeps only the last path element and puts it under upload/, so /sd/IMG_1.jpg becomes
     * upload/IMG_1.jpg.
     */
    public String generateOutputFile(String fileUrl){
        File file = new File(fileUrl);
        String fileNameOutput = "upload/"+file.getName();
        return fileNameOutput;
    }
}

/*
 * Abstract parent for uploaders that holds the context, the atcode, optional bucket and CDN names,
 * and the listener for progress, results and errors. Subclasses implement upload and report
 * through uploadResultListener, which stays null until setUploadResultListener is called.
 */
package com.ralvirix.upload_media;

import android.content.Context;

import com.ralvirix.upload_media.model.FileUploadRequest;

public abstract class Base {


    protected Context context;
    protected String atcode;
    protected IUploadResultListener uploadResultListener;
    protected String bucketName;
    protected String CDNName;

    public void setCDNName(String CDNName) {
        this.CDNName = CDNName;
    }

    public Base(String atcode, Context context) {
        this.atcode = atcode;
        this.context = context;
    }

    /**
     * The bucket name is only set by this constructor; the two-argument one leaves it null.
     */
    public Base(String atcode, Context context, String bucketName) {
        this.atcode = atcode;
        this.context = context;
        this.bucketName = bucketName;
    }

    public void setUploadResultListener(IUploadResultListener uploadResultListener) {
        this.uploadResultListener = uploadResultListener;
    }

    public abstract void upload(FileUploadRequest fileUpload);
}

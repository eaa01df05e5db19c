package com.ralvirix.generica.controller;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.ralvirix.generica.R;

/**
 * Amazon S3 access for uploads. Endpoint and credentials come from the string settings
 * s3_endpoint, s3_access_key and s3_secret_key; buckets are addressed by path.
 */
public class S3Util {

    private static AmazonS3Client sS3Client;
    private static TransferUtility sTransferUtility;

    private static AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            Context app = context.getApplicationContext();
            sS3Client = new AmazonS3Client(new BasicAWSCredentials(
                    app.getString(R.string.s3_access_key), app.getString(R.string.s3_secret_key)));
            sS3Client.setEndpoint(app.getString(R.string.s3_endpoint));
            sS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return sS3Client;
    }

    public static TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            sTransferUtility = new TransferUtility(getS3Client(context), context.getApplicationContext());
        }
        return sTransferUtility;
    }

    /**
     * Metadata for a new object; its content type is then taken from the file's name.
     */
    public static ObjectMetadata getMetadata() {
        return new ObjectMetadata();
    }
}

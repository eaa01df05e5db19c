/*
 * Registers an uploaded file's media record with the server and fetches the stored record back. If
 * the shared API object has no service yet, upload initializes it and requests metadata for the
 * atcode, posting only after that request succeeds. Otherwise it posts at once. The id returned by
 * the post is used to fetch the saved media, which goes to the listener. A failure at any step
 * goes to onUploadFailed.
 */
package com.ralvirix.upload_media;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.MediaUpload;
import com.ralvirix.core.models.Metadata;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadIamatMedia {

    String atcode;
    Context context;
    UploadListener uploadListener;

    public UploadIamatMedia(Context context, String atcode) {
        this.atcode = atcode;
        this.context = context;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void upload(final MediaUpload mediaUpload) {
        if (IamatServerApi.getInstance().service == null) {
            // The metadata itself is not used; only the success of the request lets the upload go
            // ahead.
            IamatServerApi.getInstance().initHttps(context, "agent", "apikey");
            IamatServerApi.getInstance().service.getMetadataByAtcodes(atcode, new Callback<Metadata>() {
                @Override
                public void success(Metadata metadata, Response response) {
                    uploadToIamat(mediaUpload);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (uploadListener != null) {
                        uploadListener.onUploadFailed(error);
                    }
                }
            });
        } else {
            uploadToIamat(mediaUpload);
        }
    }

    private void uploadToIamat(MediaUpload media) {
        IamatServerApi.getInstance().service.uploadMedia(atcode ,media, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Log.d("UploadFileIamat", "Success = " + jsonObject.toString());

                // The response must contain an id field; for example, a response with id "abc"
                // leads to getMediaById(atcode, "abc").
                String id = jsonObject.get("id").getAsString();
                getMediaUploaded(id);
            }

            @Override
            public void failure(RetrofitError error) {
                // At this step the Retrofit error itself is passed to the listener.
                error.printStackTrace();
                Log.d("UploadFileIamat", "failed");
                if (uploadListener != null) {
                    uploadListener.onUploadFailed(error);
                }
            }
        });
    }

    private void getMediaUploaded(final String idMedia) {

        Iamat.getInstance(context).getMediaById(atcode, idMedia, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (uploadListener != null) {
                    uploadListener.onUploadComplete(jsonObject);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (uploadListener != null) {
                    // A failed fetch is reported as a new exception whose message comes from a
                    // string resource, so the Retrofit error is not passed on.
                    uploadListener.onUploadFailed(new Exception(context.getString(R.string.upload_media_iamat_failed)));
                }
            }
        });

    }

    /**
     * Receives either the stored media JSON or the exception from whichever step failed.
     */
    public interface UploadListener {
        void onUploadComplete(JsonObject mediaUploaded);

        void onUploadFailed(Exception error);
    }

}

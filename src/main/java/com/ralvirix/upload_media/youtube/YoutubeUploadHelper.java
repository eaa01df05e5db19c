/*
 * Uploads a video file to YouTube, owning the Google sign-in credential, the YouTube client and
 * one pending upload. userLogin must run first: it builds the credential with the upload scope,
 * restores the saved account name from the activity's preferences and builds the client the upload
 * uses. uploadVideo(...) stores the request in mVideoData and runs the blocking insert on a new
 * thread, reporting through VideoUploadStatus. Account choice, Play Services fixes and consent go
 * through startActivityForResult with the request codes below; the host activity must pass those
 * results to userLogActivityResult, which saves the account or retries the stored upload.
 */
package com.ralvirix.upload_media.youtube;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvirix.upload_media.R;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class YoutubeUploadHelper {
    // Video status
    public static final String VIDEO_STATUS_PRIVATE = "private";
    public static final String VIDEO_STATUS_PUBLIC = "public";
    public static final String VIDEO_STATUS_UNLISTED = "unlisted";
    private static final String VIDEO_FILE_FORMAT ="video/*";

    // Codes
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
    static final int REQUEST_AUTHORIZATION = 1;
    static final int REQUEST_ACCOUNT_PICKER = 2;
    private static final int REQ_SIGN_IN_REQUIRED = 55664;

    // Settings
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * Single shared instance handed out by getInstance.
     */
    static YoutubeUploadHelper mYoutubeUpload;
    String mAtcode;
    Activity mActivity;
    VideoUploadStatus mVideoUploadStatus;

    GoogleAccountCredential credential;
    YouTube youtube;
    VideoData mVideoData;
    /**
     * haveGooglePlayServices acts only while this is false; userLogin resets it to false.
     */
    boolean mLocalLogin = false;

    MediaHttpUploader uploader;
    /**
     * Transport and JSON factory given to the YouTube client built in userLogin.
     */
    final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    public YoutubeUploadHelper(Context context){
        // The context must be an Activity or the cast throws ClassCastException; the activity is
        // used for preferences, dialogs and starting activities for results.
        mActivity = (Activity)context;
    }

    /**
     * Only the context of the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static YoutubeUploadHelper getInstance(Context context){
        if(mYoutubeUpload==null){
            mYoutubeUpload = new YoutubeUploadHelper(context);
            return mYoutubeUpload;
        }
        return mYoutubeUpload;
    }

    public void init(String atcode){
        mAtcode = atcode;
    }

    public void setVideoStatusInterface(VideoUploadStatus videoStatus){
        mVideoUploadStatus = videoStatus;
    }

    public void userLogin() {
        mLocalLogin = false;
        // Rebuilt on every login, so a previously chosen account survives only through the saved
        // preference.
        credential = GoogleAccountCredential.usingOAuth2(
                mActivity.getApplicationContext(), Collections.singleton("https://www.googleapis.com/auth/youtube.upload"));
        SharedPreferences settings =
                mActivity.getPreferences(Context.MODE_PRIVATE);
        // Null when no account has been saved yet; haveGooglePlayServices then opens the account
        // picker.
        credential.setSelectedAccountName(settings.getString(PREF_ACCOUNT_NAME, null));
        youtube = new YouTube.Builder(
                transport, jsonFactory, credential).setApplicationName("videoUpload")
                .setRootUrl(mActivity.getString(R.string.youtube_api_root)).build();
    }

    /*
     * Handles the results of the activities started for Play Services,
     * authorization and account picking
     */
    public void userLogActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                // Play Services was fixed, so go on to the account check; otherwise check again,
                // which can show the error dialog once more.
                if (resultCode == Activity.RESULT_OK) {
                    haveGooglePlayServices();
                } else {
                    checkGooglePlayServicesAvailable();
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    // Consent was granted, so the upload stored in mVideoData runs again on a new
                    // thread; if consent was refused, the user is asked for an account instead.
                    uploadVideo();
                } else {
                    chooseAccount();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        // The picked account goes into the credential for this session and into
                        // preferences, so the next userLogin restores it.
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences settings = mActivity.getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        // commit writes synchronously and its result is ignored.
                        editor.commit();
                    }
                }
                break;
        }
    }

    public void saveCredentials(Intent data)
    {
        // This needs non-null data with extras and a credential from userLogin.
        String accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
        if (accountName != null) {
            credential.setSelectedAccountName(accountName);
            SharedPreferences settings = mActivity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(PREF_ACCOUNT_NAME, accountName);
            editor.commit();
        }
    }

    /**
     * Returns true only when a credential exists, local login is off and an account is selected.
     * With no account it launches the picker and returns false; the picker's result arrives later
     * in userLogActivityResult.
     */
    public boolean haveGooglePlayServices(){
        boolean flagLogin = false;
        if(credential!=null && !mLocalLogin){
            if (credential.getSelectedAccountName() == null) {
                chooseAccount();
            } else {
                flagLogin = true;
            }
        }
        return flagLogin;
    }

    private void chooseAccount() {
        mActivity.startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
    }

    public boolean checkGooglePlayServicesAvailable() {
        int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        boolean flagPlayServices = true;
        // Only user-recoverable errors return false and show a dialog; any other unavailable
        // status still returns true.
        if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
            flagPlayServices = false;
        }
        return flagPlayServices;
    }

    void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        // The dialog is built and shown on the UI thread, so this may be called from other
        // threads.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                        connectionStatusCode, mActivity, REQUEST_GOOGLE_PLAY_SERVICES
                );
                dialog.show();
            }
        });
    }

    /*
     * Create a thread for uploading the video
     */
    private void uploadVideo() {
        // Runs the blocking upload off the calling thread; each call starts a new thread, and all
        // of them read the shared mVideoData field.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                uploadVideoBlocking();
            }
        });
        thread.start();
    }

    public void uploadVideo(String filePath, String privacyStatus, String title, String description, ArrayList<String> tags) {
        // Each call replaces mVideoData, which is also the data the consent retry in
        // userLogActivityResult uploads again.
        mVideoData = new VideoData();
        mVideoData.filePath = filePath;
        // Null privacy becomes private, null title and description become empty, and null tags
        // become a fixed two-tag list.
        privacyStatus = (privacyStatus == null) ? "private" : privacyStatus;
        Calendar.getInstance();
        title = (title == null) ? "" : title;
        description = (description == null) ? "" : description;
        if(tags == null){
            tags = new ArrayList<String>();
            tags.add("iamat");
            tags.add("test");
        }
        mVideoData.privacyStatus = privacyStatus;
        mVideoData.title = title;
        mVideoData.description = description;
        mVideoData.tags = tags;
        uploadVideo();
    }

    /*
     * The upload is done blocking meaning this method will only return once the
     * video has finished uploading.
     */
    private void uploadVideoBlocking(){
        FileInputStream fileInputStream = null;
        try {
            Video videoObjectDefiningMetadata = new Video();
            // privacy status comes from the requested video data
            VideoStatus status = new VideoStatus();
            status.setPrivacyStatus(mVideoData.privacyStatus);
            videoObjectDefiningMetadata.setStatus(status);
            VideoSnippet snippet = new VideoSnippet();
            snippet.setTitle(mVideoData.title);
            snippet.setDescription(mVideoData.description);
            snippet.setTags(mVideoData.tags);
            videoObjectDefiningMetadata.setSnippet(snippet);
            File mediaFile = new File(mVideoData.filePath);
            fileInputStream = new FileInputStream(mediaFile);
            // Size is taken once before sending, and progress is measured against it.
            final long fileSize = mediaFile.length();
            InputStreamContent mediaContent = new InputStreamContent(VIDEO_FILE_FORMAT, fileInputStream);
            // The part list names the resources the API fills into the returned Video, which the
            // log lines below read.
            YouTube.Videos.Insert videoInsert = youtube.videos().insert("snippet,statistics,status", videoObjectDefiningMetadata, mediaContent);
            uploader = videoInsert.getMediaHttpUploader();
            // Resumable upload in chunks of the library's minimum size, so the progress listener
            // fires once per chunk instead of only at the end.
            uploader.setDirectUploadEnabled(false);
            uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
            MediaHttpUploaderProgressListener progressListener = new MediaHttpUploaderProgressListener() {
                public void progressChanged(MediaHttpUploader uploader) throws IOException {
                    switch (uploader.getUploadState()) {
                        case INITIATION_STARTED:
                            Log.d("Upload status", "Initiation Started");
                            if(mVideoUploadStatus!=null) mVideoUploadStatus.startedUploading();
                            break;
                        case INITIATION_COMPLETE:
                            Log.d("Upload status", "Initiation Completed");
                            break;
                        case MEDIA_IN_PROGRESS:
                            if(mVideoUploadStatus!=null){
                                // 262144 bytes uploaded of 1048576 gives 25.0; 100.0 comes first
                                // so the division is done in double, not integer.
                                double percentageUploaded = 100.0*uploader.getNumBytesUploaded()/fileSize;
                                Log.d("Upload status", "Upload in progress");
                                Log.d("Upload status", "Upload percentage: " + (percentageUploaded));
                                mVideoUploadStatus.uploadingProgressChanged(percentageUploaded);
                            }

                            break;
                        case MEDIA_COMPLETE:
                            Log.d("Upload status", "Upload Completed!");
                            break;
                        case NOT_STARTED:
                            Log.d("Upload status", "Upload Not Started!");
                            break;
                    }
                }
            };
            Log.d("Upload status", "chunk size = " + uploader.getChunkSize());
            uploader.setProgressListener(progressListener);
            Log.d("Upload status", "scope = " + credential.getScope());
            Log.d("Upload status", "account name = " + credential.getSelectedAccount().name);

            // Blocks this thread until the whole file is sent and the API answers.
            Video returnedVideo = videoInsert.execute();

            // Print information from the API response.
            Log.d("Upload status", "\n================== Returned Video ==================\n");
            Log.d("Upload status", "  - Id: " + returnedVideo.getId());
            Log.d("Upload status", "  - Title: " + returnedVideo.getSnippet().getTitle());
            Log.d("Upload status", "  - Tags: " + returnedVideo.getSnippet().getTags());
            Log.d("Upload status", "  - Privacy Status: " + returnedVideo.getStatus().getPrivacyStatus());
            Log.d("Upload status", "  - Video Count: " + returnedVideo.getStatistics().getViewCount());
            Log.d("Upload status", "  - Failure reason: " + returnedVideo.getStatus().getFailureReason());
            Log.d("Upload status", "  - Rejection reason: " + returnedVideo.getStatus().getRejectionReason());
            Log.d("Upload status", "  - getUploadStatus: " + returnedVideo.getStatus().getUploadStatus());
            Log.d("Upload status", "  - json: " + returnedVideo.toString());

            // Callbacks here and in the progress listener run on the upload thread, not the UI
            // thread.
            if(returnedVideo!=null && mVideoUploadStatus!=null) mVideoUploadStatus.videoUploaded(returnedVideo);
        } catch (GoogleJsonResponseException e) {
            System.err.println("GoogleJsonResponseException code: " + e.getStatusCode() + " : " + e.getMessage());
            e.printStackTrace();
            // Every error path passes 0, so the code does not tell one failure from another.
            if(mVideoUploadStatus!=null) mVideoUploadStatus.errorUploadingVideo(0);
        } catch (UserRecoverableAuthIOException e) {
            // Missing consent opens the consent screen instead of reporting an error; when it
            // returns OK, userLogActivityResult starts the upload again.
            mActivity.startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
        } catch (IOException e) {
            System.err.println("IOException: " + e.getMessage());
            e.printStackTrace();
            if(mVideoUploadStatus!=null) mVideoUploadStatus.errorUploadingVideo(0);
        } catch (Throwable t) {
            System.err.println("Throwable: " + t.getMessage());
            t.printStackTrace();
            if(mVideoUploadStatus!=null) mVideoUploadStatus.errorUploadingVideo(0);
        } finally {
            // The stream is closed on every path, including after a failed execute.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Data for video upload
     */
    class VideoData {
        String filePath;
        String privacyStatus;
        ArrayList<String> tags;
        String title;
        String description;
    }

    /**
     * Callbacks from the upload; all four are called from the background upload thread.
     */
    public interface VideoUploadStatus{
        public void startedUploading();
        public void videoUploaded(Video video);
        public void errorUploadingVideo(int errorCode);
        public void uploadingProgressChanged(double percent);
    }

}

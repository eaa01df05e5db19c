/*
 * Runs a capture flow inside one fragment container and hands the outcome back to the launching
 * activity with RESULT_OK, as a FileUpload extra named file_upload. Callers build the launch
 * intent with getCallingIntent. onCreate reads its extras and either shows the photo fragment,
 * whose accept callback returns an IMAGE upload, or starts recording. In the video flow a finished
 * recording opens a preview, where accepting returns a VIDEO upload and retrying opens a fresh
 * recorder. Every screen change goes through setFragment, which tracks the fragment currently
 * shown.
 */
package com.ralvirix.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ralvirix.camera.model.FileUpload;

public class CameraActivity extends AppCompatActivity {

    /**
     * Assigned only when a fragment is added to an empty container.
     */
    private Fragment mInitialFragment = null;
    /**
     * Drives the choice in setFragment between adding and replacing.
     */
    Fragment mCurrentFragment;

    private boolean mIsVideo;
    private int mTimeRecord;

    /**
     * The extra keys must match those read in onCreate; timeRecord is passed on to the video
     * fragment.
     */
    public static Intent getCallingIntent(Context context, boolean isVideo, int timeRecord) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("timeRecord", timeRecord);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mIsVideo = getIntent().getBooleanExtra("isVideo", false);
        // Missing extras fall back to photo mode and a record time of 0.
        mTimeRecord = getIntent().getIntExtra("timeRecord", 0);
        // A fragment restored after recreation is replaced by a fresh one that has its callbacks.
        mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContent);

        if (mIsVideo){
            openVideoRecord();
        }else {
            ShowCameraFragment cameraFragment = ShowCameraFragment.newInstance();
            cameraFragment.setmOnAcceptPicture(new ShowCameraFragment.IOnAcceptPicture() {
                @Override
                public void OnAcceptPicture(String resizePicture) {
                    // Returns the resized picture path as an IMAGE upload, then finishes so that
                    // the caller receives it.
                    Intent intencion = new Intent();
                    FileUpload fileUpload = new FileUpload();
                    fileUpload.type = "IMAGE";
                    fileUpload.url = resizePicture;
                    intencion.putExtra("file_upload", fileUpload);
                    setResult(RESULT_OK, intencion);
                    CameraActivity.this.finish();
                }
            });
            setFragment(cameraFragment);
        }

    }

    private void openVideoRecord(){
        ShowCameraVideoFragment cameraVideoFragment = ShowCameraVideoFragment.newInstance(mTimeRecord);
        cameraVideoFragment.setOnRecordingOK(new ShowCameraVideoFragment.IOnRecordingOK() {
            @Override
            public void onRecordingOK(String uriVideo) {
                // Recording hands over to the preview instead of finishing, so the user can accept
                // or retry first.
                openPreview(uriVideo);
            }
        });
        setFragment(cameraVideoFragment);
    }

    private void openPreview(String uri){
        ShowPreviewVideoFragment showPreviewVideoFragment = ShowPreviewVideoFragment.newInstance(uri);
        showPreviewVideoFragment.setmOnAcceptVideo(new ShowPreviewVideoFragment.IOnAcceptVideo() {
            @Override
            public void OnAcceptPicture(String uriVideo) {
                Intent intencion = new Intent();
                FileUpload fileUpload = new FileUpload();
                fileUpload.type = "VIDEO";
                fileUpload.url = uriVideo;
                intencion.putExtra("file_upload", fileUpload);
                setResult(RESULT_OK, intencion);
                CameraActivity.this.finish();
            }
        });
        showPreviewVideoFragment.setOnRetryVideo(new ShowPreviewVideoFragment.IOnRetryVideo() {
            @Override
            public void OnRetryVideo() {
                // Retry builds a new record fragment, which replaces the preview in the container.
                openVideoRecord();
            }
        });
        setFragment(showPreviewVideoFragment);
    }

    /**
     * Set the fragment to the layout
     */
    private void setFragment(Fragment newFragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);


        // Adds into an empty container; otherwise it replaces the current fragment, including one
        // restored after recreation.
        if (mCurrentFragment == null) {
            Log.d("ShowFragment", "CurrentFragment_Null");
            ft.add(R.id.fragmentContent, newFragment, null);
            mInitialFragment = newFragment;
        } else {
            Log.d("ShowFragment", "CurrentFragment_NotNull");
            ft.replace(R.id.fragmentContent, newFragment, null);
        }

        mCurrentFragment = newFragment;

        // Allowing state loss lets the transaction commit even when a callback fires after the
        // activity saved its state. The cost is that the change may not survive recreation.
        ft.commitAllowingStateLoss();
    }
}

/*
 * Backs the video recording screen. onRecordClick hides the action controls, starts a one-second
 * Timer, and tells the listener to record. When maxDuration is positive the Timer counts down and
 * fills progressValue; otherwise it counts up. stopRecord cancels the Timer, shows the controls
 * again and tells the listener to stop. createFileToSave must run before getVideoFileSave returns
 * a path.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoViewModel {
    public ObservableField<Boolean> showActionCamera;

    public ObservableField<String> timeRecording;
    public ObservableField<Integer> progressValue;

    public ObservableField<Boolean> isFlashActivate;

    /**
     * Seconds left in the countdown, decremented once per timer tick.
     */
    int currentTimeRecording;

    int maxDuration;
    /**
     * Seconds elapsed since recording started, used for both the percentage and the count-up
     * label.
     */
    int currentAdvance;

    Timer recordingTimer;

    Context context;

    String videoFileSave;

    DataListener listener;

    public RecordVideoViewModel(Context context, DataListener dataListener, int maxDuration){
        this.context = context;

        this.listener = dataListener;
        showActionCamera = new ObservableField<>(true);
        isFlashActivate = new ObservableField<>(false);
        // Before recording starts, the label shows the full duration followed by two apostrophes,
        // such as 30''.
        timeRecording = new ObservableField<>(maxDuration +  "''");
        progressValue = new ObservableField<>(0);
        this.maxDuration = maxDuration;

        if(dataListener != null) dataListener.onStartCamera();
    }


    public String getVideoFileSave() {
        return videoFileSave;
    }

    public void createFileToSave() {
        Uri fileUri = getOutputMediaFileUri(); // create a file to save the video
        // Stays null when the DCIM/iamat directory cannot be created.
        videoFileSave = fileUri != null ? fileUri.getPath() : null;  // set the video file name

    }
    /** Create a file Uri for saving a video */
    private static Uri getOutputMediaFileUri(){
        File mediaFile = getOutputMediaFile();
        return mediaFile != null ? Uri.fromFile(mediaFile) : null;
    }

    /** Create a File for saving a video */
    private static File getOutputMediaFile(){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "iamat");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The name has only one-second resolution, so two recordings started within the same
        // second get the same path.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");

        return mediaFile;
    }

    /**
     * Input 90 gives 90 for the back camera and 270 otherwise, and input 180 gives 0. The 180
     * check runs after the 90 branch, which never produces 180, so 0 and 270 pass through
     * unchanged.
     */
    public int getRotacionMediaRecorder(int currentRotation, int currentFacing) {
        int rotacion = currentRotation;

        if(rotacion == 90){
            if(currentFacing == Camera.CameraInfo.CAMERA_FACING_BACK){
                rotacion = 90;
            }else {
                rotacion = 270;
            }
        }

        if(rotacion == 180){
            rotacion = 0;
        }

        Log.d("ROTACION", "new = " + rotacion);

        return rotacion;
    }


    public void onRecordClick(View v){
        showActionCamera.set(false);
        // A positive maxDuration selects the countdown with progress, and zero or negative selects
        // the open-ended count-up.
        if(maxDuration > 0) changeRecordingTimer();
        else changeRecordingTimerUp();
        if(listener != null) listener.onRecord();
    }

    public void onBtnStopRecorderClick(View v){
        stopRecord();
    }

    public void onChangeCameraClick(View v){
        if(listener != null){
            isFlashActivate.set(!listener.onChangeCamera());
            listener.onStartCamera();
        }
    }


    public void onFlashActivateClick(View v){
        if(listener != null)
            isFlashActivate.set(listener.onChangeFlash());
    }

    public void stopRecord(){
        showActionCamera.set(true);
        // Nulling the reference after cancel makes a repeated stopRecord skip the timer step and
        // only notify the listener again.
        if(recordingTimer != null){
            recordingTimer.cancel();
            recordingTimer = null;
        }
        if(listener != null) listener.onStopRecord();
    }

    private void changeRecordingTimer(){
        currentTimeRecording = maxDuration;
        currentAdvance = 0;
        final Timer timer = new Timer();
        recordingTimer = timer;
        // The first tick comes after one second and later ticks follow every second, on the
        // Timer's own thread, so the ObservableFields are updated from that thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(currentTimeRecording>= 1) {
                    currentAdvance++;
                    currentTimeRecording--;
                    double advance = currentAdvance * 1.0;
                    double duration = maxDuration * 1.0;
                    // Truncated to an int. With maxDuration 30, the first tick gives 1/30*100 =
                    // 3.33, so 3, and the label reads 29''. The thirtieth tick gives 100 and 0''.
                    double percent = (advance / duration) * 100;

                    progressValue.set((int) percent);
                    timeRecording.set(currentTimeRecording +  "''");
                }else{
                    // When the countdown reaches zero, only the ticker stops here;
                    // showActionCamera and the listener are left as they are until stopRecord is
                    // called.
                    timer.cancel();
                    timer.purge();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Count-up ticker. It runs until stopRecord cancels it.
     */
    private void changeRecordingTimerUp(){
        currentAdvance = 0;
        final Timer timer = new Timer();
        recordingTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                currentAdvance++;
                timeRecording.set(currentAdvance +  "''");
            }
        }, 1000, 1000);
    }

    @BindingAdapter("bind:currentProgress")
    public static void setListener(ProgressBar view, int progress) {
        view.setProgress(progress);
    }



    /**
     * As on the photo screen, onChangeCamera's return value is inverted into the flash flag, and
     * onChangeFlash returns the flash state itself.
     */
    public interface DataListener{
        void onStartCamera();

        void onRecord();

        void onStopRecord();

        boolean onChangeCamera();

        boolean onChangeFlash();
    }
}

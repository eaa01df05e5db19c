/*
 * Hosts the video camera. RecordVideoViewModel, bound to the layout, drives the buttons and calls
 * back through DataListener, while the layout's SquareCameraPreview owns the Camera. onRecord
 * unlocks that camera and lends it to a new MediaRecorder writing an MPEG-4 file, optionally
 * capped at timeRecord seconds. onStopRecord stops the recorder and reports the file to
 * IRecorderActionListener. The recorder is always freed before the camera, because freeing it
 * relocks the borrowed camera.
 */
package com.ralvirix.camera_v2;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.camera_v2.databinding.FragmentShowVideoRecorder2Binding;
import com.ralvirix.camera_v2.viewmodel.RecordVideoViewModel;

import java.io.IOException;

/**
 * Video tab: the camera preview and a recorder limited to timeRecord seconds. The finished file
 * is handed to IRecorderActionListener.
 */
public class ShowVideoRecordFragment2 extends Fragment implements RecordVideoViewModel.DataListener {

    FragmentShowVideoRecorder2Binding binding;
    RecordVideoViewModel viewModel;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mFlashOn = false;
    /**
     * Seconds from the "timeRecord" argument. Zero or less means no limit is set.
     */
    private int mTimeRecord;
    private IRecorderActionListener mRecordingActionListener;

    public static ShowVideoRecordFragment2 newInstance(int timeRecord) {
        ShowVideoRecordFragment2 fragment = new ShowVideoRecordFragment2();
        Bundle args = new Bundle();
        args.putInt("timeRecord", timeRecord);
        fragment.setArguments(args);
        return fragment;
    }

    public void setRecordingActionListener(IRecorderActionListener listener) {
        mRecordingActionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the view model is built, since its constructor takes the limit.
        mTimeRecord = getArguments().getInt("timeRecord");
        binding = FragmentShowVideoRecorder2Binding.inflate(inflater, container, false);
        viewModel = new RecordVideoViewModel(getActivity(), this, mTimeRecord);
        binding.setRecordModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recorder goes first because it relocks the camera, which must still be held when the
        // preview view releases it.
        releaseMediaRecorder();
        releaseCamera();
    }

    private void releaseCamera() {
        binding.cameraPreview.release();
        mCamera = null;
    }

    /**
     * reset and release free the recorder. The camera was unlocked for the recorder in onRecord,
     * so it is locked again before this process uses or releases it.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) mCamera.lock();
        }
    }

    @Override
    public void onStartCamera() {
        mCamera = binding.cameraPreview.open(mCameraId, SquareCameraPreview.displayOrientation(getActivity()));
    }

    @Override
    public void onRecord() {
        if (mCamera == null) return;
        // The view model picks the output file before the recorder is given its path.
        viewModel.createFileToSave();
        mMediaRecorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so MediaRecorder can take it. The calls
        // below keep MediaRecorder's required order: sources, then output format, then encoders
        // and output file.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(viewModel.getVideoFileSave());
        mMediaRecorder.setPreviewDisplay(binding.cameraPreview.getHolder().getSurface());
        // The hint tells players how to rotate the stored video. Its value is derived from the
        // display orientation and the facing.
        mMediaRecorder.setOrientationHint(viewModel.getRotacionMediaRecorder(SquareCameraPreview.displayOrientation(getActivity()), mCameraId));
        if (mTimeRecord > 0) {
            // Seconds become milliseconds, so a 15-second limit is 15000. When the limit is
            // reached, the listener asks the view model to stop the recording.
            mMediaRecorder.setMaxDuration(mTimeRecord * 1000);
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        viewModel.stopRecord();
                    }
                }
            });
        }
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // onRecording fires only if start succeeded. On failure the recorder is discarded and
            // the camera relocked, with no callback.
            if (mRecordingActionListener != null) mRecordingActionListener.onRecording();
        } catch (IOException | RuntimeException e) {
            Log.e("ShowVideoRecord", "onRecord", e);
            releaseMediaRecorder();
        }
    }

    @Override
    public void onStopRecord() {
        // Nothing happens when no recording is under way.
        if (mMediaRecorder == null) return;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("ShowVideoRecord", "onStopRecord", e);
            releaseMediaRecorder();
            return;
        }
        releaseMediaRecorder();
        // Completion is reported only after the recorder is released, with the path chosen in
        // onRecord.
        if (mRecordingActionListener != null)
            mRecordingActionListener.onRecordingComplet(viewModel.getVideoFileSave());
    }

    @Override
    public boolean onChangeCamera() {
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ?
                Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        mFlashOn = false;
        return true;
    }

    @Override
    public boolean onChangeFlash() {
        if (mCamera == null) return false;
        mFlashOn = !mFlashOn;
        Camera.Parameters parameters = mCamera.getParameters();
        // Torch keeps the LED lit continuously while filming, whereas FLASH_MODE_ON fires only for
        // a still capture.
        parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        return mFlashOn;
    }

    public interface IRecorderActionListener {
        void onRecordingComplet(String url);

        void onRecording();
    }
}

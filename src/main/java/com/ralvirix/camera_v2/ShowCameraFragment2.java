package com.ralvirix.camera_v2;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.camera_v2.databinding.FragmentShowCamera2Binding;
import com.ralvirix.camera_v2.viewmodel.CameraViewModel;

import java.io.IOException;

/**
 * Photo tab: the camera preview and a shutter. The taken picture, scaled and turned upright by
 * CameraViewModel, is handed to IOnAcceptPicture.
 */
public class ShowCameraFragment2 extends Fragment implements CameraViewModel.CameraListener {

    FragmentShowCamera2Binding binding;
    CameraViewModel viewModel;
    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mFlashOn = false;
    private IOnAcceptPicture mOnAcceptPicture;

    public static ShowCameraFragment2 newInstance() {
        ShowCameraFragment2 fragment = new ShowCameraFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setOnAcceptPicture(IOnAcceptPicture onAcceptPicture) {
        mOnAcceptPicture = onAcceptPicture;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShowCamera2Binding.inflate(inflater, container, false);
        binding.cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCamera != null) mCamera.stopPreview();
            }
        });
        viewModel = new CameraViewModel(getActivity(), this);
        binding.setCameraModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private int getRotation() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90: return 0;
            case Surface.ROTATION_180: return 270;
            case Surface.ROTATION_270: return 180;
            default: return 90;
        }
    }

    @Override
    public void onStartCamera() {
        releaseCamera();
        try {
            mCamera = Camera.open(mCameraId);
            mCamera.setDisplayOrientation(getRotation());
        } catch (RuntimeException e) {
            Log.e("ShowCameraFragment2", "onStartCamera", e);
            return;
        }
        Surface surface = binding.cameraPreview.getHolder().getSurface();
        if (surface != null && surface.isValid()) startPreview();
    }

    private void startPreview() {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(binding.cameraPreview.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("ShowCameraFragment2", "startPreview", e);
        }
    }

    @Override
    public void onRetryPicture() {
        onStartCamera();
    }

    @Override
    public void onAcceptPicture() {
        if (mOnAcceptPicture != null) mOnAcceptPicture.OnAcceptPicture(viewModel.getFilename());
    }

    @Override
    public void onCapturePicture() {
        if (mCamera == null) return;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                viewModel.onPictureCallback(data, getRotation(), mCameraId);
                viewModel.showActionCamera.set(false);
                onAcceptPicture();
            }
        });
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
        parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        return mFlashOn;
    }

    public interface IOnAcceptPicture {
        void OnAcceptPicture(String url);
    }
}

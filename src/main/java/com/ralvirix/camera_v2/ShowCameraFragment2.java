/*
 * Hosts the photo camera. The data-bound layout supplies the SquareCameraPreview, and
 * CameraViewModel drives the buttons, calling back into this fragment through CameraListener. The
 * preview view owns the Camera; mCamera is only a reference used for capture and flash. After a
 * shot, the view model processes the bytes, the action buttons are hidden and the file name goes
 * straight to IOnAcceptPicture. The camera is released when the view is destroyed.
 */
package com.ralvirix.camera_v2;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.camera_v2.databinding.FragmentShowCamera2Binding;
import com.ralvirix.camera_v2.viewmodel.CameraViewModel;

/**
 * Photo tab: the camera preview and a shutter. The taken picture, scaled and turned upright by
 * CameraViewModel, is handed to IOnAcceptPicture.
 */
public class ShowCameraFragment2 extends Fragment implements CameraViewModel.CameraListener {

    FragmentShowCamera2Binding binding;
    CameraViewModel viewModel;
    private Camera mCamera;
    /**
     * The facing now chosen. It starts on the back camera and flips on each onChangeCamera.
     */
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
        viewModel = new CameraViewModel(getActivity(), this);
        binding.setCameraModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
    }

    /**
     * The preview view stops and releases the camera. Clearing mCamera makes capture and flash do
     * nothing until the camera is opened again.
     */
    private void releaseCamera() {
        binding.cameraPreview.release();
        mCamera = null;
    }

    @Override
    public void onStartCamera() {
        // mCamera is null when opening fails, which turns capture and flash into no-ops.
        mCamera = binding.cameraPreview.open(mCameraId, SquareCameraPreview.displayOrientation(getActivity()));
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
                // The display orientation and camera id let the view model turn the picture
                // upright before onAcceptPicture reports its file name.
                viewModel.onPictureCallback(data, SquareCameraPreview.displayOrientation(getActivity()), mCameraId);
                viewModel.showActionCamera.set(false);
                onAcceptPicture();
            }
        });
    }

    @Override
    public boolean onChangeCamera() {
        // Only the id flips here; a camera with the new id is opened on the next onStartCamera.
        // The flash flag is cleared, but the open camera's parameters are not touched.
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ?
                Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        mFlashOn = false;
        return true;
    }

    @Override
    public boolean onChangeFlash() {
        // Returns the new flash state, or false when no camera is open. FLASH_MODE_ON fires the
        // flash only at capture.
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

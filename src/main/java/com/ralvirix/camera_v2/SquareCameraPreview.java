/*
 * A SurfaceView that holds at most one open Camera and ties its preview to the surface's life. The
 * preview starts when the surface is created, or at once in open if the surface already exists,
 * and stops when the surface is destroyed. Callers get the Camera back from open for settings and
 * capture, but leave release to this view.
 */
package com.ralvirix.camera_v2;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview surface measured as a square of its width. It holds the open camera and shows
 * its preview whenever the surface exists.
 */
public class SquareCameraPreview extends SurfaceView {

    private Camera mCamera;

    public SquareCameraPreview(Context context) {
        super(context);
        init();
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors register the same callback, so the preview follows the surface
     * however the view is created.
     */
    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview stops but the camera stays open, so a new surface restarts it in
                // surfaceCreated.
                if (mCamera != null) mCamera.stopPreview();
            }
        });
    }

    /**
     * The camera display orientation for the activity's current rotation.
     */
    public static int displayOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // For the natural rotation, ROTATION_0, the default branch turns the preview 90 degrees. A
        // screen turned to ROTATION_90 needs no turn.
        switch (rotation) {
            case Surface.ROTATION_90: return 0;
            case Surface.ROTATION_180: return 270;
            case Surface.ROTATION_270: return 180;
            default: return 90;
        }
    }

    /**
     * Opens the camera in place of the one held, turned to the given orientation; null when it
     * cannot be opened.
     */
    public Camera open(int cameraId, int orientation) {
        // Any camera already held is released first, because a camera can be open only once at a
        // time.
        release();
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(orientation);
        } catch (RuntimeException e) {
            Log.e("SquareCameraPreview", "open", e);
            // Camera.open throws when the camera is busy or missing, and the caller gets null.
            return null;
        }
        Surface surface = getHolder().getSurface();
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (surface != null && surface.isValid()) startPreview();
        return mCamera;
    }

    public void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("SquareCameraPreview", "startPreview", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so a view 720 wide measures 720x720.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}

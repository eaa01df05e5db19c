/*
 * VideoView whose measured size is whatever was last passed to setDimensions, ignoring layout
 * constraints, and which toggles its attached media controller on touch while playing.
 */
package com.ralvirix.generica;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewCustom extends VideoView {

    private static final String TAG = "VideoViewCustom";
    /**
     * Both stay 0 until setDimensions is called, so the view measures as 0 by 0 by default.
     */
    private int videoForceWidth = 0;
    private int videoForceHeight = 0;

    private MediaController controller;

    public VideoViewCustom(Context context) {
        super(context);
    }

    public VideoViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoViewCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * the width and height the video will be forced to
     */
    public void setDimensions(int width, int height) {
        this.videoForceHeight = height;
        this.videoForceWidth = width;
    }

    /**
     * OVERIDDEN adjust the height and width to the set video width and height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored entirely, so callers must set dimensions before
        // layout.
        this.setMeasuredDimension(videoForceWidth, videoForceHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN while playing with a controller set, yet returns true so every
        // touch is consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isPlaying()) {
                if ( controller != null ) {
                    toggleMediaControlsVisiblity();
                }
            }
        }
        return true;
    }

    private void toggleMediaControlsVisiblity() {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    @Override
    public void setMediaController(MediaController controller) {
        super.setMediaController(controller);
        // Keeps its own reference so touches can show or hide the controller.
        this.controller = controller;
    }
}

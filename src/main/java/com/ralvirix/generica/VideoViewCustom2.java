package com.ralvirix.generica;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralvirix.generica.controller.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A VideoView that tracks its own playback state, so each PlayerCallback hears play, resume,
 * pause, completion and error based on the state before the call.
 */
public class VideoViewCustom2 extends VideoView implements VideoPlayer {

    private static final String TAG = "VideoViewCustom";
    /**
     * Forced size in pixels, set through setDimensions. Both start at 0, so the view measures 0x0
     * until that is called.
     */
    private int videoForceHeight = 0;
    private int videoForceWidth = 0;
    private MediaController mMediaController;
    private MediaController controller;

    private final List<PlayerCallback> mVideoPlayerCallbacks = new ArrayList<>(1);

    private PlaybackState mPlaybackState;

    private enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING
    }

    public VideoViewCustom2(Context context) {
        super(context);
        init();
    }

    public VideoViewCustom2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VideoViewCustom2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public void setDimensions(int w, int h) {
        this.videoForceHeight = h;
        this.videoForceWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. The view is always measured at the forced width
        // and height.
        setMeasuredDimension(videoForceWidth, videoForceHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Every touch event is consumed, so none reaches views behind. Controls toggle only on a
        // press while playing with a controller attached.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.isPlaying() && this.controller != null) {
                toggleMediaControlsVisiblity();
                return true;
            } else {
                return true;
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
        // Kept so touch handling shows and hides the same controller the base class uses.
        this.controller = controller;
    }

    /**
     * Sets up the media controller and the completion and error listeners.
     */
    private void init() {


        // The state starts as STOPPED, so the first start reports onPlay rather than onResume.
        mPlaybackState = PlaybackState.STOPPED;
        mMediaController = new MediaController(this.getContext());
        mMediaController.setAnchorView(this);
        setMediaController(mMediaController);

        // Completion and error both move the state to STOPPED, so the next start reports onPlay
        // again.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Inform the video player that the video has finished playing
                mPlaybackState = PlaybackState.STOPPED;

                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onCompleted();
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Inform the video player that an error occurred while trying to play the video
                mPlaybackState = PlaybackState.STOPPED;

                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onError();
                }

                // Return true to indicate that the error was handled
                return true;
            }
        });
    }

    /**
     * Starts or resumes video playback and informs the callbacks accordingly.
     */
    @Override
    public void start() {
        super.start();
        // The callback depends on the state before this call: STOPPED gives onPlay, PAUSED gives
        // onResume, PLAYING gives nothing. The state becomes PLAYING afterwards in every case.
        switch (mPlaybackState) {
            case STOPPED:
                // Inform the video player that the video is now playing

                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onPlay();
                }
                break;
            case PAUSED:
                // Inform the video player that the video has resumed playing

                for (PlayerCallback callback : mVideoPlayerCallbacks) {
                    callback.onResume();
                }
                break;
            case PLAYING:
                // Already playing, so do nothing here
            default:
                break;
        }
        mPlaybackState = PlaybackState.PLAYING;
    }

    /**
     * Stops video playback.
     */
    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // No callback fires here. Listeners only hear of stops through completion or error.
        mPlaybackState = PlaybackState.STOPPED;
    }

    /**
     * Starts or resumes video playback.
     * This method doesn't do any special initialization and just align the playing
     * with the other calls in this class
     */
    @Override
    public void play() {
        this.start();
    }

    /**
     * Pauses video playback and informs the callbacks.
     */
    @Override
    public void pause() {
        super.pause();
        // Callbacks are told of the pause even if playback was already paused or stopped.
        mPlaybackState = PlaybackState.PAUSED;

        for (PlayerCallback callback : mVideoPlayerCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void addPlayerCallback(PlayerCallback callback) {
        mVideoPlayerCallbacks.add(callback);
    }
}

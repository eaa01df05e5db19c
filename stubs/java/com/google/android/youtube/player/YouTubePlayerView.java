// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API, not
// served): a plain view that shows the video it was given and its state. initialize hands the
// listener a player; cue, load and play of a video id are kept and reported to the player's
// PlayerStateChangeListener (onLoading, onLoaded, onVideoStarted) on the main thread.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * Takes any Context, whereas the library's view throws unless its context is an Activity
     * extending YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    /**
     * The developerKey is ignored and success is always posted, while the library checks the key
     * and can report DEVELOPER_KEY_INVALID through onInitializationFailure.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final boolean wasRestored = player != null;
        if (player == null) {
            player = new Player();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, wasRestored);
            }
        });
    }

    private void show() {
        if (player == null || player.videoId == null) {
            label.setText("YouTube");
        } else {
            label.setText("YouTube " + player.videoId + (player.playing ? " (playing)" : " (paused)"));
        }
    }

    private class Player implements YouTubePlayer {
        String videoId;
        boolean playing;
        PlayerStateChangeListener listener;

        private void take(final String id, final boolean start) {
            videoId = id;
            playing = false;
            show();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!id.equals(videoId)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onLoading();
                        listener.onLoaded(id);
                    }
                    if (start) {
                        play();
                    }
                }
            });
        }

        @Override
        public void cueVideo(String id) {
            take(id, false);
        }

        @Override
        public void loadVideo(String id) {
            take(id, true);
        }

        /**
         * Playback never moves on, so onAdStarted, onVideoEnded and onError never fire here.
         */
        @Override
        public void play() {
            if (videoId == null || playing) {
                return;
            }
            playing = true;
            show();
            if (listener != null) {
                listener.onVideoStarted();
            }
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}

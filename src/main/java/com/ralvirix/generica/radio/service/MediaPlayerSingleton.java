/*
 * Holds one MediaPlayer for the whole process that streams a URL, reached through the lazily
 * created getInstance. initMediaPlayer releases any previous player, builds a new one and prepares
 * it asynchronously. When preparation completes, onPrepared starts playback and then passes the
 * player to the registered start listener. Other classes reach the live player through
 * getMediaPlayer, which returns null until the first initMediaPlayer call.
 */
package com.ralvirix.generica.radio.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerSingleton implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    static MediaPlayerSingleton instance = null;
    private MediaPlayer mMediaPlayer = null;

    List<OnStartListener> mOnStartListeners = new ArrayList<>();

    private MediaPlayerSingleton ()
    {}

    public interface OnStartListener {
        public void onStart(MediaPlayer mp);
    }

    public static MediaPlayerSingleton getInstance() {
        if (null == instance) {
            instance = new MediaPlayerSingleton();
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void initMediaPlayer(String url)
    {
        if (mMediaPlayer != null) {
            // Releasing first frees the old player's resources before the field is overwritten
            // with the new one.
            mMediaPlayer.release();
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepareAsync(); // playing when ready
        } catch (IOException e) {
            // On a bad URL the new, unprepared player is still kept in mMediaPlayer, and
            // onPrepared never fires for it.
            Log.e("RadioService","error url singleton ",e);
            e.printStackTrace();
        }
    }

    public void setmOnStartListener(OnStartListener onStartListener) {
        // Replaces any earlier listener, so only the latest one fires on later prepares.
        mOnStartListeners.clear();
        mOnStartListeners.add(onStartListener);

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("RadioService","on error singleton");
        // Reset returns the player to its idle state, so it needs a new data source and a new
        // prepare before it can play again.
        mp.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("RadioService","on prepared singleton");
        // Playback starts before the listeners run, so a listener receives a player that is
        // already playing.
        mMediaPlayer.start();
        for ( OnStartListener onStartListener : mOnStartListeners ){
            onStartListener.onStart(mMediaPlayer);
        }
    }
}

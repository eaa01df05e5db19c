/*
 * Contract for a video player that takes a path, controls playback, reports position and duration,
 * and notifies PlayerCallback listeners of playback events.
 */
package com.ralvirix.generica.controller;

public interface VideoPlayer {

    interface PlayerCallback {
        void onPlay();
        void onPause();
        void onResume();
        void onCompleted();
        void onError();
    }

    void addPlayerCallback(PlayerCallback callback);

    void setVideoPath(String path);

    void pause();
    void play();
    void seekTo(int position);
    void stopPlayback();
    int getCurrentPosition();
    int getDuration();

}

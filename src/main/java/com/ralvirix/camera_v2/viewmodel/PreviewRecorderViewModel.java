/*
 * Drives the recorded video preview screen. The constructor builds a full-screen thumbnail from
 * the file path and immediately asks the listener to play the video. Accept, retry and replay
 * clicks go to the listener, and the host reports loading and playback end through videoLoaded and
 * reproductionFinish.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

public class PreviewRecorderViewModel {

    Context context;

    DataListener dataListener;

    public ObservableField<Boolean> showVideoContainer;


    String url;

    public ObservableField<Bitmap> videoImage;

    /**
     * Holds a View visibility constant for the progress bar. The initial 0 is View.VISIBLE.
     */
    public ObservableInt showProgressBar;

    public PreviewRecorderViewModel(Context context, DataListener dataListener, String urlVideo){
        this.context = context;
        this.dataListener = dataListener;
        this.url = urlVideo;

        showVideoContainer = new ObservableField<>(true);
        // The thumbnail is decoded synchronously here, on whatever thread constructs the view
        // model.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(urlVideo, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

        videoImage = new ObservableField<>(bmThumbnail);
        showProgressBar = new ObservableInt(0);

        playVideo();
    }

    private void playVideo(){
        showVideoContainer.set(true);

        if(dataListener != null)
            dataListener.onPlayVideo(url);
    }
    
    public void onAcceptVideoOnClick(View v){
        if(dataListener != null)
            dataListener.onAcceptVideo(url);
    }


    public void onRetryVideoOnClick(View v){
        if(dataListener != null)
            dataListener.onRetryVideo();
    }

    public void onPlayVideoOnClick(View v){
        playVideo();
    }

    @BindingAdapter("bind:imageBitmap")
    public static void loadImage(ImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }

    public void videoLoaded(boolean loaded){
        if(loaded) showProgressBar.set(View.GONE);
        else showProgressBar.set(View.VISIBLE);
    }

    public void reproductionFinish(){
        // Hides the video container until playVideo shows it again.
        showVideoContainer.set(false);
    }


    public interface DataListener{
        void onPlayVideo(String uri);

        void onAcceptVideo(String uri);

        void onRetryVideo();
    }
}

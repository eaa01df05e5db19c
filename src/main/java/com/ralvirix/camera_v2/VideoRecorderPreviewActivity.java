/*
 * Shows a toolbar with a back arrow, a title and a video view. PreviewRecorderViewModel is built
 * from the "url" extra and bound to the layout, and it calls back through DataListener to play,
 * accept or retry. Player events flow the other way: prepared and completion are passed on to the
 * view model. timeRecord and enableGallery are only carried so that a retry reopens CameraActivity
 * with the same limit and gallery choice. The screen is kept on while the window is shown.
 */
package com.ralvirix.camera_v2;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvirix.camera_v2.databinding.ActivityVideoRecorderPreviewBinding;
import com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays the recorded or picked video. Accept returns its path under the "url" key with RESULT_OK;
 * retry opens the camera again.
 */
public class VideoRecorderPreviewActivity extends AppCompatActivity implements PreviewRecorderViewModel.DataListener {

    ActivityVideoRecorderPreviewBinding binding;
    PreviewRecorderViewModel viewModel;
    private int mTimeRecord;
    private boolean mEnableGallery;

    /**
     * Extras are the video path, the time limit in seconds passed on to a retry, and whether the
     * camera offers the gallery.
     */
    public static Intent getCallingIntent(Context context, String url, int timeRecord, boolean enableGallery) {
        Intent intent = new Intent(context, VideoRecorderPreviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("timeRecord", timeRecord);
        intent.putExtra("enableGallery", enableGallery);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_recorder_preview);

        mTimeRecord = getIntent().getIntExtra("timeRecord", 0);
        // A missing enableGallery extra counts as true, and a missing timeRecord counts as 0.
        mEnableGallery = getIntent().getBooleanExtra("enableGallery", true);

        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        // ab is non-null because the toolbar was just installed as the support action bar.
        ab.setHomeAsUpIndicator(R.drawable.back_icon);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.tvTitle.setText(R.string.title_video);

        binding.mediaVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The view model is told the video is ready only once the player has prepared it.
                viewModel.videoLoaded(true);
            }
        });
        binding.mediaVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewModel.reproductionFinish();
            }
        });

        viewModel = new PreviewRecorderViewModel(this, this, getIntent().getStringExtra("url"));
        binding.setViewModel(viewModel);
    }

    @Override
    public void onPlayVideo(String uri) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The player is a square of the screen width, for example 1080x1080 on a 1080-pixel-wide
        // display.
        binding.mediaVideo.setDimensions(metrics.widthPixels, metrics.widthPixels);
        binding.mediaVideo.setVideoPath(uri);
        binding.mediaVideo.start();
    }

    @Override
    public void onAcceptVideo(String uri) {
        Intent intent = new Intent();
        intent.putExtra("url", uri);
        // The result carries the accepted path under the same "url" key as the incoming extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRetryVideo() {
        // Picks the camera entry with or without gallery, passing true and the saved limit.
        // Finishing lets the new camera screen replace this one.
        Intent intent = mEnableGallery ? CameraActivity.getCallingIntent(this, true, mTimeRecord) :
                CameraActivity.getCallingIntentWithNoGallery(this, true, mTimeRecord);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its custom fonts to views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

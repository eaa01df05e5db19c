/*
 * Plays one video item from its source URL in a resizable video view with custom controls, and
 * shows its caption with like, comment and share actions from the base detail activity. onCreate
 * reads the media and code extras and connects the socket. initViews then runs loadVideo, which
 * sets provisional sizes and goes through showLiveVideo to configurarVideo, where playback starts
 * and loadRotation lays out the player. Four size fields hold a portrait pair and a landscape
 * pair. loadVideo fills them from the screen, and setWidthAndHeight replaces them once the player
 * reports real video dimensions. loadRotation applies whichever pair matches the current
 * configuration and records the result in orientation, which the fullscreen button reads to decide
 * which way to rotate.
 */
package com.ralvirix.generica.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.Util;
import com.ralvirix.generica.VideoViewCustom;
import com.ralvirix.generica.controller.CustomMediaController;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.generica.media.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoDetailActivity extends BaseMediaDetailActivity implements MediaPlayer.OnVideoSizeChangedListener {
    
    /**
     * Landscape size pair, applied by loadRotation when the configuration is landscape.
     */
    private int video_height_land;
    private int video_width_land;
    /**
     * Portrait size pair, applied by loadRotation in any other orientation and also by
     * onVideoSizeChanged.
     */
    private int video_height;
    private int video_width;

    VideoViewCustom myVideoView;

    CustomMediaController mediaControls;

    /**
     * 1 after loadRotation took the landscape branch, 0 otherwise; the fullscreen button requests
     * the opposite orientation.
     */
    int orientation=0;
    
    /**
     * onCreate casts the media extra to Video, so the IMedia passed here must be a Video or the
     * activity fails on start.
     */
    public static Intent getCallingIntent(Context context, IMedia currentMedia, String atcode) {
        Intent i = new Intent(context, VideoDetailActivity.class);
        i.putExtra("media", currentMedia);
        i.putExtra("atcode", atcode);
        return i;
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        
        Bundle b = getIntent().getExtras();
        currentMedia = (Video) b.getSerializable("media");
        atcode = b.getString("atcode");
        
        connectToSocket(atcode);
        initViews();
    }
    
    private void initViews(){
        // Runs before setupToolbar, so showLiveVideo has already hidden the toolbar when it is
        // installed as the action bar.
        loadVideo();
        setupToolbar();
        // Seeds a zero-count like with state "none" so the like handler's getLike().me check has a
        // value before loadLikes answers.
        currentMedia.setLikes(new LikeResponse.Like(currentMedia.getMediaId(), 0, 0, "none"));

        TextView tvCaption = (TextView) findViewById(R.id.tvTitle);
        btnShare = findViewById(R.id.btn_share);
        btnComment  = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);

        if(currentMedia.getCaption() != null && !currentMedia.getCaption().isEmpty())
            tvCaption.setText(currentMedia.getCaption());
        else
            tvCaption.setVisibility(View.GONE);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl(((Video.VideoData)currentMedia.getData()).src);
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends true (like) unless the current state is exactly "like", so the button
                // toggles.
                putLike("media", currentMedia.getMediaId(), !currentMedia.getLike().me.equals("like"));
            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(currentMedia.getMediaId());
            }
        });

        configureButtons();

        loadLikes(currentMedia.getMediaId());
        // A JSONException here is only printed; the views and handlers set up above stay in place.
        try {
            getCantComments(currentMedia.getMediaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        final Context c = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)c).onBackPressed();

            }
        });


    }

    /**
     * Provisional sizes until the player reports real dimensions: with a Util width of 1080,
     * portrait height is 1080 / 1.77 = 610.17, cast to 610.
     */
    private void loadVideo(){
        video_width = (int) Util.get_screenMinWidth(getApplicationContext());
        video_height = (int) (Util.get_screenMinWidth(getApplicationContext()) / 1.77);
        video_width_land = (int) Util.get_screenMaxHeight(getApplicationContext());
        // The landscape height reuses the portrait width.
        video_height_land = video_width;
        showLiveVideo();
    }

    /**
     * Swaps the static image for the player and hides the toolbar; the separate back button takes
     * over navigation.
     */
    protected void showLiveVideo(){
        findViewById(R.id.container_of_videoContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.imageVideoContainer).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        configurarVideo(((Video.VideoData)currentMedia.getData()).src);
    }

    private  void configurarVideo(String urlVideo) {
        Log.d("recordingURL", urlVideo);
        myVideoView = (VideoViewCustom) findViewById(R.id.vivo_video);
        myVideoView.setVisibility(View.VISIBLE);
        final ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);
        fullscreen.setClickable(true);
        fullscreen.setVisibility(View.VISIBLE);
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the rotation; the layout changes when the new configuration
                // reaches onConfigurationChanged and loadRotation.
                if (orientation == 1)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // The controller is created once and reused if configurarVideo runs again.
        if (mediaControls == null) {
            mediaControls = new CustomMediaController(this);
        }
        myVideoView.setMediaController(mediaControls);
        myVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While paused, a touch shows the controls with no timeout (show(0)); returning
                // false leaves the event unconsumed for the view itself.
                if (myVideoView != null && !myVideoView.isPlaying() && mediaControls != null){
                    mediaControls.show(0);
                }
                return false;
            }
        });

        final ProgressBar pb = (ProgressBar) findViewById(R.id.loadingMainVideo);

        List<View> views = new ArrayList<>();
        views.add(fullscreen);
        pb.setVisibility(View.VISIBLE);
        myVideoView.setVideoURI(Uri.parse(urlVideo));
        myVideoView.start();
        // Preparation is asynchronous: once ready, the spinner hides, the real video size replaces
        // the provisional one, and playback is started again.
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d("VideoDetailActivity","onPrepared");
                pb.setVisibility(View.GONE);
                onVideoSizeChanged(mediaPlayer,mediaPlayer.getVideoWidth(),mediaPlayer.getVideoHeight());
                myVideoView.start();
            }
        });
        myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        loadRotation();
    }

    /**
     * Does nothing until myVideoView is set, which happens in configurarVideo.
     */
    private void loadRotation(){
        RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
        LinearLayout containerOfVideoContainer = (LinearLayout) findViewById(R.id.container_of_videoContainer);
        Log.d("loadRotation", ""+getResources().getConfiguration().orientation);
        if(myVideoView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 1;
                // Landscape makes the window fullscreen, hides the navigation bar and sizes the
                // container, view and surface to the landscape pair.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                containerOfVideoContainer.requestLayout();

                videoContainer.setLayoutParams(new LinearLayout.LayoutParams(video_width_land, video_height_land));
                videoContainer.requestLayout();
                myVideoView.setDimensions(video_width_land, video_height_land);
                // The surface holder gets the same fixed size as the view so the decoded frame
                // matches the box.
                myVideoView.getHolder().setFixedSize(video_width_land, video_height_land);
                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen_exit);
            } else {
                orientation = 0;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen);
                // Zero height with weight 1 lets the parent LinearLayout give the video area the
                // space left over in portrait.
                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                containerOfVideoContainer.requestLayout();
                videoContainer.setLayoutParams(new LinearLayout.LayoutParams(video_width, video_height));
                myVideoView.setDimensions(video_width, video_height);
                myVideoView.getHolder().setFixedSize(video_width, video_height);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("orientation", "orientation=" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // Re-applies the size pair after rotation; it reaches here only when the activity handles
        // orientation changes itself.
        loadRotation();
    }


    /**
     * Unless a reported dimension is 0, overwrites the provisional sizes, applies the portrait size, then lets loadRotation choose
     * the size for the current orientation.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("videoSize", width + "x" + height);
        if (width == 0 || height == 0) return;
        setWidthAndHeight(width,height);
        Log.d("videoSize", video_width + "x" + video_height);
        Log.d("videoSize", video_width_land + "x" + video_height_land);
        if (myVideoView != null) {
            Log.d("videoSize", "setdimensions");
            myVideoView.setDimensions(video_width, video_height);
        }

        loadRotation();
    }

    /**
     * Height is fixed and width follows the aspect ratio. For a 1280x720 video (ratio 1.778) with
     * a short screen side of 1080, landscape becomes 1920x1080. A 200 px header gives a portrait size of
     * 355x200. The landscape height is the shorter display side in any orientation. A height of 0 makes the
     * ratio infinite, and 0x0 makes it NaN, which casts to 0.
     */
    public void setWidthAndHeight(int width,int height) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        double ratio = (double)width/(double) height;
        if(width>height){
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) (video_height_land * ratio);
            video_height = getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) (video_height * ratio);
        }else{
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) (video_height_land * ratio);
            video_height = getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) (video_height * ratio);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");
        // An open comment popup is closed first; only a second back press leaves the activity.
        if(isCommentOpened){
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = false;
        } else {
            super.onBackPressed();
        }
    }


}

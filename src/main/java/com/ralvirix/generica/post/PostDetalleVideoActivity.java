/*
 * Shows a post whose media is a video: it fills the layout with date, title, author, likes, share,
 * thumbnail and HTML body, then immediately swaps the thumbnail area for a player run by
 * VideoPlayerController, which is also given an ad tag. Two size pairs are kept, one for portrait
 * and one for landscape. loadVideo seeds them from the screen, setWidthAndHeight replaces them
 * from the video's reported size, and loadRotation applies the pair for the current orientation.
 * The fullscreen button only requests an orientation; the configuration change that follows
 * reaches loadRotation, which switches window flags, container sizes and the button icon and
 * records orientation for the next tap.
 */
package com.ralvirix.generica.post;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.generica.Util;
import com.ralvirix.generica.VideoPlayerController;
import com.ralvirix.generica.VideoViewCustom2;
import com.ralvirix.generica.controller.CustomMediaController;
import com.ralvirix.generica.post.model.PostDetalleVideo;

import java.util.ArrayList;
import java.util.List;

public class PostDetalleVideoActivity extends DetalleActivity implements MediaPlayer.OnVideoSizeChangedListener {


    /**
     * Set by each configurarVideo call and read by loadRotation and onVideoSizeChanged, which both
     * skip sizing while it is still null.
     */
    VideoViewCustom2 myVideoView;
    /**
     * Created once and reused when showLiveVideo runs again after a thumbnail tap.
     */
    CustomMediaController mediaControls;


    /**
     * Portrait pair, applied by loadRotation in portrait and by onVideoSizeChanged.
     */
    private int video_width;
    private int video_height;
    /**
     * Landscape pair, applied by loadRotation in landscape; loadVideo seeds the height from the
     * portrait width, that is, the screen's short side.
     */
    private int video_width_land;
    private int video_height_land;

    /**
     * 1 after loadRotation sees landscape, 0 otherwise; the fullscreen button requests the
     * opposite orientation from this value.
     */
    int orientation = 0;

    protected VideoPlayerController mVideoPlayerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_post_video);

        // The load calls below read the inherited detalle field and look up views, so they must
        // follow setContentView and initializeActivity.
        initializeActivity(savedInstanceState);

        loadDate();
        loadTitle();
        loadUserData();
        loadLikes(detalle.likeId);
        loadShare();
        loadPost();
        final Activity activity = this;
        findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                }
        );
        // Runs after loadPost, which has already hidden the toolbar through showLiveVideo, so the
        // toolbar is configured while not visible.
        setupToolbar();
    }

    private void loadPost() {

        final ImageView ivNoticiaImage = (ImageView) findViewById(R.id.ivNoticiaImage);
        // Casting detalle to PostDetalleVideo here and below throws ClassCastException if the
        // activity was given another DetalleBase subclass.
        loadImageViewGlide(((PostDetalleVideo) detalle).thumb.getURL("medium"), ivNoticiaImage);

        ArrayList<String> lstUrlImages = new ArrayList<>();
        lstUrlImages.add(((PostDetalleVideo) detalle).thumb.getURL("medium"));

        // A tap rebuilds the player through showLiveVideo, creating a new VideoPlayerController
        // for the same source.
        ivNoticiaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLiveVideo();
            }
        });
        TextView tvNoticia = (TextView) findViewById(R.id.tvNoticiaDetalle);
        tvNoticia.setText(detalle.detail);
        // The body is treated as HTML; LinkMovementMethod below is what makes its links respond to
        // taps.
        Spanned sp = Html.fromHtml(((PostDetalleVideo) detalle).body);

        TextView tvBody = (TextView) findViewById(R.id.tvNoticiaBody);
        tvBody.setText(sp);
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());
        // Playback starts as soon as the post is loaded, without waiting for a thumbnail tap.
        loadVideo();
    }

    private void setupToolbar() {
        final Activity activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.back_button);
        ab.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }


    private void loadVideo() {

        // Defaults until the player reports the real size: the width is the screen's short side
        // and the height assumes a 16:9 frame, for example 1080 wide gives (int)(1080 / 1.77) =
        // 610.
        video_width = (int) Util.get_screenMinWidth(getApplicationContext());
        video_height = (int) (Util.get_screenMinWidth(getApplicationContext()) / 1.77);


        video_width_land = (int) Util.get_screenMaxHeight(getApplicationContext());
        video_height_land = video_width;

        showLiveVideo();

    }


    protected void showLiveVideo() {

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, (int) getResources().getDimension(R.dimen.margin_top_interactivo_card_video), 0, 0);

        // Swaps the thumbnail area and toolbar for the video container and the floating back
        // button.
        findViewById(R.id.container_of_videoContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.imageVideoContainer).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        configurarVideo(((PostDetalleVideo) detalle).src);
    }

    private void configurarVideo(String urlVideo) {

        Log.d("recordingURL", urlVideo);

        // The view starts hidden; its visibility is left to the controller created below.
        myVideoView = (VideoViewCustom2) findViewById(R.id.vivo_video);
        myVideoView.setVisibility(View.GONE);

        final ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);
        fullscreen.setClickable(true);
        fullscreen.setVisibility(View.VISIBLE);

        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only requests the new orientation; the layout change happens later in
                // loadRotation through onConfigurationChanged.
                if (orientation == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        if (mediaControls == null) {
            mediaControls = new CustomMediaController(this);
        }

        myVideoView.setMediaController(mediaControls);
        // Returning false lets the touch continue to the view's own handling; the controls are
        // only forced visible while the video is paused or not yet playing.
        myVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (myVideoView != null && !myVideoView.isPlaying() && mediaControls != null) {
                    mediaControls.show(0);
                }
                return false;
            }
        });


        ViewGroup group = (ViewGroup) findViewById(R.id.videoContainer);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.loadingMainVideo);
        List<View> views = new ArrayList<>();
        // The fullscreen button is passed to the controller in a list of extra views.
        views.add(fullscreen);

        // The controller gets the view, its container, an ad tag URL from resources, the loading
        // spinner and the extra views, and is started right after the content URL is set.
        mVideoPlayerController = new VideoPlayerController(this, myVideoView, group, getString(R.string.ad_tag_url_g), pb, views);
        
        mVideoPlayerController.setContentVideo(urlVideo);
        mVideoPlayerController.play();

        myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

    }

    private void loadRotation() {

        RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
        LinearLayout containerOfVideoContainer = (LinearLayout) findViewById(R.id.container_of_videoContainer);

        Log.d("loadRotation", "" + getResources().getConfiguration().orientation);
        // Checks the orientation of the screen
        if (myVideoView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 1;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // Landscape swaps forced non-fullscreen for fullscreen and hides the navigation
                // bar, giving the video the whole screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                // The outer container fills the screen while the video container takes the
                // landscape pair; both the view and its surface are resized so the picture is not
                // drawn at the old size.
                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                containerOfVideoContainer.requestLayout();
                videoContainer.setLayoutParams(new LinearLayout.LayoutParams(video_width_land, video_height_land));
                videoContainer.requestLayout();
                myVideoView.setDimensions(video_width_land, video_height_land);
                myVideoView.getHolder().setFixedSize(video_width_land, video_height_land);


                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen_exit);

            } else {
                orientation = 0;
                // Reverses the landscape flags and shows the system bars again before restoring
                // the portrait pair.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen);

                // Portrait restores the video size and lets containerOfVideoContainer wrap it again.
                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
        // The superclass runs first; loadRotation then reads the orientation from the already
        // updated resources configuration.
        super.onConfigurationChanged(newConfig);
        loadRotation();
    }


    /**
     * Derives both sizes from the video's aspect ratio. For example, 1280x720 with a short side of 1080
     * gives landscape 1920x1080 (1080 × 1.78). Portrait uses the dimen height times the ratio. A
     * 0x0 report gives NaN, and the cast turns it into 0.
     */
    public void setWidthAndHeight(int width, int height) {
        // getSize reports the current window size, so x and y swap with rotation; Math.min takes
        // the short side in either orientation.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        double ratio = (double) width / height;

        if (width > height) {
            // The display's shorter side is the height in landscape, whatever the current orientation.
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) (video_height_land * ratio);

            // For example, a 200px dimen and a 16:9 video give (int)(200 × 1.777…) = 355 for the
            // portrait width.
            video_height = (int) getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) (video_height * ratio);
        } else {
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) (video_height_land * ratio);

            video_height = (int) getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) (video_height * ratio);

        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        Log.d("videoSize", width + "x" + height);

        // Replaces the screen-based defaults from loadVideo with sizes that match the stream's
        // aspect ratio.
        setWidthAndHeight(width, height);

        Log.d("videoSize", video_width + "x" + video_height);
        Log.d("videoSize", video_width_land + "x" + video_height_land);

        if (myVideoView != null) {
            Log.d("videoSize", "setdimensions");
            myVideoView.setDimensions(video_width, video_height);
        }

        // Reapplies the pair for the current orientation, so a landscape screen is not left at the
        // portrait size just set above.
        loadRotation();
    }

}

/*
 * Plays the video of a history item in a custom video view and lays it out for portrait or
 * landscape, next to a caption and share, like and comment buttons whose actions come from
 * BaseHistoryDetailActivity. onCreate reads the item and atcode from the intent and connects the
 * socket. initViews then starts playback before it wires up the toolbar and buttons. The four size
 * fields start from screen-based guesses in loadVideo and are replaced from the real video size
 * once the player is prepared. loadRotation applies them to the views after setup, after the size
 * is known and on each configuration change, and the orientation field tells the fullscreen button
 * which way to rotate next.
 */
package com.ralvirix.generica.interactivo.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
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

import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.Util;
import com.ralvirix.generica.VideoViewCustom;
import com.ralvirix.generica.controller.CustomMediaController;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoHistoryDetailActivity extends BaseHistoryDetailActivity {
    // 1 while the video is shown in landscape, 0 otherwise
    int orientation = 0;

    /**
     * Assigned in configurarVideo and null before then; loadRotation and onVideoSizeChanged check
     * it before use.
     */
    VideoViewCustom myVideoView;
    /**
     * Created once, on the first call to configurarVideo, and reused after that.
     */
    CustomMediaController mediaControls;

    /**
     * Portrait size of the video view in pixels; the _land pair holds the landscape size.
     * loadVideo seeds all four, and setWidthAndHeight replaces them from the video's aspect ratio.
     */
    private int video_width;
    private int video_height;
    private int video_width_land;
    private int video_height_land;

    /**
     * Builds the intent that onCreate expects: the item under "medias" and the code under
     * "atcode", the same keys onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, HistoryItem video, String atcode) {
        Intent intent = new Intent(context, VideoHistoryDetailActivity.class);
        intent.putExtra("medias", video);
        intent.putExtra("atcode", atcode);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Extras are read without a check, so the activity must be started with an intent like the
        // one getCallingIntent builds.
        Bundle b = getIntent().getExtras();

        historyItem = (HistoryItem) b.getSerializable("medias");
        atcode = b.getString("atcode");

        // The socket is connected before any view is built, using the code taken from the intent.
        connectToSocket(atcode);

        initViews();
    }

    private void initViews() {

        // Playback starts first; showLiveVideo also hides the toolbar that setupToolbar configures
        // next.
        loadVideo();
        setupToolbar();

        // Like state is reset to zero counts and "none" before loadLikes runs, so the like handler
        // has a value to compare before any reply arrives.
        historyItem.like = new LikeResponse.Like(historyItem.id, 0, 0, "none");

        TextView tvCaption = (TextView) findViewById(R.id.tvTitle);
        btnShare = findViewById(R.id.btn_share);
        btnComment = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        // The buttons and caption all start hidden; the caption is shown again only for VideoModel
        // data with non-empty text.
        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        tvCaption.setVisibility(View.GONE);

        if (historyItem.data instanceof VideoModel) {
            if(!((VideoModel) historyItem.data).text.isEmpty()){
                tvCaption.setVisibility(View.VISIBLE);
                tvCaption.setText(((VideoModel) historyItem.data).text);
            }
        }


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl(historyItem.id);
            }
        });


        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (historyItem != null) {
                    // z is the new like state: true unless the current value is exactly "like", so
                    // "none" becomes a like and "like" becomes an unlike.
                    boolean z = !historyItem.like.me.equals("like");

                    // The history item always gets the new state, and for VideoModel data its
                    // media id gets the same state too.
                    putLike("history", historyItem.id, z);

                    if (historyItem.data instanceof VideoModel) {
                        putLike("media", ((VideoModel) historyItem.data).id, z);
                    }

                }

            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComment(historyItem.id);
            }
        });

        configureButtons();

        loadLikes(historyItem.id);
        // A JSONException from the comment count request is only printed, so setup finishes either
        // way.
        try {
            getCantComments(historyItem.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.back_button);
        ab.setDisplayHomeAsUpEnabled(true);
        // The navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    private void loadVideo() {

        // These are starting sizes used before the real video size is known. The portrait height
        // is the min width divided by 1.77, close to 16:9, so a value of 1080 gives (int) 610.17 =
        // 610. The landscape pair uses the max height as its width and the portrait width as its
        // height.
        video_width = (int) Util.get_screenMinWidth(getApplicationContext());
        video_height = (int) (Util.get_screenMinWidth(getApplicationContext()) / 1.77);
        video_width_land = (int) Util.get_screenMaxHeight(getApplicationContext());
        video_height_land = video_width;

        showLiveVideo();
    }

    protected void showLiveVideo() {
        // Switches the layout to the video state. Data that is not a VideoModel leaves the
        // container visible with nothing loaded.
        findViewById(R.id.container_of_videoContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.imageVideoContainer).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        if (historyItem.data instanceof VideoModel) {
            String srcVideo = ((VideoModel) historyItem.data).video;
            configurarVideo(srcVideo);
        }
    }

    private void configurarVideo(String urlVideo) {


        Log.d("recordingURL", urlVideo);
        myVideoView = (VideoViewCustom) findViewById(R.id.vivo_video);
        myVideoView.setVisibility(View.VISIBLE);


        // The fullscreen button only requests a rotation, chosen from the orientation field; the
        // layout itself changes in loadRotation when onConfigurationChanged runs.
        final ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);
        fullscreen.setClickable(true);
        fullscreen.setVisibility(View.VISIBLE);
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // While the video is not playing, a touch shows the controls with timeout 0, which keeps
        // them up until they are hidden. Returning false leaves the touch to the view's own
        // handling.
        myVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if (myVideoView != null && !myVideoView.isPlaying()) {
                    if (mediaControls != null) {
                        mediaControls.show(0);
                    }
                }
                return false;
            }
        });


        final ProgressBar pb = (ProgressBar) findViewById(R.id.loadingMainVideo);
        List<View> views = new ArrayList<>();
        views.add(fullscreen);

        // The spinner stays up until onPrepared; start is called here and again once the player is
        // prepared.
        pb.setVisibility(View.VISIBLE);
        myVideoView.setVideoURI(Uri.parse(urlVideo));
        myVideoView.start();

        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                Log.d("VideoDetailActivity", "onPrepared");
                pb.setVisibility(View.GONE);

                // The player's reported size drives the final layout: onVideoSizeChanged
                // recomputes the size fields and reapplies loadRotation.
                VideoHistoryDetailActivity.this.onVideoSizeChanged(mediaPlayer, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());

                myVideoView.start();
            }
        });

        myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        // Applies the current orientation at once using the sizes seeded in loadVideo, which are
        // replaced after onPrepared.
        loadRotation();
    }

    private void loadRotation() {

        final RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);

        final LinearLayout containerOfVideoContainer = (LinearLayout) findViewById(R.id.container_of_videoContainer);
        Log.d("loadRotation", "" + getResources().getConfiguration().orientation);

        // Without a video view nothing changes, not even the orientation field.
        if (myVideoView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the window goes fullscreen with navigation hidden, and the outer
                // container fills its parent. The video gets the landscape size both as layout
                // params and as the surface's fixed size.
                orientation = 1;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                containerOfVideoContainer.requestLayout();

                videoContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        video_width_land, video_height_land));
                videoContainer.requestLayout();

                myVideoView.setDimensions(video_width_land, video_height_land);
                myVideoView.getHolder().setFixedSize(video_width_land, video_height_land);

                //Settear la imagen al mostrar un cuadwado en extension para salir de esa modo
                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen_exit);
            } else {
                // In portrait the fullscreen flags are reversed and system UI is restored. The
                // outer container gets height 0 with weight 1, so it takes the space left in its
                // parent LinearLayout.
                orientation = 0;

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(0);
                ((ImageView) findViewById(R.id.fullscreen)).setImageResource(R.drawable.ic_action_navigation_fullscreen);
                containerOfVideoContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                containerOfVideoContainer.requestLayout();

                videoContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        video_width, video_height));

                // The view and its surface get the same portrait size, so the two agree.
                myVideoView.setDimensions(video_width, video_height);
                myVideoView.getHolder().setFixedSize(video_width, video_height);

            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("orientation", "orientation=" + newConfig.orientation);
        // Activity requires the super call; loadRotation then lays out again for the new
        // orientation.
        super.onConfigurationChanged(newConfig);
        loadRotation();


    }


    /**
     * Asigna los valores de ancho y alto de acuerdo al ratio del video. El tamaño es calculado de acuerdo al espacio disponible
     */
    public void setWidthAndHeight(int width, int height) {
        // The landscape height is the display's shorter side, whatever the current orientation.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        // Example: a 1280x720 video gives ratio 1.78, so with a short side of 1080 the landscape
        // size is 1920 x 1080. A height of 0 makes the ratio Infinity (NaN if width is also 0),
        // and the int casts then give Integer.MAX_VALUE (or 0).
        double ratio = (double) width / (double) height;

        // Both branches compute the same values: the portrait height is the
        // interactivo_header_height_video dimension and the width follows the ratio. For example,
        // a 720x1280 video has ratio 0.5625, so a 400 px dimension gives 225 x 400, and a short
        // side of 1080 gives a landscape size of 607 x 1080.
        if (width > height) {
            //Tenemos un video landscape as it is
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) ((double) video_height_land * ratio);
            video_height = getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) ((double) video_height * ratio);


        } else {
            //Tenemos un video en portrait
            video_height_land = Math.min(size.x, size.y);
            video_width_land = (int) ((double) video_height_land * ratio);
            video_height = getResources().getDimensionPixelSize(R.dimen.interactivo_header_height_video);
            video_width = (int) ((double) video_height * ratio);

        }
    }

    /**
     * Unless a reported dimension is 0, the portrait dimensions are set on the view at once.
     * loadRotation then overrides them if the screen is in landscape.
     */
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        Log.d("videoSize", "" + width + "x" + height);
        // A 0 dimension means the size is not known yet; returning here keeps the seeded sizes and
        // skips the division in setWidthAndHeight.
        if (width == 0 || height == 0) return;
        setWidthAndHeight(width, height);
        Log.d("videoSize", "" + video_width + "x" + video_height);
        Log.d("videoSize", "" + video_width_land + "x" + video_height_land);

        if (myVideoView != null) {
            Log.d("videoSize", "setdimensions");
            myVideoView.setDimensions(video_width, video_height);
        }

        loadRotation();
    }
}

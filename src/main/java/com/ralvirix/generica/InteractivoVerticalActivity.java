/*
 * Hosts the interactive timeline for one atcode, with an optional live stream or YouTube video
 * above it. onCreate reads the intent extras: the atcode name, the points flag, and a JSON
 * parameters string holding the stream URLs, the YouTube id, the events and the tags. It then
 * styles the header, sets up the toolbar and user badge, connects the socket and preloads an
 * interstitial. connectToSocket fetches the atcode info to build the TimeLineFragment; socket
 * events then register historyCallback, which reloads that fragment. Back presses close the
 * comment or zoom popup first, and otherwise go through the interstitial, whose close finishes the
 * activity. onStop stops the socket under the "InteractivoActivity" tag, and onRestart reconnects
 * it.
 */
package com.ralvirix.generica;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.PointsResponse;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.controller.CustomMediaController;
import com.ralvirix.generica.fragment.ListCommentsFragment;
import com.ralvirix.generica.post.DetalleActivity;
import com.ralvirix.generica.post.model.PostDetalle;
import com.ralvirix.generica.post.model.PostDetalleVideo;
import com.ralvirix.generica.timeline.HistoryAdapter;
import com.ralvirix.interactivo.PostDialog;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.timeline.TimeLineFragment;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2Model;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;
import com.ralvirix.peoples.util.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.SyncTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InteractivoVerticalActivity extends AppCompatActivity
        implements YouTubePlayer.OnInitializedListener {


    /**
     * The request codes differ, so onActivityResult can tell a result coming back from
     * playYoutubeVideo apart from the recovery dialog, which initializes the embedded player again.
     */
    public static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int RECOVERY_DIALOG_REQUEST = 2;
    /**
     * Intent extra key for a boolean. When it is true and the user is not anonymous, loadInfoUser
     * calls loadPosition to show the user's point total.
     */
    public static final String SHOW_POINTS = "showPoints";
    /**
     * Pixel sizes set once in onCreate. The portrait video takes the smallest screen dimension as
     * its width and that width divided by 1.77 as its height (1080 gives 610). The landscape size
     * uses Util.get_screenMaxHeight as its width and the portrait width as its height.
     * loadRotation applies these values.
     */
    private int video_width, video_height, video_width_land, video_height_land;

    /**
     * Null until the atcode info request in showInteractivoVertical succeeds. historyCallback
     * checks for null, so socket events that arrive earlier are dropped.
     */
    TimeLineFragment timeLineFragment;

    /**
     * Default socket event names. A non-empty "events" array in the parameters replaces the whole
     * list. The same list drives registerHistoryEvents and is passed to
     * TimeLineFragment.newInstance, so the timeline and the socket receivers stay in step.
     */
    private String[] mEvents = {
            "sh_text_command", "sh_img", "sh_poll2", "poll_answered_response2",
            "poll_final_response2", "sh_tweet_action", "sh_media", "sh_html", "sh_featured_item",
            "sh_ad_img_link", "sh_ad_img_store",
            "sh_card_substitution","sh_card_player","sh_card_team","sh_card_fans", "sh_card","sh_card_match",
            "sh_ranking","sh_post"};

    /**
     * Popup state flags. onBackPressed checks the comment popup first and the zoom popup second,
     * and closes only one of them per press.
     */
    boolean isCommentOpened, isImageZoomOpened;
    /**
     * Filled from the "tags" parameter and handed to TimeLineFragment.newInstance. It stays empty
     * when the parameter is absent.
     */
    ArrayList<String> mTags;
    Toolbar toolbar;

    String mAtcodeName;
    private String mShareLink;
    private boolean mShowPoints;
    /**
     * The "parameters" extra, parsed with Gson. It stays null when the extra is missing, and every
     * read of it sits inside the containsKey branch.
     */
    private JsonObject mParameters;

    CustomMediaController mediaControls;
    VideoViewCustom myVideoView;
    private boolean mIsVertical;

    /**
     * Becomes true only when the header is tapped and a stream URL exists. onConfigurationChanged
     * resizes the player only while this is true.
     */
    private boolean isVideoVivoOpened = false;

    /**
     * Stream URL chosen in onCreate, or an empty string. The header click checks it before
     * mYoutubeID, so a stream takes precedence over a YouTube id.
     */
    String mURL = "";
    String mYoutubeID = "";
    private String shareLink;

    /**
     * One callback instance shared by every event name in mEvents. The work is posted to the UI
     * thread so the fragment reload and the Snackbar run there, whichever thread the socket
     * delivers on.
     */
    SocketSingleton.EventReceivedCallback historyCallback = new SocketSingleton.EventReceivedCallback() {
        @Override
        public void onEventReceived(final String json) {
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     Log.d("history","llego evento de historia");
                     // Events that arrive before the timeline fragment exists are ignored here.
                     // The fragment loads its own history when it is built.
                     if (timeLineFragment != null){
                         Log.d("history","el fragmento actual NO es instancia de interactivo");
                         timeLineFragment.reloadHistory();
                         Snackbar.make(toolbar, R.string.nuevo_contenido_recibido_titulo, Snackbar.LENGTH_LONG)
                                 .setAction(R.string.nuevo_contenido_recibido_accion, null)
                                 .show();
                     }
                 }
             });
        }
    };
    /**
     * Set to 1 by loadRotation in landscape and to 0 otherwise. The fullscreen button reads it to
     * choose which orientation to request.
     */
    int orientation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Lifecycle", "InteractivoActivity.onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactivo);
        // Keeps the display awake for as long as this window is shown, so a live stream or
        // timeline is not cut off by the screen timeout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        video_width = (int) Util.get_screenMinWidth(getApplicationContext());
        // The cast truncates the result, so a 1080-pixel width gives a height of 610 rather than
        // 610.17.
        video_height = (int) (Util.get_screenMinWidth(getApplicationContext()) / 1.77);
        video_width_land = (int) Util.get_screenMaxHeight(getApplicationContext());
        // The landscape height reuses the portrait width, which is the short side of the screen.
        video_height_land = video_width;

        Bundle extras = getIntent().getExtras();

        // The starting intent must carry extras with "atcodename", because every socket, info and
        // points call below keys on this value.
        mAtcodeName = extras.getString("atcodename");
        mShowPoints = extras.getBoolean(SHOW_POINTS);
        mTags = new ArrayList<>();
        if (extras.containsKey("parameters")){
            mParameters = new GsonBuilder().create().fromJson(extras.getString("parameters"), JsonObject.class);


            String url = "";
            // rtsp is preferred over hls, and an empty string counts as absent. For example, rtsp
            // "" with hls "h" gives the URL "h", and both empty leaves the URL "".
            if (mParameters.has("rtsp") && !mParameters.get("rtsp").getAsString().isEmpty()){
                url = mParameters.get("rtsp").getAsString();
                //hay url, mostrar el video

            }else if (mParameters.has("hls") && !mParameters.get("hls").getAsString().isEmpty()){
                url = mParameters.get("hls").getAsString();
                //hay url, mostrar el video
            }
            mURL = url;

            // Read even when a stream URL was found. The header click still plays the stream in
            // that case, and this id is used only when the URL is empty.
            if (mParameters.has("youtube_id")){
                mYoutubeID = mParameters.get("youtube_id").getAsString();
            }
            

            if (mParameters.has("events")){
                JsonArray jsEvents = mParameters.get("events").getAsJsonArray();
                // An empty "events" array keeps the default mEvents rather than leaving the
                // activity with no events.
                if (jsEvents.size() > 0){
                    mEvents = new String[jsEvents.size()];
                    for (int i=0 ; i<jsEvents.size() ; i++ ){
                        mEvents[i] = jsEvents.get(i).getAsString();
                    }
                }
            }

            if (mParameters.has("tags")){
                JsonArray jsTags = mParameters.get("tags").getAsJsonArray();
                if (jsTags != null && jsTags.size() > 0){
                    for (int i=0 ; i<jsTags.size() ; i++ ){
                        mTags.add(jsTags.get(i).getAsString());
                    }
                }
            }

            // The header switches to the stream artwork and becomes tappable only when there is a
            // video source. Otherwise it keeps whatever banner setBannerBackgroundColor loads.
            if (!url.isEmpty() || !mYoutubeID.isEmpty()){
                ImageView ivHeader = (ImageView) findViewById(R.id.ivHeader);
                ivHeader.setImageResource(R.drawable.header_interactivo_stream);
                showLiveVideo();
            }
        }

        setBannerBackgroundColor();

        // myVideoView is assigned only in configurarVideo, so on first creation this call only
        // logs and changes no layout.
        loadRotation();


        setupToolbar();
        loadInfoUser();
        // Besides starting the socket, this builds the timeline through showInteractivoVertical,
        // so the timeline appears only after the atcode info request returns.
        connectToSocket(mAtcodeName);
        // The ad starts loading during onCreate so that it may be ready by the time the user
        // presses back.
        createIntersticial();
    }

    /**
     * Fetches the atcode info to load the "medium" banner image into the header and to read the
     * share URL. The banner background colour is applied only when a full banner with at least one
     * format exists.
     */
    private void setBannerBackgroundColor(){
        //obtenr el info del atcode

        Iamat.getInstance(this).getAtcodeInfo(this, mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcodeResponse) {

                if (atcodeResponse.style.banner != null) {
                    ImageView iv = (ImageView) findViewById(R.id.ivHeader);

                    if (atcodeResponse.style.banner.full != null
                            && atcodeResponse.style.banner.full.formats != null
                            && atcodeResponse.style.banner.full.formats.length > 0){

                        String url = atcodeResponse.style.banner.full.getURL("medium");
                        ImageHelper.getImage(InteractivoVerticalActivity.this,url,iv);

                        if (atcodeResponse.style.banner.background_color != null
                                && !atcodeResponse.style.banner.background_color.isEmpty()){
                            String bannerBackgroundColor = atcodeResponse.style.banner.background_color;
                            if (!bannerBackgroundColor.startsWith("#")) {
                                // Color.parseColor needs a leading '#', so a value such as
                                // "ff0000" becomes "#ff0000". Strings that are not #RRGGBB or
                                // #AARRGGBB make parseColor throw.
                                bannerBackgroundColor = "#" + bannerBackgroundColor;
                            }
                            iv.setBackgroundColor(Color.parseColor(bannerBackgroundColor));
                        }
                    }
                }

                if (atcodeResponse.config != null && atcodeResponse.config.has("share_url")) {
                    // Stored separately from shareLink. showInteractivoVertical fetches the
                    // share_url again for the timeline's share button.
                    mShareLink = atcodeResponse.config.get("share_url").getAsString();
                }
            }


            @Override
            public void OnError(RetrofitError error) {
                Log.e("atcodeLoad", error.getMessage(), error);
            }
        });
    }

    private PublisherInterstitialAd interstitial;

    /**
     * Builds the interstitial, starts loading it, and attaches a listener. Because the listener
     * finishes the activity in onAdClosed, leaving the screen after an ad waits until the user
     * dismisses the ad.
     */
    private void createIntersticial() {

        interstitial = new PublisherInterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_interactivo_id));
        newAdRequest();

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "closed");
                // displayInterstitial returns without finishing when it shows the ad, so this is
                // the point where the activity actually closes on that path.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("Ads", "error " + i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");
        if (isCommentOpened) {
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = false;
        } else if (isImageZoomOpened) {
            findViewById(R.id.zoom_image_popup).setVisibility(View.GONE);

            isImageZoomOpened = false;
        } else {
            // When no popup is open, the back press goes through the interstitial path, which
            // finishes the activity either immediately or after the ad closes.
            displayInterstitial();
        }
    }

    /**
     * Issues a single ad load. The ad is not reloaded after it fails or is shown, so each activity
     * instance has at most one ad.
     */
    private void newAdRequest() {

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * There are three outcomes: a loaded ad is shown and finish waits for onAdClosed, while an ad
     * that is not loaded, or no ad object at all, finishes the activity at once.
     */
    public void displayInterstitial() {
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                Log.d("Ads", "show");
                interstitial.show();
            } else {
                Log.d("Ads", "not loaded finish");
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        // Wrapping the base context with Calligraphy lets the custom fonts apply to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Only installs the header tap handler; nothing plays until the user taps. The layout params
     * are built once and captured, and on tap the timeline frame is pushed down by the video card
     * margin.
     */
    protected void showLiveVideo() {

        final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        findViewById(R.id.ivHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lparams.setMargins(0, (int) getResources().getDimension(R.dimen.margin_top_interactivo_card_video), 0, 0);
                findViewById(R.id.ivHeader).setVisibility(View.GONE);
                findViewById(R.id.frameInteractivo).setLayoutParams(lparams);
                // A stream URL opens the inline VideoView player. Otherwise the YouTube fragment
                // is used and the action bar container is hidden to make room for it.
                if (!mURL.isEmpty()) {
                    isVideoVivoOpened = true;
                    findViewById(R.id.videoContainer).setVisibility(View.VISIBLE);
                    configurarVideo(mURL);
                }else if (!mYoutubeID.isEmpty()){
                    findViewById(R.id.action_bar_container).setVisibility(View.GONE);
                    playYoutube();
                }
            }
        });
    }

    /**
     * initialize reports back through onInitializationSuccess or onInitializationFailure, which
     * this activity implements. The fragment must exist in the layout, because the cast result is
     * used without a null check.
     */
    private void playYoutube(){
        findViewById(R.id.videoYoutubeContainer).setVisibility(View.VISIBLE);
        YouTubePlayerFragment youTubePlayerFragment =(YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(getString(R.string.google_api_key), this);
    }

    /**
     * getSupportActionBar is used without a check, so the layout must contain R.id.toolbar. The
     * navigation icon calls onBackPressed, so it closes popups and shows the interstitial just as
     * the back key does.
     */
    private void setupToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Context activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)activity).onBackPressed();
            }
        });
    }

    /**
     * Attaches the shared historyCallback to each configured event name on the atcode's socket. It
     * is called both on "SocketAlive" and after the time sync finishes, and a null mEvents is
     * treated as an empty list.
     */
    private void registerHistoryEvents(String atcode){
        String[] eventos = mEvents != null ? mEvents : new String[0];

        for (String event: eventos) {
            Log.d("history","registrando "+event);
            SocketSingleton.getInstance(atcode).setEventReceiver(event, historyCallback);
        }
    }

    /**
     * Receivers are registered before start so that no early "SocketAlive" or "Subscribed" event
     * is missed. This runs in onCreate and again in onRestart, which also rebuilds the timeline
     * fragment through showInteractivoVertical.
     */
    private void connectToSocket(final String atcode) {
        showInteractivoVertical();
        SocketSingleton.getInstance(atcode).setEventReceiver("SocketAlive", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String json) {
                Log.d("socket", "interactivo " + json);
                registerHistoryEvents(atcode);
            }
        });

        SocketSingleton.getInstance(atcode).setEventReceiver("Subscribed", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String json) {
                Log.d("socket", "interactivo " + json);
                // The time sync runs only once per socket. If it has already finished,
                // "Subscribed" does nothing, and event registration relies on the "SocketAlive"
                // handler.
                if (!SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                    SocketSingleton.getInstance(atcode).Sync(InteractivoVerticalActivity.this, new SyncTime.SyncFinishedListener() {
                        @Override
                        public void OnSyncFinished() {
                            registerHistoryEvents(atcode);
                        }
                    });
                }
            }
        });


        // Context changes are only logged; they do not reload or navigate.
        SocketSingleton.getInstance(atcode).setEventReceiver("change_context", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(final String eventJson) {
                Log.d("socket", "change context =" + eventJson);
            }
        });

        // The tag passed here matches the one passed to stop in onStop. The session cookie comes
        // from IamatServerApi, so the socket uses the same login as the REST calls.
        SocketSingleton.getInstance(atcode).start("InteractivoActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");
    }

    /**
     * Wires the timeline's three callback sets: general history items, featured tweets, and tweet
     * actions. Handlers with empty bodies deliberately do nothing for those item types.
     */
    private void loadListenerInteractivo(TimeLineFragment timeLineFragment) {
        timeLineFragment.setCallback(new com.ralvirix.interactivo_v2.Callback() {
            @Override
            public void onInfoUserClick(View view, UserData user) {

            }

            @Override
            public void onImageClick(View view, final HistoryItem<ImageModel> history) {
                // Wraps the "medium" URL of the tapped image in a one-element list for the zoom
                // popup.
                openZoomImage(new ArrayList<String>() {
                                  {
                                      add(history.data.base.getURL( "medium"));
                                  }
                              }
                );
            }

            @Override
            public void onPostClick(View view, HistoryItem<PostModel> historyItem) {
                // A post without a video opens DetalleActivity with a PostDetalle, and a post with
                // a video uses a PostDetalleVideo. Both use the history id as the like id and the
                // share id, with the like type "history".
                if (historyItem.data.video == null) {
                    PostDetalle post = new PostDetalle();
                    post.likeId = historyItem.id;
                    post.likeType = "history";
                    post.title = historyItem.data.title;
                    post.time = historyItem.time;
                    post.shareId = historyItem.id;
                    post.detail = historyItem.data.description;
                    if (historyItem.data.image != null && historyItem.data.image.base != null) {
                        post.thumb = historyItem.data.image.base;
                    }
                    post.body = historyItem.data.content;
                    // Author details are filled in only for a present, non-anonymous user, so
                    // anonymous posts open without a name or avatar.
                    if (historyItem.user != null && !historyItem.user.data.anonymous) {
                        post.userAvantarUrl = historyItem.user.data.photo_url;
                        post.userName = historyItem.user.data.name;
                    }
                    Intent intent = DetalleActivity.getCallingIntent(
                            InteractivoVerticalActivity.this,
                            mAtcodeName,
                            post
                    );
                    startActivity(intent);
                } else {
                    PostDetalleVideo post = new PostDetalleVideo();
                    post.likeId = historyItem.id;
                    post.likeType = "history";
                    post.title = historyItem.data.title;
                    post.time = historyItem.time;
                    post.shareId = historyItem.id;
                    post.detail = historyItem.data.description;
                    if (historyItem.data.image != null && historyItem.data.image.base != null) {
                        post.thumb = historyItem.data.image.base;
                    }
                    post.body = historyItem.data.content;
                    // Prioridad de fuente: videoUrl, luego videoUrlHLS, luego videoUrlRTSP
                    if (historyItem.data.video.has("videoUrl")
                            && !historyItem.data.video.get("videoUrl").getAsString().isEmpty()){
                        // For example, an empty videoUrl with videoUrlHLS "h" gives src "h". When
                        // none of the three keys holds text, src ends up as "".
                        post.src = historyItem.data.video.get("videoUrl").getAsString();
                    }else if (historyItem.data.video.has("videoUrlHLS")
                            && !historyItem.data.video.get("videoUrlHLS").getAsString().isEmpty()){
                        post.src = historyItem.data.video.get("videoUrlHLS").getAsString();
                    }else if (historyItem.data.video.has("videoUrlRTSP")
                            && !historyItem.data.video.get("videoUrlRTSP").getAsString().isEmpty()){
                        post.src = historyItem.data.video.get("videoUrlRTSP").getAsString();
                    }else{
                        post.src = "";
                    }

                    if (historyItem.user != null && !historyItem.user.data.anonymous) {
                        post.userAvantarUrl = historyItem.user.data.photo_url;
                        post.userName = historyItem.user.data.name;
                    }
                    Intent intent = DetalleActivity.getCallingIntent(
                            InteractivoVerticalActivity.this,
                            mAtcodeName,
                            post
                    );
                    startActivity(intent);
                }
            }

            @Override
            public void onPost2Click(View view, HistoryItem<Post2Model> historyItem) {

            }

            @Override
            public void onYoutubeClick(View view, HistoryItem<YoutubeModel> historyItem, String videoId) {
                // Hands the id to the standalone YouTube player, or to a browser when the YouTube
                // service is unavailable.
                playYoutubeVideo(videoId);

            }

            @Override
            public void onAudioPlayClick(View view, String url) {

            }

            @Override
            public void onAudioPauseClick(View view, String url) {

            }

            @Override
            public void onLikClick(View view, HistoryItem history) {

            }

            @Override
            public void onDislikeClick(View view, HistoryItem history) {

            }

            @Override
            public void onDenunciaClick(View view, String id) {

            }

            @Override
            public void onCommentClick(View view, String id, HistoryItem historyItem) {
                // The comment id selects which thread ListCommentsFragment loads in the slide-up
                // popup.
                openComment(id);
            }

            @Override
            public void onShareClick(View view, HistoryItem history, String url) {

            }

            @Override
            public void onVideoClick(View view, HistoryItem<VideoModel> historyItem) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(historyItem.data.video), "video/*");
                startActivity(intent);
            }

            @Override
            public void onCallToActionDeeplink(String link) {

            }

            @Override
            public void onInstagramClickVideo(String url) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                startActivity(intent);
            }

            @Override
            public void onInstagramCommentClick(HistoryItem<InstagramModel> history) {

            }

            @Override
            public void onInstagramLikeClick(HistoryItem<InstagramModel> history) {

            }

            @Override
            public void onInstagramImageClick(View view, HistoryItem<InstagramModel> history) {

            }

            @Override
            public void onClickLinkHtml(String link) {

            }

            @Override
            public void onUndoLikeClick(View view, HistoryItem historyItem) {

            }
        });

        // Each featured-tweet action calls the Twitter API asynchronously. Both a thrown
        // IllegalStateException and an asynchronous failure lead to the same Twitter login
        // Snackbar.
        timeLineFragment.setFeaturedItemCallback(new FeaturedItemCallback() {
            @Override
            public void replyRequested(final Long serviceID, String text, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    // serviceID is passed as the second argument of update, which is the id of the
                    // status being replied to, so the text is posted as a reply to the featured
                    // tweet.
                    com.twitter.sdk.android.Twitter.getApiClient().getStatusesService().
                            update(text, serviceID, null, null, null, null, null, null, new com.twitter.sdk.android.core.Callback<Tweet>() {

                                @Override
                                public void success(Result<Tweet> result) {
                                    Toast.makeText(InteractivoVerticalActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void failure(TwitterException e) {
                                    Log.e("interactivo","reply",e);
                                    showSnackbarLoginTwitter();
                                }
                            });

                } catch (IllegalStateException ex) {
                    Log.e("interactivo","reply",ex);
                    showSnackbarLoginTwitter();

                }
            }

            @Override
            public void retweetRequested(Long serviceID, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    // The false argument is the trim-user flag, so the response carries full user
                    // objects. Only success or failure is used here.
                    com.twitter.sdk.android.Twitter.getApiClient().getStatusesService().retweet(serviceID, false, new com.twitter.sdk.android.core.Callback<Tweet>() {

                        @Override
                        public void success(Result<Tweet> result) {
                            Toast.makeText(InteractivoVerticalActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Log.e("interactivo","retweet",e);
                            showSnackbarLoginTwitter();
                        }
                    });

                } catch (IllegalStateException e) {
                    showSnackbarLoginTwitter();
                }
            }

            @Override
            public void favRequested(Long serviceID, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    com.twitter.sdk.android.Twitter.getApiClient().getFavoriteService().
                            create(serviceID, false, new com.twitter.sdk.android.core.Callback<Tweet>() {

                                @Override
                                public void success(Result<Tweet> result) {
                                    Toast.makeText(InteractivoVerticalActivity.this, R.string.agregado_favorito, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void failure(TwitterException e) {
                                    Log.e("interactivo","fav",e);
                                    showSnackbarLoginTwitter();
                                }
                            });

                } catch (IllegalStateException ex) {
                    Log.e("interactivo","fav",ex);
                    showSnackbarLoginTwitter();

                }
            }

            @Override
            public void imageOnClick(View view, final String urlImage, HistoryItem<FeaturedItemModel> historyItem) {
                openZoomImage(new ArrayList<String>() {
                    {
                        add(urlImage);
                    }
                });
            }

            @Override
            public void videoOnClick(View view, FeaturedItemModel.TweetVideo media, HistoryItem<FeaturedItemModel> historyItem) {
                // Walks the variants in order and opens the first one whose content type does not
                // contain "mp4". For example, variants [mp4, m3u8] open the m3u8. A variant that
                // throws is logged and the next one is tried, and if every variant is mp4 nothing
                // opens.
                for (FeaturedItemModel.VideoInfo videoInfo : media.variants) {
                    try {
                        String url = videoInfo.url;
                        // Se omiten las variantes mp4
                        if (videoInfo.content_type.contains("mp4"))
                            continue;

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setDataAndType(Uri.parse(String.valueOf(url)), "video/*");
                        startActivity(intent);

                        break;// si no ocurre fallo terminar el loop

                    } catch (Exception ex) {
                        Log.d("FeaturedItem", "error: " + ex);
                    }
                }

            }
        });

        // Tweet-action cards either zoom their image or, on a hashtag tap, open the compose dialog
        // in sendTweetAction.
        timeLineFragment.setTweetActionCallback(new TweetActionCallback() {
            @Override
            public void onTweetImageClick(View view, final String urlImage, HistoryItem<TweetActionModel> historyItem) {
                openZoomImage(new ArrayList<String>() {
                    {
                        add(urlImage);
                    }
                });
            }

            @Override
            public void onHashTagClick(View view, HistoryItem<TweetActionModel> historyItem) {
                sendTweetAction(historyItem);
            }
        });
    }

    /**
     * Shows a dialog prefilled with the action's tweet text and posts the edited text as a new
     * status. "tweet_action_done" with the action id goes over the socket right after the request
     * is queued, whatever the Twitter outcome, including when the client throws.
     */
    private void sendTweetAction(final HistoryItem<TweetActionModel> historyItem) {

        PostDialog pd = new PostDialog(this, getString(R.string.share_twitter),
                historyItem.data.tweet, null, R.drawable.sharetw, new PostDialog.PostDialogCallBack() {
            @Override
            public void onFinishEditDialog(String inputText, String mediaID) {
                try {
                    com.twitter.sdk.android.Twitter.getApiClient().getStatusesService().update(inputText, null, null, null, null, null, null, null, new com.twitter.sdk.android.core.Callback<Tweet>() {

                        @Override
                        public void success(Result<Tweet> result) {

                            Toast.makeText(InteractivoVerticalActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void failure(TwitterException e) {
                            showSnackbarLoginTwitter();

                        }
                    });

                } catch (IllegalStateException e) {
                    showSnackbarLoginTwitter();
                }

                // The id comes from actionId, not from the history item id, and the socket order
                // is keyed to the current atcode.
                JSONObject params = new JSONObject();
                try{
                    params.put("id", ((TweetActionModel) historyItem.data).actionId);
                    SocketSingleton.getInstance(mAtcodeName).sendOrder("tweet_action_done", params.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        pd.show();
    }

    /**
     * Fetches the atcode info again, reads the share URL, and builds a fresh TimeLineFragment with
     * the current events and tags. The share button is enabled only when share_url is non-empty.
     * If the request fails, the user sees a connectivity toast and no timeline.
     */
    private void showInteractivoVertical() {
        shareLink = "";

        Iamat.getInstance(this).getAtcodeInfo(this, mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                if (atcode.config != null && atcode.config.has("share_url")) {
                    shareLink = atcode.config.get("share_url").getAsString();
                }
                ArrayList<String> listEvents = new ArrayList<>();
                // Copies the event array into a list, because TimeLineFragment.newInstance takes
                // an ArrayList.
                for (String evento: mEvents){
                    listEvents.add(evento);
                }

                timeLineFragment = TimeLineFragment.newInstance(mAtcodeName,10, "",mTags, listEvents);
                timeLineFragment.setShowBtnLike(getResources().getBoolean(R.bool.has_likes_interactivo));
                timeLineFragment.setShowBtnDislike(false);
                timeLineFragment.setShowBtnDenuncia(false);
                timeLineFragment.setShowBtnComment(true);
                timeLineFragment.setShowBtnShare(shareLink.isEmpty() ? false : true);

                final HistoryAdapter adapter = new HistoryAdapter();
                timeLineFragment.setAdapter(adapter);
                loadListenerInteractivo(timeLineFragment);


                // A commit after the activity has saved its state throws IllegalStateException.
                // This catch logs it and leaves the previous timeline, if any, in place.
                try {
                    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameInteractivo, timeLineFragment).commit();
                } catch (Exception ex) {
                    Log.e("GSFM_ERROR", ex.getMessage());
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.e("atcodeLoad", error.getMessage(), error);
                Toast.makeText(InteractivoVerticalActivity.this, R.string.conectate, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Shown when a Twitter call fails or throws, to prompt the user to log in to Twitter.
     */
    private void showSnackbarLoginTwitter() {
        Snackbar.make(toolbar, R.string.login_with_twitter, Snackbar.LENGTH_LONG)
                .setAction(R.string.log_in, null)
                .show();
    }

    /**
     * Shows the new-content Snackbar only while a popup hides the timeline. Its action closes
     * whichever popups are open so that the timeline becomes visible.
     */
    private void showSnackbarNewContent() {
        if (isCommentOpened || isImageZoomOpened) {
            Snackbar.make(toolbar, R.string.nuevo_contenido_recibido_titulo, Snackbar.LENGTH_LONG)
                    .setAction(R.string.nuevo_contenido_recibido_accion, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isCommentOpened) {
                                isCommentOpened = false;
                                findViewById(R.id.comment_popup).setVisibility(View.GONE);
                            }
                            if (isImageZoomOpened) {
                                isImageZoomOpened = false;
                                findViewById(R.id.zoom_image_popup).setVisibility(View.GONE);
                            }
                        }
                    })
                    .show();
        }
    }


    /**
     * When the YouTube service is available, opens the standalone player at time 0 with autoplay
     * and without lightbox mode. Otherwise it falls back to a watch URL that any app can handle.
     * Both paths use REQ_START_STANDALONE_PLAYER, which onActivityResult does not act on.
     */
    protected void playYoutubeVideo(String idyoutube){
        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this)
                .equals(YouTubeInitializationResult.SUCCESS)) {

            Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                    this, getString(R.string.google_api_key), idyoutube, 0, true, false);
            startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);

        } else {
            startActivityForResult(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + idyoutube)
            ), REQ_START_STANDALONE_PLAYER);
        }
    }

    @Override
    protected void onRestart() {
        Log.d("Lifecycle", "InteractivoActivity.onRestart");
        super.onRestart();
        // onStop stopped the socket, so returning to the activity reconnects it and registers the
        // event receivers again.
        connectToSocket(mAtcodeName);
    }

    @Override
    protected void onStop() {
        Log.d("Lifecycle", "InteractivoActivity.onStop");
        super.onStop();

        // Stops only the user registered under this tag, which is the same tag connectToSocket
        // passes to start.
        SocketSingleton.getInstance(mAtcodeName).stop("InteractivoActivity");
    }

    //region VIDEOPLAYER

    private void configurarVideo(String recordingURL) {

        Log.d("recordingURL",recordingURL);

        myVideoView = (VideoViewCustom) findViewById(R.id.vivo_video);
        final ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);

        fullscreen.setClickable(true);
        fullscreen.setVisibility(View.VISIBLE);
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Se checa la orientacion
                if (orientation == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    //Force landscape mode
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // The controller is created once and reused if the header is tapped again.
        if (mediaControls == null) {
            mediaControls = new CustomMediaController(this);
        }

        myVideoView.setMediaController(mediaControls);
        myVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch while playback is paused shows the controls with timeout 0, which keeps
                // them up until hidden, and reveals the fullscreen button. Returning false lets
                // the VideoView handle the touch as well.
                if (myVideoView != null && !myVideoView.isPlaying() && mediaControls != null) {
                    mediaControls.show(0);
                    fullscreen.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        myVideoView.setVideoURI(Uri.parse(recordingURL));
        myVideoView.requestFocus();
        // Playback starts only once the stream is prepared. The loading spinner is hidden at that
        // moment and playback begins from position 0.
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Ocultar la barra de carga
                ProgressBar pb = (ProgressBar) findViewById(R.id.loadingMainVideo);
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                myVideoView.seekTo(0);
                myVideoView.start();
            }
        });
    }

//endregion

    private void loadInfoUser() {
        final ImageView ivAvatar = (ImageView) findViewById(R.id.user_avatar);
        final TextView points = (TextView) findViewById(R.id.user_name);
        UserData user = Iamat.getInstance(this).getUser(this);
        if (!user.anonymous) {
            ivAvatar.setVisibility(View.VISIBLE);
            points.setVisibility(View.VISIBLE);

            // Rounded corners with radius 100, power-of-two downsampling, the anonymous avatar as
            // the empty-URI placeholder, and caching on disk only.
            DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .build();

            com.ralvirix.interactivo.ImageHelper.getImage(this, user.photo_url, ivAvatar, commentImageOptions);

            if (mShowPoints) {
                loadPosition(points);
            } else {
                points.setVisibility(View.GONE);
            }
        } else {
            ivAvatar.setVisibility(View.GONE);
            points.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the user's "total" points for this atcode. For example, points 120 shows "120
     * pts.", and a failed request hides the view.
     */
    private void loadPosition(final TextView points) {
        IamatServerApi.getInstance().service.getPoints(mAtcodeName, "total", new retrofit.Callback<PointsResponse>() {
            @Override
            public void success(PointsResponse pointsResponse, Response response) {
                points.setText(pointsResponse.points + " pts.");
            }

            @Override
            public void failure(RetrofitError error) {
                points.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, loading again would restart the video, so the id
        // is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(mYoutubeID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors show the YouTube error dialog, whose result comes back to
        // onActivityResult under RECOVERY_DIALOG_REQUEST. Other errors show a toast formatted with
        // the reason.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Lifecycle", "InteractivoActivity.onActivityResult");
        // Only the recovery dialog triggers a new initialize attempt. Results from the standalone
        // player are ignored.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this);
        }
    }

    /**
     * Looks up the same fragment playYoutube initializes, so a retry after recovery reinitializes
     * that player.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerFragment) getFragmentManager().findFragmentById(
                R.id.youtube_fragment);
    }

    /**
     * Nothing happens until configurarVideo has assigned myVideoView. In landscape it sets
     * orientation to 1, hides the action bar, goes fullscreen without the navigation bar, fills
     * the screen with the video and shows the exit-fullscreen icon. In portrait it reverses these
     * steps and sets the container height to video_height (1080 wide gives 610).
     */
    private void loadRotation(){
        RelativeLayout videoContainer = (RelativeLayout)findViewById(R.id.videoContainer);
        Log.d("loadRotation", "" + getResources().getConfiguration().orientation);
        if (myVideoView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 1;


                getSupportActionBar().hide();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoContainer.requestLayout();

                // The VideoView's own dimensions and its surface buffer size are both set, so the
                // video renders at the landscape size.
                myVideoView.setDimensions(video_width_land, video_height_land);
                myVideoView.getHolder().setFixedSize(video_width_land, video_height_land);

                ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);
                fullscreen.setImageResource(R.drawable.ic_action_navigation_fullscreen_exit);
            } else {
                orientation = 0;




                getSupportActionBar().show();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                this.getWindow().getDecorView().setSystemUiVisibility(0);

                ImageView fullscreen = (ImageView) findViewById(R.id.fullscreen);
                fullscreen.setImageResource(R.drawable.ic_action_navigation_fullscreen);

                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, video_height));
                videoContainer.requestLayout();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("orientation", "orientation=" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // Rotation changes the layout only while the inline stream is open. The YouTube player and
        // the timeline alone keep their layout.
        if (isVideoVivoOpened){
            loadRotation();
        }
    }


    /*
    * METODOS DE ANIMACION DE LOS COMMENTS
    * */


    private void openComment(final String id) {
        isCommentOpened = true;
        final ImageView ivCommentClose = (ImageView) findViewById(R.id.ivCommentClose);
        final View view = findViewById(R.id.comment_popup);
        ivCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCommentOpened = false;
                // Slides the popup down by its own height and hides it at the end. The flag is
                // cleared first, so a back press during the animation does not try to close it
                // again.
                view.animate().translationY(0).translationYBy(view.getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
            }
        });


        try {
            ListCommentsFragment commentsFragment = ListCommentsFragment.newInstance("history", id, mAtcodeName);

            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frameComment, commentsFragment).commitAllowingStateLoss();

            // The listener set on a view's animator stays in place for later animations. Setting
            // the show listener here replaces any hide listener left by an earlier close.
            view.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            Log.e("GSFM_ERROR", ex.getMessage());
        }

    }

    /**
     * Marks the zoom popup as open and slides it to translation 0, making it visible when the
     * animation ends. The back key or the new-content Snackbar hides it again.
     */
    private void openZoomImage(final ArrayList<String> urls) {
        final View view = findViewById(R.id.zoom_image_popup);
        try {
            isImageZoomOpened = true;
            view.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            Log.e("ShowImageZoom", "error", ex);
        }
    }

}

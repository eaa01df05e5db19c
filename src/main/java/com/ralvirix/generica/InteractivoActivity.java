/*
 * Runs a live interactive screen for one atcode. It reads the atcode name and optional JSON
 * parameters from the launching intent, can play a native stream or YouTube video behind a header
 * image, and fills the main frame with a ShowVivoPagerFragment fed by socket events. The pager's
 * callbacks route back here to open comment and image popups, launch post detail screens, play
 * YouTube videos and send Twitter replies, retweets, favorites and status updates. Socket
 * listening starts in onCreate and again in onRestart, and is stopped in onStop under the same
 * tag. Back navigation closes an open popup first; otherwise it shows a loaded interstitial ad,
 * whose closing finishes the activity.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.gson.Gson;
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
import com.ralvirix.interactivo.FragmentInteractivoCard;
import com.ralvirix.interactivo.ShowFeaturedItemFragment;
import com.ralvirix.interactivo.ShowTweetActionFragment;
import com.ralvirix.interactivo.ShowVivoPagerFragment;
import com.ralvirix.interactivo.ShowYoutubeFragment;
import com.ralvirix.interactivo.image.ShImg;
import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.post.ShowPostFragment;
import com.ralvirix.peoples.util.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.SyncTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InteractivoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

  /**
   * Request code for the YouTube error dialog, which onActivityResult matches to retry player
   * initialization. It differs from REQ_START_STANDALONE_PLAYER (1), whose results are not acted
   * on.
   */
  private static final int RECOVERY_DIALOG_REQUEST = 2;
  /**
   * Intent extra key read in onCreate; when true and the user is not anonymous, loadInfoUser
   * fetches and shows the user's total points.
   */
  public static final String SHOW_POINTS = "showPoints";

  VideoViewCustom myVideoView;
  CustomMediaController mediaControls;

  Toolbar toolbar;

  /**
   * Atcode name from the "atcodename" extra; it keys the socket singleton, the atcode info lookup,
   * the points request, comment lists and post detail intents.
   */
  String mAtcodeName;
  private JsonObject mParameters;
  private boolean mShowPoints;
  private PublisherInterstitialAd interstitial;
  /**
   * Video sizes in pixels, computed once in onCreate; the portrait pair sets the stream container
   * height and the landscape pair is given to the video view when loadRotation sees landscape.
   */
  private int video_height, video_height_land;
  private int video_width, video_width_land;
  ArrayList<String> mTags;
  /**
   * Set only when the RTSP/HLS stream is opened from the header; onConfigurationChanged re-lays
   * out the video only while it is true, so a YouTube-only session never reaches loadRotation from
   * there.
   */
  private boolean isVideoVivoOpened = false;
  /**
   * Stream URL chosen in onCreate, with rtsp preferred over hls; empty means there is no native
   * stream.
   */
  String mURL = "";
  String mYoutubeID = "";
  private String mShareLink;
  /**
   * 1 after loadRotation applied the landscape layout, 0 after portrait; the fullscreen button
   * reads it to request the opposite orientation.
   */
  int orientation = 0;

  // default events, replaced by the "events" parameter when present
  private String[] mEvents = { "sh_text_command",
                               "sh_img",
                               "sh_poll2",
                               "poll_answered_response2",
                               "poll_final_response2",
                               "sh_tweet_action",
                               "sh_media",
                               "sh_html",
                               "sh_featured_item",
                               "sh_ad_img_link",
                               "sh_ad_img_store",
                               "sh_card_substitution",
                               "sh_card_player",
                               "sh_card_team",
                               "sh_card_fans",
                               "sh_card",
                               "sh_card_match",
                               "sh_ranking",
                               "sh_post",
                               };

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    Log.d( "Lifecycle", "InteractivoActivity.onCreate" );
    super.onCreate( savedInstanceState );

    setContentView( R.layout.activity_interactivo );

    // Keeps the display awake while this window is shown, so a playing stream is not cut off by
    // the screen timeout.
    getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );


    // Portrait video is full screen width at a 1.77 width-to-height ratio, truncated to int; on a
    // 1080x1920 screen this gives 1080 by 610.
    video_width = (int) ( Util.get_screenMinWidth( getApplicationContext() ) );
    video_height = (int) ( Util.get_screenMinWidth( getApplicationContext() ) / 1.77 );

    // Landscape video uses the long screen side as width and the short side as height, e.g. 1920
    // by 1080 on the same screen.
    video_width_land = (int) ( Util.get_screenMaxHeight( getApplicationContext() ) );
    video_height_land = (int) ( video_width );

    Bundle extras = getIntent().getExtras();
    // The launching intent must carry extras, since they are read without a null check; a missing
    // "atcodename" leaves mAtcodeName null for every later lookup.
    mAtcodeName = extras.getString( "atcodename" );
    mShowPoints = extras.getBoolean( SHOW_POINTS );

    mTags = new ArrayList<>( );

    if ( extras.containsKey( "parameters" ) ) {
      mParameters = new GsonBuilder( ).create( ).fromJson( extras.getString( "parameters" ), JsonObject.class );
      String url = "";
      // rtsp wins when both are present and non-empty; {"rtsp":"", "hls":"h"} yields "h" because
      // an empty rtsp is skipped.
      if ( mParameters.has( "rtsp" ) && !mParameters.get( "rtsp" ).getAsString( ).isEmpty( ) ) {
        url = mParameters.get( "rtsp" ).getAsString( );
      } else if ( mParameters.has( "hls" ) && !mParameters.get( "hls" ).getAsString( ).isEmpty( ) ) {
        url = mParameters.get( "hls" ).getAsString( );
      }
      mURL = url;

      if ( mParameters.has( "youtube_id" ) ) {
        mYoutubeID = mParameters.get( "youtube_id" ).getAsString( );
      }

      // An empty "events" array keeps the default list rather than leaving the pager with no
      // events to listen for.
      if ( mParameters.has( "events" ) ) {
        JsonArray jsEvents = mParameters.get( "events" ).getAsJsonArray( );
        if ( jsEvents.size( ) > 0 ) {
          mEvents = new String[jsEvents.size( )];
          for ( int i = 0; i < jsEvents.size( ); i++ ) {
            mEvents[i] = jsEvents.get( i ).getAsString( );
          }
        }
      }

      // Tags are appended to the list created above, so without a "tags" key the pager still
      // receives an empty, non-null list.
      if ( mParameters.has( "tags" ) ) {
        JsonArray jsTags = mParameters.get( "tags" ).getAsJsonArray( );
        if ( jsTags != null && jsTags.size( ) > 0 ) {
          for ( int i = 0; i < jsTags.size( ); i++ ) {
            mTags.add( jsTags.get( i ).getAsString( ) );
          }
        }
      }
      // The stream header image and its tap handler are installed only when there is something to
      // play; setBannerBackgroundColor may later load the atcode banner into the same ImageView.
      if ( !url.isEmpty( ) || !mYoutubeID.isEmpty( ) ) {
        ( ( ImageView ) findViewById( R.id.ivHeader ) ).setImageResource( R.drawable.header_interactivo_stream );
        showLiveVideo();
      }
    }

    // Requests atcode info, which loads the banner into the header and records the share link.
    setBannerBackgroundColor();

    // At this point myVideoView is still null, so loadRotation leaves the layout unchanged; it
    // takes effect through onConfigurationChanged after the stream has been opened.
    loadRotation();

    setupToolbar();
    loadInfoUser();
    connectToSocket( mAtcodeName );
    createIntersticial();
  }

  /**
   * Asks Iamat for the atcode description and applies it in the callback: the medium-size full
   * banner goes into the header with its background color, and config.share_url is stored in
   * mShareLink. Errors are only logged, leaving the header and share link as they were.
   */
  private void setBannerBackgroundColor() {
    Iamat.getInstance( this ).getAtcodeInfo( this, mAtcodeName, new Iamat.AtcodeCallback( ) {
      @Override
      public void OnGetAtcodeSuccess( Atcode atcode ) {
        if ( atcode.style.banner != null ) {
          ImageView iv = ( ImageView ) findViewById( R.id.ivHeader );
          if ( atcode.style.banner.full != null && atcode.style.banner.full.formats != null && atcode.style.banner.full.formats.length > 0 ) {
            String url = atcode.style.banner.full.getURL( "medium" );
            ImageHelper.getImage( InteractivoActivity.this, url, iv );

            if ( atcode.style.banner.background_color != null && !atcode.style.banner.background_color.isEmpty( ) ) {
              String bannerBackgroundColor = atcode.style.banner.background_color;
              // Color.parseColor needs a leading '#', which the stored color may lack; "1A2B3C"
              // becomes "#1A2B3C".
              if ( !bannerBackgroundColor.startsWith( "#" ) ) {
                bannerBackgroundColor = "#" + bannerBackgroundColor;
              }
              iv.setBackgroundColor( Color.parseColor( bannerBackgroundColor ) );
            }
          }
        }
        // The pager receives mShareLink only when ShowInteractivo builds it, so a link stored here
        // after that reaches only a pager built later, such as the one from onRestart.
        if ( atcode.config != null && atcode.config.has( "share_url" ) ) {
          mShareLink = atcode.config.get( "share_url" ).getAsString( );
        }
      }

      @Override
      public void OnError( RetrofitError error ) {
        Log.e( "atcodeLoad", error.getMessage( ), error );
      }
    } );
  }

  /**
   * Creates the interstitial and starts loading it immediately so it may be ready by the time the
   * user presses back; the listener ties closing the ad to ending the activity.
   */
  private void createIntersticial() {
    interstitial = new PublisherInterstitialAd( this );
    interstitial.setAdUnitId( getString( R.string.interstitial_interactivo_id ) );

    newAdRequest( );

    interstitial.setAdListener( new AdListener( ) {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
      }

      @Override
      public void onAdClosed() {
        Log.d( "Ads", "closed" );
        // Closing the ad ends the back-press flow, so the activity finishes here instead of in
        // onBackPressed.
        finish();
      }

      // A failed load is only logged; displayInterstitial then sees isLoaded() false and finishes
      // directly.
      @Override
      public void onAdFailedToLoad( int errorCode ) {
        super.onAdFailedToLoad( errorCode );
        Log.d( "Ads", "error " + errorCode );
      }
    } );
  }

  /**
   * Each press closes at most one layer: the comment popup first, then the zoom popup, and only
   * with neither open does it go to the interstitial, which ends in finish() either way.
   */
  @Override
  public void onBackPressed() {
    Log.d( "Photos", "back" );
    if ( isCommentOpened ) {
      findViewById( R.id.comment_popup ).setVisibility( View.GONE );
      isCommentOpened = false;
    } else if ( isImageZoomOpened ) {
      findViewById( R.id.zoom_image_popup ).setVisibility( View.GONE );
      isImageZoomOpened = false;
    } else {
      displayInterstitial();
    }
  }

  private void newAdRequest() {
    PublisherAdRequest adRequest = new PublisherAdRequest.Builder( ).build();
    interstitial.loadAd( adRequest );
  }

  /**
   * Both branches end the activity: a loaded ad is shown and finish runs in onAdClosed; otherwise
   * finish runs at once.
   */
  public void displayInterstitial() {
    if ( interstitial != null && interstitial.isLoaded( ) ) {
      Log.d( "Ads", "show" );
      interstitial.show( );
    } else {
      Log.d( "Ads", "not loaded finish" );
      finish( );
    }
  }

  /**
   * Wraps the base context with Calligraphy so its font handling applies to views inflated by this
   * activity.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    Log.d( "MainActivity", "attach" );
    super.attachBaseContext( CalligraphyContextWrapper.wrap(newBase) );
  }

  /**
   * Turns the header image into a play button; nothing plays until it is tapped. The tap hides the
   * header and pushes the pager frame down by margin_top_interactivo_card_video, then opens the
   * native stream when mURL is set, using the embedded YouTube player only when there is no stream
   * URL.
   */
  protected void showLiveVideo() {
    final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

    findViewById( R.id.ivHeader ).setOnClickListener( new View.OnClickListener( ) {
      @Override
      public void onClick( View v ) {
        lparams.setMargins( 0, (int) getResources( ).getDimension( R.dimen.margin_top_interactivo_card_video ), 0, 0 );

        findViewById( R.id.ivHeader ).setVisibility( View.GONE );
        findViewById( R.id.frameInteractivo ).setLayoutParams( lparams );

        if ( !mURL.isEmpty( ) ) {
          isVideoVivoOpened = true;
          findViewById( R.id.videoContainer ).setVisibility( View.VISIBLE );
          configurarVideo( mURL );
        } else {
          if ( !mYoutubeID.isEmpty( ) ) {
            // Only the YouTube path hides the action bar container; the native stream path keeps
            // it.
            findViewById( R.id.action_bar_container ).setVisibility( View.GONE );
            playYoutube( );
          }
        }
      }
    } );
  }

  /**
   * Reveals the container and initializes the fragment declared in the layout with this activity
   * as listener, so onInitializationSuccess loads mYoutubeID.
   */
  private void playYoutube() {
    findViewById( R.id.videoYoutubeContainer ).setVisibility( View.VISIBLE );
    YouTubePlayerFragment youTubePlayerFragment = ( YouTubePlayerFragment ) getFragmentManager( ).findFragmentById( R.id.youtube_fragment );
    youTubePlayerFragment.initialize( getString( R.string.google_api_key ), this );
  }

  /**
   * The toolbar's up arrow calls onBackPressed, so it follows the same popup-closing and
   * interstitial path as the back key.
   */
  private void setupToolbar() {
    toolbar = ( Toolbar ) findViewById( R.id.toolbar );
    if ( toolbar != null ) {
      setSupportActionBar( toolbar );
    }
    getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
    final Activity activity = this;
    toolbar.setNavigationOnClickListener( new View.OnClickListener( ) {
      @Override
      public void onClick( View v ) {
        ( ( Activity ) activity ).onBackPressed( );
      }
    } );
  }

  /**
   * Rebuilds the pager, registers handlers for three socket events, then starts the shared socket
   * for this atcode under the tag "InteractivoActivity", which onStop uses to stop it. Because
   * onCreate and onRestart both call it, each return to the activity replaces the pager and
   * re-registers the receivers.
   */
  private void connectToSocket( final String atcode ) {
    ShowInteractivo( atcode );

    // Heartbeat and context-change events are only logged.
    SocketSingleton.getInstance( atcode ).setEventReceiver( "SocketAlive", new SocketSingleton.EventReceivedCallback( ) {
      @Override
      public void onEventReceived( String eventJson ) {
        Log.d( "socket", "interactivo " + eventJson );
      }
    } );

    SocketSingleton.getInstance( atcode ).setEventReceiver( "Subscribed", new SocketSingleton.EventReceivedCallback( ) {
      @Override
      public void onEventReceived( String eventJson ) {
        Log.d( "socket", "interactivo " + eventJson );
        // Clock sync with the server runs after subscribing until the socket reports it finished;
        // later Subscribed events skip it. The finish listener does nothing.
        if ( !SocketSingleton.getInstance( atcode ).isSyncTimeFinished( ) ) {
          SocketSingleton.getInstance( atcode ).Sync( InteractivoActivity.this, new SyncTime.SyncFinishedListener( ) {
            @Override
            public void OnSyncFinished() {

            }
          } );
        }
      }
    } );

    SocketSingleton.getInstance( atcode ).setEventReceiver( "change_context", new SocketSingleton.EventReceivedCallback( ) {
      @Override
      public void onEventReceived( String eventJson ) {
        Log.d( "socket", "change context =" + eventJson );
      }
    } );

    // Connects with the API host from resources, the current session cookie and a fixed user agent
    // string.
    SocketSingleton.getInstance( atcode ).start( "InteractivoActivity", getString( R.string.iamat_api_host ), IamatServerApi.getInstance( ).getCookieString( ), "userAgent" );
  }

  /**
   * Builds a ShowVivoPagerFragment with the current event list, the likes flag from resources, the
   * share link and tags, wires each callback back into this activity, and places it in
   * frameInteractivo, replacing any previous pager.
   */
  private void ShowInteractivo( String atcode ) {

    ShowVivoPagerFragment vivoPagerFragment = ShowVivoPagerFragment.newInstance( "", atcode, "", mEvents, getResources( ).getBoolean( R.bool.has_likes_interactivo ), mShareLink, mTags );
    vivoPagerFragment.setPagerListener( new ShowVivoPagerFragment.PagerListener( ) {
      @Override
      public void onNewEventReceived() {
        // Only has a visible effect while a popup covers the pager; see showSnackbarNewContent.
        showSnackbarNewContent( );
      }
    } );

    vivoPagerFragment.setOnVideoSelectedListener( new ShowYoutubeFragment.OnVideoSelectedListener( ) {
      // Both overloads ignore everything but the YouTube id and hand it to playYoutubeVideo.
      @Override
      public void OnYoutubeSelected( String src, String youtubeId ) {
        playYoutubeVideo( youtubeId );
      }

      @Override
      public void OnYoutubeSelected( String caption, String youtubeId, String atcodeName ) {
        playYoutubeVideo( youtubeId );
      }
    } );

    vivoPagerFragment.setOnCommentRequestedListener( new FragmentInteractivoCard.OnCommentRequestedListener( ) {
      @Override
      public void onCommentRequested( String historyId ) {
        openComment( historyId );
      }
    } );

    // Each Twitter action reports success with a toast and sends any failure to the login
    // snackbar; an IllegalStateException while obtaining the API client is handled the same way.
    vivoPagerFragment.setTwitterInteractor( new ShowFeaturedItemFragment.TwitterInteractor( ) {
      @Override
      public void replyRequested( Long statusId, String words ) {
        try {
          TwitterApiClient apiClient = Twitter.getApiClient( );
          // Posts words as a reply to statusId; the remaining optional parameters are passed as
          // null.
          apiClient.getStatusesService( ).update( words, statusId, null, null, null, null, null, null,
                  new com.twitter.sdk.android.core.Callback<Tweet>( ) {
                    @Override
                    public void success( com.twitter.sdk.android.core.Result<Tweet> result ) {
                      Toast.makeText( InteractivoActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG ).show( );
                    }

                    @Override
                    public void failure( TwitterException exception ) {
                      Log.e( "interactivo", "reply", exception );
                      showSnackbarLoginTwitter( );
                    }
                  } );
        } catch ( IllegalStateException ex ) {
          showSnackbarLoginTwitter( );
        }
      }

      @Override
      public void retweetRequested( Long statusId ) {
        try {
          TwitterApiClient apiClient = Twitter.getApiClient( );

          apiClient.getStatusesService( ).retweet( statusId, false, new com.twitter.sdk.android.core.Callback<Tweet>( ) {
            @Override
            public void success( Result<Tweet> result ) {
              Toast.makeText( InteractivoActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG ).show( );
            }

            @Override
            public void failure( TwitterException exception ) {
              Log.e( "interactivo", "retweet", exception );
              showSnackbarLoginTwitter( );
            }
          } );
        } catch ( IllegalStateException ex ) {
          showSnackbarLoginTwitter( );
        }
      }

      @Override
      public void favRequested( Long statusId ) {
        try {
          TwitterApiClient apiClient = Twitter.getApiClient( );

          apiClient.getFavoriteService( ).create( statusId, false, new com.twitter.sdk.android.core.Callback<Tweet>( ) {
            @Override
            public void success( Result<Tweet> result ) {
              Toast.makeText( InteractivoActivity.this, R.string.agregado_favorito, Toast.LENGTH_LONG ).show( );
            }

            @Override
            public void failure( TwitterException exception ) {
              Log.e( "interactivo", "fav", exception );
              showSnackbarLoginTwitter( );
            }
          } );
        } catch ( IllegalStateException ex ) {
          showSnackbarLoginTwitter( );
        }
      }

      @Override
      public void imageOnClick( final String url ) {
        // A one-element list built with an anonymous subclass initializer.
        openZoomImage( new ArrayList<String>( ) {
          { this.add( url ); }
        } );
      }
    } );

    vivoPagerFragment.setOnTweetActionListener( new ShowTweetActionFragment.OnTweetActionListener( ) {
      @Override
      public void OnTweetAction( String status, String type ) {
        TwitterApiClient apiClient = Twitter.getApiClient( );
        apiClient.getStatusesService( ).update( status, null, null, null, null, null, null, null,
                new com.twitter.sdk.android.core.Callback<Tweet>( ) {
                  @Override
                  public void success( com.twitter.sdk.android.core.Result<Tweet> result ) {
                    Toast.makeText( InteractivoActivity.this, R.string.enviado_exito, Toast.LENGTH_LONG ).show( );
                  }

                  @Override
                  public void failure( TwitterException exception ) {
                    Log.e( "interactivo", "reply", exception );
                    showSnackbarLoginTwitter( );
                  }
                } );
      }

      @Override
      public void OnImageClick( final String src ) {
        openZoomImage( new ArrayList<String>( ){ { this.add( src ); } } );
      }
    } );

    vivoPagerFragment.setOnImageSelectedAllDataListener( new ShowImageFragment.OnImageSelectedAllDataListener( ) {
      @Override
      public void OnImageSelectedAllDataListener( final ShImg shImg ) {
        openZoomImage( new ArrayList<String>( ) {
          { this.add( shImg.data.base.getURL( "medium" ) ); }
        } );
      }

      @Override
      public void OnImageSelectedAllDataListener( final ShImg shImg, View view ) {
        openZoomImage( new ArrayList<String>( ) {
          { this.add( shImg.data.base.getURL( "medium" ) ); }
        } );
      }
    } );

    vivoPagerFragment.setOnLikeEvent( new FragmentInteractivoCard.OnLikeEvent( ) {

      @Override
      public boolean OnLike( ) {
        return true;
      }
    } );

    // Turns a history item into a detail model and opens DetalleActivity: items whose data has no
    // "video" key become PostDetalle, others become PostDetalleVideo with a source URL and author
    // fields.
    vivoPagerFragment.setOnPostSelectedListener( new ShowPostFragment.OnPostSelectedListener( ) {
      @Override
      public void OnPostSelected( JSONObject historyItem ) {
        JSONObject data = historyItem.optJSONObject( "data" );

        Log.d( "POST_OPEN", data.toString( ) );
        if ( !data.has( "video" ) ) {
          PostDetalle postDetalle  = new PostDetalle( );
          postDetalle.likeId = historyItem.optString( "id" );
          postDetalle.likeType = "history";
          postDetalle.title = data.optString( "title" );
          postDetalle.time = historyItem.optLong( "time" );
          postDetalle.shareId =  historyItem.optString( "id" );
          postDetalle.detail = data.optString( "description" );

          Gson gson = new GsonBuilder( ).create( );

          // optString returns the nested "base" object as JSON text, which Gson parses into
          // Atcode.Base; without "image" the thumb stays unset.
          if (data.has( "image" ))
            postDetalle.thumb = gson.fromJson( data.optJSONObject("image").optString( "base" ), Atcode.Base.class );
          postDetalle.body = data.optString( "content" );

          Intent intent = DetalleActivity.getCallingIntent( InteractivoActivity.this, mAtcodeName, postDetalle );
          startActivity( intent );
        } else {
          JSONObject video  = data.optJSONObject( "video" );

          PostDetalleVideo postDetalle  = new PostDetalleVideo(  );
          postDetalle.likeId = historyItem.optString( "id" );
          postDetalle.likeType = "history";
          postDetalle.title = data.optString( "title" );
          postDetalle.time = historyItem.optLong( "time" );
          postDetalle.shareId =  historyItem.optString( "id" );
          postDetalle.detail = data.optString( "description" );

          Gson gson = new GsonBuilder( ).create( );
          if (data.has( "image" ))
            postDetalle.thumb = gson.fromJson( data.optJSONObject("image").optString( "base" ), Atcode.Base.class );
          postDetalle.body = data.optString( "content" );

          // Source preference is videoUrl, then videoUrlHLS, then videoUrlRTSP, each only when
          // non-empty; {"videoUrl":"","videoUrlHLS":"h"} yields "h", and none yields an empty
          // string.
          if ( video.has( "videoUrl" ) && !video.optString( "videoUrl" ).isEmpty( ) ) {
            postDetalle.src = video.optString( "videoUrl" );
          } else if ( video.has( "videoUrlHLS" ) && !video.optString( "videoUrlHLS" ).isEmpty( ) ) {
            postDetalle.src = video.optString( "videoUrlHLS" );
          } else if ( video.has( "videoUrlRTSP" ) && !video.optString( "videoUrlRTSP" ).isEmpty( ) ) {
            postDetalle.src = video.optString( "videoUrlRTSP" );
          } else {
            postDetalle.src = "";
          }

          JSONObject user = data.optJSONObject( "user" );

          // Avatar and name are filled only when both user and user.data are present.
          if ( user != null ) {
            JSONObject userData = user.optJSONObject( "data" );
            if ( userData != null ) {
              postDetalle.userAvantarUrl = userData.optString( "photo_url" );
              postDetalle.userName = userData.optString( "name" );
            }
          }

          Intent intent = DetalleActivity.getCallingIntent( InteractivoActivity.this, mAtcodeName, postDetalle );
          startActivity( intent );
        }


      }
    } );

    // commitAllowingStateLoss avoids the exception a plain commit throws once the activity state
    // has been saved; any other failure is logged and the frame keeps its previous content.
    try {
      getSupportFragmentManager( ).beginTransaction( )
              .replace( R.id.frameInteractivo, vivoPagerFragment )
              .commitAllowingStateLoss( );
    } catch ( Exception ex1 ) {
      Log.e( "GSFM_ERROR", ex1.getMessage( ) );
    }
  }

  /**
   * Shown for every Twitter failure, asking the user to log in with Twitter.
   */
  private void showSnackbarLoginTwitter() {
    Snackbar.make( toolbar, R.string.login_with_twitter, Snackbar.LENGTH_LONG )
            .setAction( R.string.log_in, null ).show( );
  }

  /**
   * Acts only while a popup hides the pager: the snackbar's action closes whichever popups are
   * open so the new content shows. With no popup open nothing is displayed.
   */
  private void showSnackbarNewContent() {
    if ( isCommentOpened || isImageZoomOpened ) {
      Snackbar.make( toolbar, R.string.nuevo_contenido_recibido_titulo, Snackbar.LENGTH_LONG )
              .setAction( R.string.nuevo_contenido_recibido_accion, new View.OnClickListener( ) {
                @Override
                public void onClick( View v ) {
                  if ( isCommentOpened ) {
                    isCommentOpened = false;
                    findViewById( R.id.comment_popup ).setVisibility( View.GONE );
                  }
                  if ( isImageZoomOpened ) {
                    isImageZoomOpened = false;
                    findViewById( R.id.zoom_image_popup ).setVisibility( View.GONE );
                  }
                }
              } ).show( );
    }
  }

  /**
   * With the YouTube service reporting SUCCESS, the standalone player starts at 0 ms with autoplay
   * and without lightbox mode; otherwise a view intent for the video's web page lets any capable
   * app play it.
   */
  protected void playYoutubeVideo( String youtubeId ) {
    YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
    if ( result.equals( YouTubeInitializationResult.SUCCESS ) ) {
      Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, getString( R.string.google_api_key ), youtubeId, 0, true, false);
      startActivityForResult( intent, REQ_START_STANDALONE_PLAYER );
    } else {
      startActivityForResult( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.youtube.com/watch?v=" + youtubeId ) ), REQ_START_STANDALONE_PLAYER );
    }
  }

  public static final int REQ_START_STANDALONE_PLAYER = 1;

  /**
   * Reconnecting here pairs with the stop in onStop, so the socket listens only while the activity
   * is visible.
   */
  @Override
  protected void onRestart() {
    Log.d( "Lifecycle", "InteractivoActivity.onRestart" );
    super.onRestart();
    connectToSocket( mAtcodeName );
  }

  @Override
  protected void onStop() {
    Log.d( "Lifecycle", "InteractivoActivity.onStop" );
    // Stops only the registration tagged "InteractivoActivity", the same tag given to start in
    // connectToSocket.
    super.onStop();
    SocketSingleton.getInstance( mAtcodeName ).stop( "InteractivoActivity" );
  }

  /**
   * Sets up the native player for a URL: a fullscreen toggle, a CustomMediaController created once
   * and reused across calls, a touch handler that shows the controls while paused, and playback
   * that starts once prepared.
   */
  private void configurarVideo( String urlVideo ) {
    Log.d( "recordingURL", urlVideo );
    myVideoView = ( VideoViewCustom ) findViewById( R.id.vivo_video );
    final ImageView fullscreen = ( ImageView ) findViewById( R.id.fullscreen );
    fullscreen.setClickable( true );
    fullscreen.setVisibility( View.VISIBLE );
    fullscreen.setOnClickListener( new View.OnClickListener( ) {
      @Override
      public void onClick( View view ) {
        // Requests the orientation opposite to the one loadRotation last applied; when
        // onConfigurationChanged then runs loadRotation, it updates orientation and the button
        // icon.
        if ( orientation == 1 ) {
          setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        } else {
          setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        }
      }
    } );

    if ( mediaControls == null ) {
      mediaControls = new CustomMediaController( this );
    }

    myVideoView.setMediaController( mediaControls );

    myVideoView.setOnTouchListener( new View.OnTouchListener( ) {
      @Override
      public boolean onTouch( View v, MotionEvent event ) {
        // show(0) keeps the controls up until hidden; returning false lets the video view still
        // receive the touch.
        if ( myVideoView != null ) {
          if ( !myVideoView.isPlaying( ) ) {
            if ( mediaControls != null ) {
              mediaControls.show( 0 );
              fullscreen.setVisibility( View.VISIBLE );
            }
          }
        }
        return false;
      }
    } );

    myVideoView.setVideoURI( Uri.parse( urlVideo ) );
    myVideoView.requestFocus( );

    myVideoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener( ) {
      // Close the progress bar and play the video
      @Override
      public void onPrepared( MediaPlayer mp ) {
        ProgressBar pb = ( ProgressBar ) findViewById( R.id.loadingMainVideo );
        if ( pb != null ) {
          pb.setVisibility( View.GONE );
        }
        // Once prepared, the spinner is hidden and playback starts from position 0.
        myVideoView.seekTo( 0 );
        myVideoView.start( );
      }
    } );
  }

  /**
   * Shows the user's avatar and, when SHOW_POINTS was set, their total points for the atcode;
   * anonymous users get neither view.
   */
  private void loadInfoUser() {
    ImageView ivAvatar = ( ImageView ) findViewById( R.id.user_avatar );
    TextView points = ( TextView ) findViewById( R.id.user_name );

    UserData usr = Iamat.getInstance( this ).getUser( this );
    if ( !usr.anonymous ) {
      ivAvatar.setVisibility( View.VISIBLE );
      points.setVisibility( View.VISIBLE );

      // Round avatar (radius 100) cached on disk only, with the anonymous avatar drawn for an
      // empty photo URL.
      DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder( )
              .displayer( new RoundedBitmapDisplayer( 100 ) )
              .imageScaleType( ImageScaleType.IN_SAMPLE_POWER_OF_2 )
              .showImageForEmptyUri( R.drawable.avatar_usuario_anonimo )
              .cacheInMemory( false )
              .cacheOnDisk( true )
              .build( );

      com.ralvirix.interactivo.ImageHelper.getImage( this, usr.photo_url, ivAvatar, commentImageOptions );

      if ( mShowPoints ) {
        loadPosition( points );
      } else {
        points.setVisibility( View.GONE );
      }
    } else {
      ivAvatar.setVisibility( View.GONE );
      points.setVisibility( View.GONE );
    }
  }

  /**
   * Fetches the "total" points for the atcode and writes them as, e.g., "120 pts."; on failure the
   * view is hidden instead of left blank.
   */
  private void loadPosition( final TextView points ) {
    IamatServerApi.getInstance( ).service.getPoints( mAtcodeName, "total", new retrofit.Callback<PointsResponse>( ) {
      @Override
      public void success( PointsResponse pointsResponse, Response response ) {
        points.setText( pointsResponse.points + " pts." );
      }

      @Override
      public void failure( RetrofitError error ) {
        points.setVisibility( View.GONE );
      }
    } );
  }

  @Override
  public void onInitializationSuccess( YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored ) {
    // A restored player resumes its own video, so the load happens only on a fresh initialization.
    if ( !wasRestored ) {
      player.loadVideo( mYoutubeID );
    }
  }

  @Override
  public void onInitializationFailure( YouTubePlayer.Provider provider, YouTubeInitializationResult result ) {
    // Recoverable errors open the YouTube dialog with RECOVERY_DIALOG_REQUEST, whose result
    // triggers a retry in onActivityResult; others show error_player formatted with the result
    // name.
    if ( result.isUserRecoverableError() ) {
      result.getErrorDialog( this, RECOVERY_DIALOG_REQUEST ).show( );
    } else {
      String errorMessage = String.format( getString( R.string.error_player ), result.toString( ) );
      Toast.makeText( this, errorMessage, Toast.LENGTH_LONG ).show( );
    }
  }

  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
    Log.d( "Lifecycle", "InteractivoActivity.onActivityResult" );
    if ( requestCode == RECOVERY_DIALOG_REQUEST ) {
      // Retry initialization if user performed a recovery action
      getYouTubePlayerProvider( ).initialize(getString(R.string.google_api_key), this);
    }
  }

  /**
   * Returns the same layout fragment that playYoutube initialized.
   */
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
  }

  /**
   * Switches the stream between fullscreen landscape and the portrait layout from the current
   * configuration. Landscape hides the action bar and navigation, makes the container fill its
   * parent and sizes the video to the landscape pair; portrait restores the bars and sets the
   * container height to video_height. The body runs only after configurarVideo has assigned
   * myVideoView.
   */
  private void loadRotation( ) {
    RelativeLayout videoContainer = ( RelativeLayout ) findViewById( R.id.videoContainer );
    Log.d( "loadRotation", "" + getResources( ).getConfiguration( ).orientation );
    if ( myVideoView != null ) {
      if ( getResources( ).getConfiguration( ).orientation == Configuration.ORIENTATION_LANDSCAPE ) {
        orientation = 1;
        getSupportActionBar().hide( );
        // Each branch clears the flag the other branch set, so repeated rotations leave only one
        // of FULLSCREEN and FORCE_NOT_FULLSCREEN on the window.
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );

        videoContainer.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        videoContainer.requestLayout( );

        // Sets both the view's own measured size and the surface's fixed buffer size to the
        // landscape pair.
        myVideoView.setDimensions( video_width_land, video_height_land );
        myVideoView.getHolder().setFixedSize( video_width_land, video_height_land );
        ( ( ImageView ) findViewById( R.id.fullscreen ) ).setImageResource( R.drawable.ic_action_navigation_fullscreen_exit );
      } else {
        orientation = 0;
        getSupportActionBar().show( );
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
        ( ( ImageView ) findViewById( R.id.fullscreen ) ).setImageResource( R.drawable.ic_action_navigation_fullscreen );

        videoContainer.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, video_height ) );
        videoContainer.requestLayout( );
      }
    }
  }

  @Override
  public void onConfigurationChanged( Configuration newConfig ) {
    Log.d( "orientation", "orientation=" + newConfig.orientation );
    super.onConfigurationChanged( newConfig );
    // Rotation handling applies only while the native stream is open.
    if ( isVideoVivoOpened ) {
      loadRotation();
    }
  }

  /**
   * Popup flags, set when a popup opens and cleared by its close button, the back key or the
   * new-content snackbar; onBackPressed and showSnackbarNewContent read them to decide what to
   * close.
   */
  boolean isCommentOpened;
  boolean isImageZoomOpened;

  /**
   * Loads the comments for a history item into frameComment and slides the comment popup to
   * translationY 0, making it visible when the slide ends. The close button clears the flag,
   * slides the popup down by its own height and hides it once the animation finishes.
   */
  private void openComment( String historyId ) {
    isCommentOpened = true;

    ImageView ivCommentClose = ( ImageView ) findViewById( R.id.ivCommentClose );

    final View view = findViewById( R.id.comment_popup );

    ivCommentClose.setOnClickListener( new View.OnClickListener( ){
      @Override
      public void onClick( View v ) {
        isCommentOpened = false;
        // translationY(0) followed by translationYBy(height) ends one popup height below the
        // resting place, e.g. 800 px down for an 800 px popup.
        view.animate( )
                .translationY( 0 )
                .translationYBy( view.getHeight( ) )
                .setDuration( 300 )
                .setListener( new AnimatorListenerAdapter( ) {
                  @Override
                  public void onAnimationEnd( Animator animation ) {
                    super.onAnimationEnd( animation );
                    view.setVisibility( View.GONE );
                  }
                } );
      }
    } );

    try {
      ListCommentsFragment listCommentsFragment = ListCommentsFragment.newInstance( "history", historyId, mAtcodeName );
      getSupportFragmentManager( ).beginTransaction( )
              .replace( R.id.frameComment, listCommentsFragment )
              .commitAllowingStateLoss( );

      view.animate( )
              .translationY( 0 )
              .setDuration( 300 )
              .setListener( new AnimatorListenerAdapter( ) {
                @Override
                public void onAnimationEnd( Animator animation ) {
                  super.onAnimationEnd( animation );
                  view.setVisibility( View.VISIBLE );
                }
              } );

    } catch ( Exception ex1 ) {
      Log.e( "GSFM_ERROR", ex1.getMessage( ) );
    }
  }

  /**
   * Marks the zoom popup open and slides it to translationY 0, making it visible when the
   * animation ends; an exception while animating is logged.
   */
  private void openZoomImage( final ArrayList<String> imagesList ) {
    final View view = findViewById( R.id.zoom_image_popup );
    try {
      isImageZoomOpened = true;
      view.animate( )
              .translationY( 0 )
              .setDuration( 300 )
              .setListener( new AnimatorListenerAdapter( ) {
                @Override
                public void onAnimationEnd( Animator animation ) {
                  super.onAnimationEnd( animation );
                  view.setVisibility( View.VISIBLE );
                }
              } );
    } catch ( Exception ex ) {
      Log.e( "ShowImageZoom", "error", ex );
    }
  }
}

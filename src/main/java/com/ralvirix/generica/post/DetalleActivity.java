/*
 * Base screen for showing one content item (a post or video) tied to an atcode. `getCallingIntent`
 * picks the concrete subclass from the item's runtime type and packs the item and atcode name as
 * extras. A subclass's `onCreate` must call `initializeActivity` first, because every `load*`
 * helper reads `detalle` and `atcodeName`, which that call fills from the intent or from saved
 * state. The activity also keeps a socket session for the atcode: opened on create and restart,
 * closed on stop. The like buttons loop through `loadLikes` → `putLike` → `loadLikes`, so the
 * counts are refetched after every vote.
 */
package com.ralvirix.generica.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.LikePutResponse;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.R;
import com.ralvirix.generica.Util;
import com.ralvirix.generica.VideoDetalleActivity;
import com.ralvirix.generica.post.model.DetalleBase;
import com.ralvirix.generica.post.model.PostDetalle;
import com.ralvirix.generica.post.model.PostDetalleVideo;
import com.ralvirix.generica.post.model.VideoDetalle;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.SyncTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract  class DetalleActivity extends AppCompatActivity {
    /**
     * Keys used for saved instance state; they differ from the `*_EXTRA` keys used in the launch
     * intent, so each source is read with its own key.
     */
    private static final String DETALLE = "DETALLE";
    private static final String ATCODE = "ATCODE";

    private static final String DETALLE_EXTRA = "DETALLE_EXTRA";
    private static final String ATCODE_EXTRA = "ATCODE_EXTRA";

    protected DetalleBase detalle;
    protected String atcodeName;

    private String mUrlSharing;
    UserData mUserData;
    String backgroundHeader;
    /**
     * Avatar options: a rounded display with radius 100, cached on disk but not in memory, and an
     * anonymous placeholder when the URL is empty.
     */
    DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    CallbackManager callbackManager;
    /**
     * Request code for the login flow; `onActivityResult` reloads likes only when the result
     * carries this code.
     */
    private static int LOGIN_RESULT = 100;


    /**
     * The type checks run in order and the first match wins; an item of any other type gets a null
     * intent, so callers must check before starting it.
     */
    public static Intent getCallingIntent(Context context, String atcode, DetalleBase detalle) {
        Intent intent = null;
        if (detalle instanceof VideoDetalle) {
            intent = new Intent(context, VideoDetalleActivity.class);
            intent.putExtra(DETALLE_EXTRA, detalle);
            intent.putExtra(ATCODE_EXTRA, atcode);
        } else if (detalle instanceof PostDetalle) {
            intent = new Intent(context, PostDetalleActivity.class);
            intent.putExtra(DETALLE_EXTRA, detalle);
            intent.putExtra(ATCODE_EXTRA, atcode);
        } else if (detalle instanceof PostDetalleVideo) {
            intent = new Intent(context, PostDetalleVideoActivity.class);
            intent.putExtra(DETALLE_EXTRA, detalle);
            intent.putExtra(ATCODE_EXTRA, atcode);
        }
        return  intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable(DETALLE, detalle);
            outState.putString(ATCODE, atcodeName);
        }
        super.onSaveInstanceState(outState);
    }

    protected void initializeActivity(Bundle savedInstanceState) {
        // Keeps the screen on while the detail is shown; the user is read here so `loadLikes` can
        // tell anonymous users apart.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mUserData = Iamat.getInstance(this).getUser(this);

        if (savedInstanceState == null) {
            detalle = (DetalleBase) getIntent().getSerializableExtra(DETALLE_EXTRA);
            atcodeName = getIntent().getStringExtra(ATCODE_EXTRA);
        } else {
            detalle = (DetalleBase) savedInstanceState.getSerializable(DETALLE);
            atcodeName = savedInstanceState.getString(ATCODE);
        }

        // Needs `atcodeName` to be set already, because the socket instance is looked up by
        // atcode.
        connectToSocket(atcodeName);
    }

    //------------------------------------SOCKET----------------------------------------------------

    private void connectToSocket(final String atcode) {
        // All receivers are registered before `start` is called so that no early event goes
        // without a handler.
        SocketSingleton.getInstance(atcode).setEventReceiver("SocketAlive", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                Log.d("socket", "detalle " + eventJson);
            }
        });

        SocketSingleton.getInstance(atcode).setEventReceiver("Subscribed", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                Log.d("socket", "detalle " + eventJson);
                // The first `Subscribed` event starts a time sync; later ones skip it once the
                // singleton reports that sync has finished.
                if (!SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                    SocketSingleton.getInstance(atcode).Sync(DetalleActivity.this, new SyncTime.SyncFinishedListener() {
                        @Override
                        public void OnSyncFinished() {

                        }
                    });
                }
            }
        });

        SocketSingleton.getInstance(atcode).setEventReceiver("change_context", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                Log.d("socket","change context =" + eventJson);
            }
        });

        // The tag `"DetalleActivity"` must match the one passed to `stop` in `onStop`.
        SocketSingleton.getInstance(atcode).start("DetalleActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(),"userAgent");
    }

    protected void loadDate() {
        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        String prettyDate = Util.prettyDate(detalle.time);
        tvDate.setText(prettyDate);
    }

    protected void loadShare() {
        // The share button starts hidden and becomes visible only after the atcode config turns
        // out to contain `share_url`.
        findViewById(R.id.fab).setVisibility(View.GONE);
        if(detalle.shareId == null || detalle.shareId.isEmpty()) {

            findViewById(R.id.fab).setVisibility(View.GONE);

        } else {
            findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(detalle.thumb!=null){
                        detalle.thumb.getURL("medium");
                    }
                    IamatApplication.sendEvent("NoticiaDetalle","Noticia","Share",detalle.shareId);

                }
            });
        }

        // Fetched asynchronously, so `mUrlSharing` and `backgroundHeader` stay null until the
        // callback runs; failures leave both unset and the button hidden.
        Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if (atcode.config != null && atcode.config.has("share_url")) {
                    mUrlSharing = atcode.config.get("share_url").getAsString();
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                }

                if (atcode.style != null && atcode.style.header_color != null) {
                    backgroundHeader = atcode.style.header_color;
                }
            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });

    }

    protected void loadUserData() {
        ImageView ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);

        // Null or empty names and avatar URLs hide their views instead of showing blanks.
        if (detalle.userName != null && !detalle.userName.isEmpty()) {
            tvUserName.setText(detalle.userName);
        } else {
            tvUserName.setVisibility(View.GONE);
        }


        if (detalle.userAvantarUrl != null && !detalle.userAvantarUrl.isEmpty()) {
            ImageHelper.getImage(this, detalle.userAvantarUrl, ivAvatar, avatarImageOptions);
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

    }

    protected void loadTitle() {
        TextView tvNoticia = (TextView) findViewById(R.id.tvNoticia);
        tvNoticia.setText(detalle.title);
    }

    /**
     * `isLike` true sends an up vote and false a down vote; on success the counts are refetched
     * for the parent id returned by the server.
     */
    private void putLike(String type, String parentId, final boolean isLike) {
        Iamat.getInstance(this).putLike(atcodeName, isLike, type, parentId, new retrofit.Callback<LikePutResponse>() {
            @Override
            public void success(LikePutResponse likePutResponse, retrofit.client.Response response) {
                DetalleActivity.this.loadLikes(likePutResponse.parentId);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Requests likes for the single parent id and reads only the first entry; an empty list leaves
     * the buttons as they are.
     */
    protected void loadLikes(String parentId)
    {
        List<String> parentIds = new ArrayList<>();
        parentIds.add(parentId);

        Iamat.getInstance(this).getLikes(atcodeName, detalle.likeType, parentIds, new retrofit.Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, retrofit.client.Response response) {
                if (!likeResponse.likes.isEmpty()) {
                    LikeResponse.Like like = likeResponse.likes.get(0);

                    Button btnLike = (Button) findViewById(R.id.btn_like);
                    Button btnNoLike = (Button) findViewById(R.id.btn_no_like);

                    // Example: `up` 3 and `down` 1 produce "Me Gusta (3)" and "No Me Gusta (1)".
                    btnLike.setText("Me Gusta (" + like.up + ")");
                    btnNoLike.setText("No Me Gusta (" + like.down + ")");

                    Log.d("LikeResponse","" + like.me);

                    // Highlights a button only for a logged-in user with a recorded vote; `"like"`
                    // selects the like button, and any other non-`"none"` value selects the
                    // dislike button.
                    if (!like.me.isEmpty() &&  !mUserData.anonymous && !like.me.equals("none")) {
                        if (like.me.equals("like")) {
                            btnLike.setBackgroundResource(R.drawable.button_like_selected_selector);
                            btnLike.setTextColor(getResources().getColor(R.color.main_white));

                            btnNoLike.setBackgroundResource(R.drawable.button_no_like_selector);
                            btnNoLike.setTextColor(getResources().getColor(R.color.buttons_no_like));
                        } else {
                            btnLike.setBackgroundResource(R.drawable.button_like_selector);
                            btnLike.setTextColor(getResources().getColor(R.color.buttons_like));

                            btnNoLike.setBackgroundResource(R.drawable.button_no_like_selected_selector);
                            btnNoLike.setTextColor(getResources().getColor(R.color.main_white));
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("LikeResponse","" + error);
            }
        });

        // Listeners are set again on each call; `setOnClickListener` replaces the previous one, so
        // reloads do not stack handlers.
        findViewById(R.id.btn_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putLike(detalle.likeType, detalle.likeId, true);
                IamatApplication.sendEvent("NoticiaDetalle","Noticia","Like",detalle.likeId);
            }
        });

        findViewById(R.id.btn_no_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putLike(detalle.likeType, detalle.likeId, false);
                IamatApplication.sendEvent("NoticiaDetalle","Noticia","Dislike",detalle.likeId);
            }
        });
    }



    /**
     * Shows the progress bar until Glide delivers the image; both listener methods return false,
     * so Glide still sets the resource or the error drawable itself.
     */
    protected void loadImageViewGlide(String url, ImageView ivNoticiaImage, final ProgressBar pbUploadFile) {
        pbUploadFile.setVisibility(View.VISIBLE);

        Glide
                .with(this)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pbUploadFile.setVisibility(View.GONE);
                        return false;
                    }
                })
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.placeholder_error)
                .into(ivNoticiaImage);
    }

    protected void loadImageViewGlide(String url, ImageView ivNoticiaImage)
    {
        Glide
                .with(this)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.placeholder_error)
                .into(ivNoticiaImage);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so the custom fonts apply to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The user is re-read after any returned result, because a login may have changed who is
        // signed in.
        mUserData = Iamat.getInstance(this).getUser(this);
        if(requestCode==LOGIN_RESULT)
        {
            loadLikes(detalle.likeId);
        }

    }

    @Override
    protected void onRestart() {
        Log.d("Lifecycle", "DetalleActivity.onRestart");
        super.onRestart();
        // Reopens the socket that `onStop` closed, using the same atcode.
        connectToSocket(atcodeName);
    }

    @Override
    protected void onStop() {
        Log.d("Lifecycle", "DetalleActivity.onStop");
        super.onStop();
        SocketSingleton.getInstance(atcodeName).stop("DetalleActivity");
    }


    public interface AtcodeInfoListener {
        void onLoad(Atcode atcode);
    }

    AtcodeInfoListener atcodeInfoListener;

    public void setAtcodeInfoListener(AtcodeInfoListener atcodeInfoListener) {
        this.atcodeInfoListener = atcodeInfoListener;
    }
}

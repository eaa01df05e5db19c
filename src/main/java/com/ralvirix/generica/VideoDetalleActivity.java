/*
 * Shows one YouTube talk passed in the launching intent, together with its details, a list of
 * related talks and a comment thread fetched from the server. onCreate reads the extras, starts
 * the player fragment and then fills the screen. The screen-filling steps run in order: the
 * comment button, the video info (which also builds the related list), the comments, and finally
 * the socket connection. Posting a comment or reply goes through CommentActivity under the
 * POST_COMENTARIO request code, and an OK result reloads the thread. The socket started in
 * onCreate is stopped in onDestroy under the same atcode and tag.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.model.User;
import com.ralvirix.generica.model.Video;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VideoDetalleActivity  extends YouTubeFailureRecoveryActivity {

    /**
     * Talk being shown, taken from the "video" extra; its comment_id becomes mParentId and its
     * youtube_id is what the player loads.
     */
    Video mVideoDetalle;
    User mUserData;
    ArrayList<Video> mVideosRelacionados;
    /**
     * Id of the comment thread for this talk; when null or empty the comment button and counter
     * are hidden and no comments are fetched.
     */
    String mParentId;
    String streamId;
    /**
     * Used both as the key for the SocketSingleton instance and as the scope of comment requests,
     * so onCreate and onDestroy must see the same value for stop to reach the started instance.
     */
    private String mAtcodeName;
    /**
     * Request code shared by new comments and replies, so onActivityResult handles both the same
     * way.
     */
    private final int POST_COMENTARIO = 200;

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        // Wrapping the base context with Calligraphy lets its custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detalle);

        // The launching intent must carry extras with a "video" entry, because the next lines
        // dereference both without checks.
        Bundle b = getIntent().getExtras();
        mVideoDetalle = (Video) b.getSerializable("video");
        mVideosRelacionados = (ArrayList<Video>) b.getSerializable("relacionados");
        mParentId = mVideoDetalle.comment_id;

        mAtcodeName = b.getString("atcodeName");
        UserData userData = Iamat.getInstance(this).getUser(this);
        // Current user converted to the app's User model so it can travel as an intent extra to
        // CommentActivity.
        mUserData = new User(userData.id, userData.name, userData.photo_url, userData.anonymous);

        // Keeps the display awake while the talk plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Initialization is asynchronous and reports back through onInitializationSuccess, which
        // is where the video is actually loaded.
        youTubePlayerFragment.initialize(getString(R.string.google_api_key), this);

        // Must run after mParentId is assigned, since it decides whether the comment button is
        // shown.
        postComment();
        loadInfoVideo();

        try {
            loadComments();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.fabShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSreen();
            }
        });

        // Tag "VideoDetalleActivity" identifies this screen to the shared socket; onDestroy passes
        // the same tag to stop.
        connectToSocket(mAtcodeName);
    }

    private void loadInfoVideo() {

        TextView tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
        TextView tvSpeaker = (TextView) findViewById(R.id.tvSpeaker);
        TextView tvFechaCharla = (TextView) findViewById(R.id.tvFechaCharla);
        TextView tvEvento = (TextView) findViewById(R.id.tvEvento);
        TextView tvTematica = (TextView) findViewById(R.id.tvTematica);
        ImageView ivSpeaker = (ImageView) findViewById(R.id.ivSpeaker);

        // Each field is optional; a null field leaves the layout's default text, and HTML markup
        // in the values is rendered rather than shown raw.
        if (mVideoDetalle.video != null)
            tvVideoTitle.setText(Html.fromHtml(mVideoDetalle.video));
        if (mVideoDetalle.orador != null)
            tvSpeaker.setText(Html.fromHtml(mVideoDetalle.orador));
        if (mVideoDetalle.evento != null)
            tvEvento.setText("Evento: " + Html.fromHtml(mVideoDetalle.evento));
        if (mVideoDetalle.tematica != null)
            tvTematica.setText("Tematica: " + Html.fromHtml(mVideoDetalle.tematica));
        tvFechaCharla.setText("");

        ImageHelper.getImage(this, mVideoDetalle.foto, ivSpeaker, R.drawable.avatar_usuario_anonimo);

        loadVideosRelacionados();
    }

    private void loadVideosRelacionados() {

        LinearLayout container_relacionados = (LinearLayout) findViewById(R.id.container_relacionados);
        // A null or empty list hides the whole related section.
        if (mVideosRelacionados != null && mVideosRelacionados.size() > 0) {

            for (final Video video : mVideosRelacionados) {

                // Skips the talk already on screen, so a list of five that includes it yields four
                // rows.
                if (!video.youtube_id.equals(mVideoDetalle.youtube_id)) {
                    View videoRelacionado = getLayoutInflater().inflate(R.layout.item_list_video, null);

                    TextView tvVideo = (TextView) videoRelacionado.findViewById(R.id.tvVideo);
                    TextView tvSpeaker = (TextView) videoRelacionado.findViewById(R.id.tvSpeaker);
                    ImageView thumb = (ImageView) videoRelacionado.findViewById(R.id.ivSpeaker);

                    if (video.thumb != null)
                        com.ralvirix.peoples.util.ImageHelper.getImage(this, video.thumb, thumb);

                    tvVideo.setText(video.video);
                    tvSpeaker.setText(video.orador);

                    videoRelacionado.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a new instance of this same screen on top of the current one
                            // for the tapped talk.
                            Intent intent = new Intent(VideoDetalleActivity.this, VideoDetalleActivity.class);
                            intent.putExtra("video", video);
                            intent.putExtra("atcodeName", mAtcodeName);
                            intent.putExtra("commentParentId", "");
                            // The full list is passed on, so the new screen filters out its own
                            // talk with the same youtube_id check.
                            intent.putExtra("relacionados", mVideosRelacionados);
                            startActivity(intent);
                        }
                    });

                    container_relacionados.addView(videoRelacionado);
                }

            }

        } else {
            container_relacionados.setVisibility(View.GONE);
        }
    }

    private void connectToSocket(String atcode) {
        // Connects using the configured API host and the session cookie string from
        // IamatServerApi.
        SocketSingleton.getInstance(atcode).start("VideoDetalleActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");
    }

    private void postComment() {

        // Only the visibility depends on the thread id; the click listener below is attached
        // either way.
        if (mParentId == null || mParentId.equals(""))
            findViewById(R.id.fabComment).setVisibility(View.GONE);

        findViewById(R.id.fabComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("userData", "" + mUserData);
                Intent intent = new Intent(VideoDetalleActivity.this, CommentActivity.class);
                intent.putExtra("userData", mUserData);
                intent.putExtra("atcode", mAtcodeName);
                intent.putExtra("type", "charla");
                intent.putExtra("parentId", mParentId);
                // The result comes back in onActivityResult, which reloads the comment list.
                startActivityForResult(intent, POST_COMENTARIO);
            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state it already holds the video and position, so
        // loading again would restart it.
        if (!wasRestored) {
            player.loadVideo(mVideoDetalle.youtube_id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Same fragment that onCreate initialized.
        return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for an OK result of POST_COMENTARIO that carries extras; what the extras
        // contain is not read.
        if (resultCode == Activity.RESULT_OK && requestCode == POST_COMENTARIO && data != null) {
            Log.d("onActivityResult", "YES");
            Bundle b = data.getExtras();
            if (b != null) {
                try {
                    loadComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketSingleton.getInstance(mAtcodeName).stop("VideoDetalleActivity");
    }

    private void shareSreen() {

        // The screenshot is the drawing cache of the containerShare layout, not of the whole
        // window.
        LinearLayout view = (LinearLayout) findViewById(R.id.containerShare);
        View v1 = view.getRootView();

        String extStorageState = Environment.getExternalStorageState();

        // When external storage is not mounted the method does nothing at all.
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {

            File dir = new File(Environment.getExternalStorageDirectory() + "/myPic");
            if (!dir.exists()) {
                dir.mkdir();
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap = view.getDrawingCache();

            // Fixed file name, so each share overwrites the previous image in the same folder.
            String name = "tedx.jpg";

            File file = new File(dir + "/" + name);
            try {
                file.createNewFile();
                FileOutputStream fOut = new FileOutputStream(file);
                boolean save;
                try {
                    // Keeps the full width and the top part of the height divided by 1.2; for
                    // example a 1200 px tall capture becomes 1000 px.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2));
                    // JPEG at quality 100; the finally block closes the stream even if cropping or
                    // compressing throws.
                    save = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } finally {
                    fOut.close();
                }
                // compress returns false when the image could not be written, which shows the
                // failure toast instead of the chooser.
                if (save) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // The talk's link is sent as text alongside the image.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, mVideoDetalle.enlaceDelVideo);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    Toast.makeText(this, "No se ha podido compartir la información", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Releases the cached bitmap whether or not the share went ahead.
            view.destroyDrawingCache();
        }
    }

    private void loadComments() throws JSONException {

        // Without a thread id nothing is fetched and the comment counter is hidden.
        if (mParentId != null && !mParentId.isEmpty()) {
            final LinearLayout container_comments = (LinearLayout) findViewById(R.id.container_comments);
            // Cleared before the request so a reload after posting does not append duplicates; the
            // list stays empty until the response arrives.
            container_comments.removeAllViews();

            // The response arrives later through this callback, after onCreate has returned.
            IamatServerApi.getInstance().service.getComments(mAtcodeName, "charla", mParentId, new Callback<CommentResponse>() {
                @Override
                public void success(final CommentResponse commentResponse, Response response) {
                    Log.d("LoadComment", "" + response);
                    ArrayList<CommentResponse.Comment> comments = commentResponse.comments;

                    // Each top-level comment becomes one item_comment row; the counter set after
                    // the loop counts only these, not their replies.
                    for (final CommentResponse.Comment comment : commentResponse.comments) {

                        View itemComment = getLayoutInflater().inflate(R.layout.item_comment, null);

                        TextView tvUserName = (TextView) itemComment.findViewById(R.id.tvUserName);
                        TextView tvComment = (TextView) itemComment.findViewById(R.id.tvComment);
                        ImageView ivAvatar = (ImageView) itemComment.findViewById(R.id.ivAvatar);

                        TextView tvResponder = (TextView) itemComment.findViewById(R.id.tvResponder);
                        ImageView ivResponder = (ImageView) itemComment.findViewById(R.id.ivResponder);

                        final LinearLayout container_respuestas = (LinearLayout) itemComment.findViewById(R.id.container_respuestas);

                        // Round avatars with the anonymous image for empty URIs, cached on disk
                        // only; loadRepuestas reuses this field, so replies depend on it being set
                        // here first.
                        commentImageOptions = new DisplayImageOptions.Builder()
                                .displayer(new RoundedBitmapDisplayer(100))
                                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                                .cacheInMemory(false)
                                .cacheOnDisk(true)
                                .build();

                        tvComment.setText(comment.comment);

                        // A comment without userData keeps the layout's default name and avatar.
                        if (comment.userData != null) {
                            tvUserName.setText(comment.userData.name);
                            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty())
                                com.ralvirix.agenda.util.ImageHelper.getImage(VideoDetalleActivity.this, comment.userData.photo_url, ivAvatar, commentImageOptions);
                        }

                        // Replying passes this comment's _id as replyTo under the same request
                        // code, so a posted reply also triggers a reload.
                        tvResponder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(VideoDetalleActivity.this, CommentActivity.class);
                                intent.putExtra("userData", mUserData);
                                intent.putExtra("atcode", mAtcodeName);
                                intent.putExtra("type", "charla");
                                intent.putExtra("parentId", mParentId);
                                intent.putExtra("replyTo", comment._id);
                                startActivityForResult(intent, POST_COMENTARIO);
                            }
                        });

                        // The reply icon starts the same reply flow as the text link.
                        ivResponder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(VideoDetalleActivity.this, CommentActivity.class);
                                intent.putExtra("userData", mUserData);
                                intent.putExtra("atcode", mAtcodeName);
                                intent.putExtra("type", "charla");
                                intent.putExtra("parentId", mParentId);
                                intent.putExtra("replyTo", comment._id);
                                startActivityForResult(intent, POST_COMENTARIO);
                            }
                        });

                        container_respuestas.removeAllViews();

                        // Only one level of replies is drawn; loadRepuestas does not look at
                        // replies of replies.
                        if (comment.replies == null || comment.replies.isEmpty()) {
                            container_respuestas.setVisibility(View.GONE);
                        } else {
                            container_respuestas.setVisibility(View.VISIBLE);
                            for (CommentResponse.Comment respuesta : comment.replies) {
                                loadRepuestas(container_respuestas, respuesta);
                            }
                        }

                        container_comments.addView(itemComment);
                    }

                    ((TextView) findViewById(R.id.commentCount)).setText("Comentarios (" + commentResponse.comments.size() + ")");
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed fetch is only logged, leaving the already cleared list empty.
                    Log.e("LoadCommentError", "" + error);
                }
            });
        } else {
            findViewById(R.id.commentCount).setVisibility(View.GONE);
        }
    }

    /**
     * Avatar display options rebuilt for every comment in loadComments and read by loadRepuestas.
     */
    DisplayImageOptions commentImageOptions;

    /**
     * Inflates one reply row into the given container with its text, author name and avatar;
     * author fields stay at layout defaults when userData is null.
     */
    private void loadRepuestas(LinearLayout container_respuestas, CommentResponse.Comment comment) {

        LinearLayout commentView = (LinearLayout) getLayoutInflater().inflate(R.layout.include_comment, null);
        ((TextView) commentView.findViewById(R.id.tvComment)).setText(comment.comment);

        if (comment.userData != null) {
            ((TextView) commentView.findViewById(R.id.tvUserName)).setText(comment.userData.name);
            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageView ivAvatar = (ImageView) commentView.findViewById(R.id.ivAvatar);
                // Uses the same rounded, disk-cached options as the top-level avatars.
                ImageHelper.getImage(this, comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }

        container_respuestas.addView(commentView);

    }
}

/*
 * Shared base for screens that show one media item, currentMedia, inside an atcode; subclasses set
 * atcode, currentMedia and the three button views before calling the helpers here. connectToSocket
 * listens for new comments and, when one belongs to the current media, reloads its count through
 * getCantComments. configureButtons shows the like, comment and share buttons that the atcode's
 * config allows, and putLike sends a like before loadLikes refreshes the count and icon.
 * openComment slides in a panel holding a comment list fragment, and onStop closes the socket
 * opened under the same tag.
 */
package com.ralvirix.generica.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvirix.core.CommentCountResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.LikePutResponse;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.fragment.ListCommentsFragment;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.socketIO.SocketSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseMediaDetailActivity extends AppCompatActivity {

    protected IMedia currentMedia;
    protected ArrayList<IMedia> medias;
    protected String atcode;

    public View btnLike;
    public  View btnComment;
    public View btnShare;

    /**
     * True from openComment until the panel's close button is tapped.
     */
    boolean isCommentOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    protected void connectToSocket(String atcode) {
        // The tag "PhotosDetailActivity" must match the one passed to stop in onStop, and the
        // socket is keyed by atcode, so atcode must be set first.
        SocketSingleton.getInstance(atcode).start("PhotosDetailActivity",
                getString(R.string.iamat_api_host),
                IamatServerApi.getInstance().getCookieString(),
                "userAgent");
        SocketSingleton.getInstance(atcode).setEventReceiver("new_comment", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(final String eventJson) {

                // The toast and the later view update must run on the main thread, so the work is
                // posted there instead of running in the socket callback.
                BaseMediaDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            // The toast appears for every new_comment event, before the event is
                            // matched against the current media.
                            Toast.makeText(BaseMediaDetailActivity.this,"new Comment",Toast.LENGTH_LONG).show();

                            // Example: {"args":{"parentId":"42"}} with current media id "42"
                            // reloads the count; a missing args or parentId, or another id, leaves
                            // the count as it is.
                            JsonObject jsEvent = new Gson().fromJson(eventJson, JsonObject.class);
                            if(jsEvent != null && jsEvent.has("args")){
                                    JsonObject jsArgs = jsEvent.getAsJsonObject("args");
                                    if(jsArgs != null && jsArgs.has("parentId")) {
                                        if(jsArgs.get("parentId").getAsString().equals(BaseMediaDetailActivity.this.currentMedia.getMediaId())){
                                            getCantComments(BaseMediaDetailActivity.this.currentMedia.getMediaId());
                                        }
                                    }
                            }

                        } catch (JSONException e) {
                            // JSONException is caught because getCantComments declares it; any
                            // other error, such as unparsable JSON, is also printed and ignored.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });



            }
        });
    }

    protected void configureButtons(){
        // setVisibilityActionButton only switches buttons to visible, so a button keeps its layout
        // visibility when its flag is false or missing, or when this request fails.
        Iamat.getInstance(this).getAtcodeInfo(this, atcode, new Iamat.AtcodeCallback() {

            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                // config is checked here once because setVisibilityActionButton reads it without a
                // null check.
                if(atcode.config != null) {

                    setVisibilityActionButton(atcode, "global_share", btnShare);
                    setVisibilityActionButton(atcode, "global_comments", btnComment);
                    setVisibilityActionButton(atcode, "global_likes", btnLike);
                }
            }

            @Override
            public void OnError(RetrofitError retrofitError) {

            }
        });
    }

    protected void putLike(String type, String parentId, boolean isLike){
        Iamat.getInstance(this).putLike(atcode, isLike, type, parentId, new retrofit.Callback<LikePutResponse>() {
            @Override
            public void success(LikePutResponse likePutResponse, Response response) {
                // The count is reloaded for the id the server returns; a failed like leaves the
                // screen unchanged.
                loadLikes(likePutResponse.parentId);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    protected void getCantComments(final String parentId) throws JSONException {
        Log.d("loadComment", "id: " + parentId + " type: media Atcode: " + atcode);


        // A null or empty id returns before any request, after the log line above.
        if (parentId == null || parentId.isEmpty()) {
            return;
        }

        IamatServerApi.getInstance().service.getCommentsCount(atcode, "media", parentId, new retrofit.Callback<CommentCountResponse>() {
            @Override
            public void success(CommentCountResponse commentCountResponse, Response response) {

                TextView tvCommentCount = (TextView) findViewById(R.id.tvCantComments);

                // Example: comment_count {"42": 7} for parentId "42" shows "7"; if the id is
                // absent or the layout has no tvCantComments, the text stays as it is.
                if (tvCommentCount != null && commentCountResponse.comment_count.has(parentId)) {
                    tvCommentCount.setText(String.format("%d", commentCountResponse.comment_count.get(parentId).getAsInt()));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("LoadCommentError", error +"");
            }
        });
    }

    protected void openComment(String parentId) {
        // The layout must contain ivCommentClose and comment_popup; both are looked up on every
        // open and the close listener is replaced each time.
        isCommentOpened = true;

        final ImageView ivCommentClose = (ImageView) findViewById(R.id.ivCommentClose);
        final View view = findViewById(R.id.comment_popup);

        ivCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCommentOpened = false;
                // Animates the panel downward over 300 ms and sets it GONE only when the animation
                // ends, so it stays drawn while moving.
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
            ListCommentsFragment listCommentsFragment = ListCommentsFragment.newInstance("media", parentId, atcode);
            // commitAllowingStateLoss lets the swap happen even after the activity saved its
            // state, though the change is then not kept if that state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameComment, listCommentsFragment).commitAllowingStateLoss();
            // Slides the panel back to translation 0; it becomes VISIBLE only once the animation
            // ends.
            view.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e1) {
            // Errors from creating or committing the fragment are logged and the panel is not
            // animated, while isCommentOpened is already true.
            Log.e("GSFM_ERROR", e1.getMessage());
        }
    }



    protected void setVisibilityActionButton(Atcode atcode, String configType, View actionButton){
        // An absent or false key leaves the button untouched; getAsBoolean expects a JSON boolean
        // value.
        if (atcode.config.has(configType)) {
            if (atcode.config.get(configType).getAsBoolean()) {
                actionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void loadLikes(String parentId) {
        // The likes endpoint takes a list of ids, so the single id is wrapped; only the first
        // returned entry is used.
        final List<String> parentIds = new ArrayList<>();
        parentIds.add(parentId);
        Iamat.getInstance(this).getLikes( atcode, "media", parentIds, new retrofit.Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                if (!likeResponse.likes.isEmpty()) {

                    LikeResponse.Like like = likeResponse.likes.get(0);

                    currentMedia.setLikes(like);

                    ImageView iv_like = (ImageView)findViewById(R.id.iv_like);
                    TextView tvCantLikes = (TextView)findViewById(R.id.tvCantLikes);

                    tvCantLikes.setText(String.valueOf( like.up));
                    // The icon is reset to the plain drawable first, so a liked icon from an
                    // earlier response is cleared when me is no longer "like".
                    iv_like.setImageDrawable(getResources().getDrawable(R.drawable.like_btn));


                    Log.d("LikeResponse",like.me +"");


                    // Only "like" shows the liked icon; an empty value, "none" or any other value
                    // keeps the plain one.
                    if (!like.me.isEmpty() && !like.me.equals("none")) {
                        if (like.me.equals("like")) {
                            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.like_btn_liked));
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Closes the socket from connectToSocket using the same tag and the atcode held at stop
        // time.
        SocketSingleton.getInstance(atcode).stop("PhotosDetailActivity");


    }


    public void shareUrl(String url) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // With a null or empty url no activity is started.
        if (url != null && !url.isEmpty()) {

            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(shareIntent);
        }
    }
}

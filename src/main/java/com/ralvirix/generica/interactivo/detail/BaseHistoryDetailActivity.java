/*
 * Shows the detail screen for one history item and keeps its like count, comment count and share
 * link in step with the server. A subclass must set historyItem, atcode and the three button
 * fields before it calls connectToSocket, configureButtons, loadLikes or getCantComments, because
 * each of them reads those fields. A socket "new_comment" event for the shown item refetches the
 * comment count. A like click goes through putLike, and its success reloads the likes through
 * loadLikes. The comment popup opens through openComment and closes with its close icon or the
 * back key, and isCommentOpened tracks which state it is in.
 */
package com.ralvirix.generica.interactivo.detail;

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
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.socketIO.SocketSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseHistoryDetailActivity extends AppCompatActivity {
    /**
     * Subclasses assign these views. configureButtons only ever switches them to VISIBLE, except
     * for the share button, so their starting visibility comes from the subclass.
     */
    public View btnShare;
    public View btnComment;
    public View btnLike;
    protected HistoryItem historyItem;
    protected String atcode;
    /**
     * Share template taken from the atcode config "share_url". It stays null until
     * configureButtons succeeds, and it becomes empty when the key is missing.
     */
    String shareLink;
    /**
     * True while the comment popup is shown. onBackPressed reads it to close the popup instead of
     * leaving the screen.
     */
    boolean isCommentOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The socket is a per-atcode singleton started under the tag "HistoryDetailActivity", and
     * onStop stops it under the same tag.
     */
    protected void connectToSocket(String atcode) {
        SocketSingleton.getInstance(atcode).start("HistoryDetailActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");
        SocketSingleton.getInstance(atcode).setEventReceiver("new_comment", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(final String eventJson) {

                // The handler shows a Toast and leads to view updates, so its work is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(BaseHistoryDetailActivity.this, "new Comment", Toast.LENGTH_LONG).show();
                            JsonObject jsEvent = new Gson().fromJson(eventJson, JsonObject.class);

                            // The event is expected to look like {"args":{"parentId":"X"}}. The
                            // count is refetched only when X equals historyItem.id, and events for
                            // other items are ignored.
                            if (jsEvent != null && jsEvent.has("args")) {
                                JsonObject jsArgs = jsEvent.getAsJsonObject("args");
                                if (jsArgs != null && jsArgs.has("parentId")) {
                                    if (jsArgs.get("parentId").getAsString().equals(historyItem.id))
                                        getCantComments(historyItem.id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the atcode info asynchronously. On success with a non-null config, it stores the
     * share template and reveals each button whose config flag is true.
     */
    protected void configureButtons() {
        Iamat.getInstance(this).getAtcodeInfo(this, atcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if (atcode.config != null) {

                    shareLink = getShareUrl(atcode.config);

                    setVisibilityActionButton(atcode, "global_share", btnShare);
                    setVisibilityActionButton(atcode, "global_comments", btnComment);
                    setVisibilityActionButton(atcode, "global_likes", btnLike);

                    // This runs after the flag checks, so a missing share_url hides the share
                    // button even when global_share is true.
                    btnShare.setVisibility(shareLink.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            // On error the buttons keep the visibility the subclass gave them.
            @Override
            public void OnError(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Sends one like or unlike for the given type and parent id, and isLike is passed through
     * unchanged.
     */
    protected void putLike(String type, String parentId, boolean isLike) {
        Iamat.getInstance(this).putLike(atcode, isLike, type, parentId, new Callback<LikePutResponse>() {

            @Override
            public void success(LikePutResponse likePutResponse, Response response) {
                // A history or media like reloads the shown item's history likes. On failure the
                // like views stay as they were.
                loadLikes(historyItem.id);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Skips null or empty ids. The response's comment_count is keyed by parent id, so a reply
     * {"abc": 4} for id "abc" sets the label to "4". A reply without that key leaves the label
     * unchanged.
     */
    protected void getCantComments(final String parentId) throws JSONException {
        Log.d("loadComment", "id: " + parentId + " type: media " + "Atcode: " + atcode);

        if (parentId != null && !parentId.isEmpty()) {
            IamatServerApi.getInstance().service.getCommentsCount(atcode, "history", parentId, new Callback<CommentCountResponse>() {
                @Override
                public void success(CommentCountResponse commentCountResponse, Response response) {
                    TextView tvCommentCount = (TextView) findViewById(R.id.tvCantComments);
                    if (tvCommentCount != null && commentCountResponse.comment_count.has(parentId))
                        tvCommentCount.setText(String.format("%d", commentCountResponse.comment_count.get(parentId).getAsInt()));
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("LoadCommentError", "" + error);
                }
            });
        }
    }

    /**
     * Marks the popup open and wires its close icon. It then puts a fresh comment list for this
     * history id into frameComment and slides the popup to translationY 0, making it VISIBLE when
     * the animation ends.
     */
    protected void openComment(String parentId) {
        isCommentOpened = true;
        ImageView ivCommentClose = (ImageView) findViewById(R.id.ivCommentClose);
        final View view = findViewById(R.id.comment_popup);
        ivCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCommentOpened = false;
                // Slides the popup down by its own height before hiding it. openComment later
                // animates it back to 0.
                view.animate()
                        .translationY(0)
                        .translationYBy(view.getHeight())
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                view.setVisibility(View.GONE);
                            }
                        });
            }
        });
        try {
            ListCommentsFragment listFragment = ListCommentsFragment.newInstance("history", parentId, atcode);
            // commitAllowingStateLoss lets the commit run even after the activity state has been
            // saved, when a plain commit would throw.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameComment, listFragment)
                    .commitAllowingStateLoss();

            view.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Log.e("GSFM_ERROR", e.getMessage());
        }
    }

    /**
     * Only reveals, never hides. A flag that is missing or false leaves the button as it was, for
     * example GONE when the subclass hid it first.
     */
    protected void setVisibilityActionButton(Atcode atcode, String configType, View actionButton) {
        if (atcode.config.has(configType) && atcode.config.get(configType).getAsBoolean())
            actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "" when the key is absent. An empty result hides the share button and makes shareUrl
     * send no link text.
     */
    private String getShareUrl(JsonObject config) {
        return config.has("share_url") ? config.get("share_url").getAsString() : "";
    }

    /**
     * Asks for likes of a single "history" id and uses only the first entry. That entry replaces
     * historyItem.like, which the like button reads to decide between like and unlike. The count
     * label shows like.up, and the icon is reset first and then switched to the liked drawable
     * only when me is "like". An empty list leaves the previous state.
     */
    protected void loadLikes(String parentId) {
        List<String> parentIds = new ArrayList<>();
        parentIds.add(parentId);
        Iamat.getInstance(this).getLikes(atcode, "history", parentIds, new Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                if (!likeResponse.likes.isEmpty()) {
                    LikeResponse.Like like = likeResponse.likes.get(0);
                    historyItem.like = like;
                    ImageView ivLike = (ImageView) findViewById(R.id.iv_like);
                    TextView tvCantLikes = (TextView) findViewById(R.id.tvCantLikes);
                    tvCantLikes.setText(String.valueOf(like.up));
                    ivLike.setImageDrawable(getResources().getDrawable(R.drawable.like_btn));
                    Log.d("LikeResponse", "" + like.me);
                    if (!like.me.isEmpty() && !like.me.equals("none") && like.me.equals("like"))
                        ivLike.setImageDrawable(getResources().getDrawable(R.drawable.like_btn_liked));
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
        Log.d("HistoryDetailActivity", "onStop");
        SocketSingleton.getInstance(atcode).stop("HistoryDetailActivity");
    }

    /**
     * The popup is hidden at once here, without the slide-out animation the close icon uses.
     */
    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");
        if (isCommentOpened) {
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills the ${atcode} and ${id} placeholders. For example, "/${atcode}/item/${id}" with atcode
     * "abc" and id "7" gives "/abc/item/7". Without a template the send intent is still started,
     * but it carries no text.
     */
    public void shareUrl(String id) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (shareLink != null && !shareLink.isEmpty()) {
            String link = shareLink.replace("${atcode}", atcode).replace("${id}", id);
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        }
        startActivity(shareIntent);
    }
}

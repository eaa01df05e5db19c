/*
 * Shows the comments of one item, with their replies, and lets the user add a comment or a reply.
 * onCreate reads type, parentId and atcode from the intent, styles the toolbar, and calls
 * loadComments, which fetches the list and rebuilds the rows. The comment button and each row's
 * reply controls set mReplyTo and open a dialog. The dialog calls postComment or postReply
 * depending on whether mReplyTo is empty, and both reload the whole list on success. A socket for
 * the atcode is started on create and restart and stopped on stop.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.core.CommentPost;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.SyncTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListCommentActivity extends AppCompatActivity {
    /**
     * Filled in by loadComments the first time it runs with a usable parent id. It stays null if
     * that id is null or empty, and every later refresh reuses it.
     */
    LinearLayout container_comments;
    /**
     * mType goes into every getComments, postComment and postReply call. mReplyTo holds the _id of
     * the comment being answered, or the empty string for a new top-level comment; the dialog's
     * buttons reset it to empty after each use.
     */
    String mType, mReplyTo;
    String atcodeName;
    /**
     * Built anew for each top-level row in getViewItemComment and then reused for that row's
     * replies in loadRepuestas, so it is always set before any reply is drawn.
     */
    DisplayImageOptions commentImageOptions;
    String mParentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_comment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // All three extras are read first because setupToolbar, loadComments and connectToSocket
        // depend on atcodeName, and the fetch also needs type and parentId.
        Bundle b = getIntent().getExtras();
        mType = b.getString("type");
        mParentId =  b.getString("parentId");
        atcodeName = b.getString("atcode");

        setupToolbar();
        try {
            loadComments(mParentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registers the socket event handlers and starts the connection under the tag
        // ListCommentActivity; onStop stops it and onRestart starts it again.
        connectToSocket(atcodeName);
    }

    protected void setupToolbar() {

        // Setup the toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);


        // The header color arrives asynchronously. Until then, or on error, the action bar keeps
        // its theme color. header_color must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; a malformed value is logged and the theme color is kept.
        Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if(atcode.style != null && atcode.style.header_color != null) {

                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(atcode.style.header_color));
                        ab.setBackgroundDrawable(colorDrawable);
                    } catch (IllegalArgumentException e) {
                        Log.e("ListComment", "header_color: " + atcode.style.header_color, e);
                    }
                }
            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });

        // Kept as a final local so the anonymous listener can reach the activity, which makes the
        // up arrow behave exactly like the back button.
        final Activity activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    protected void loadComments(final String detalleid) throws JSONException {
        Log.d("LoadComment", "Detalleid: " + detalleid);
        // With no parent id nothing is fetched, the container is never looked up and the comment
        // button gets no listener, so the screen stays as laid out.
        if (detalleid == null || detalleid.isEmpty()) return;
        container_comments = (LinearLayout) findViewById(R.id.container_comments);

        IamatServerApi.getInstance().service.getComments(atcodeName, mType, detalleid, new Callback<CommentResponse>() {
            @Override
            public void success(CommentResponse commentResponse, Response response) {

                Log.d("LoadComment", ""+response);
                // The button's listener is attached only after a successful fetch, so tapping it
                // before the first response, or after a failed one, does nothing. Its empty
                // mReplyTo makes the dialog post a top-level comment.
                TextView btnComment = (TextView) findViewById(R.id.btn_comment);
                btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReplyTo = "";
                        openPopupCommentPost();
                    }
                });

                ArrayList<CommentResponse.Comment> comments = commentResponse.comments;
                // Old rows are cleared only when the response has at least one comment; an empty
                // list leaves whatever the container already shows.
                if (comments.size() > 0) {
                    container_comments.removeAllViews();
                }
                for (final CommentResponse.Comment comment : commentResponse.comments) {
                    View itemComment = getViewItemComment(comment);
                    container_comments.addView(itemComment);
                }
                TextView commentCount = (TextView) findViewById(R.id.tvCantComments);
                // The count is concatenated into the format string and only the title goes through
                // %s. With a title string of Comments and three comments, the header reads
                // Comments (3).
                commentCount.setText(String.format(Locale.getDefault(), "%s (" + commentResponse.comments.size() +")", getString(R.string.title_comments)));

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("LoadCommentError", "" +error);
            }
        });
    }

    @NonNull
    private View getViewItemComment(final CommentResponse.Comment comment) {
        View itemComment = getLayoutInflater().inflate(R.layout.item_comment, null);

        TextView tvUserName = (TextView) itemComment.findViewById(R.id.tvUserName);
        TextView tvComment = (TextView) itemComment.findViewById(R.id.tvComment);
        ImageView ivAvatar = (ImageView) itemComment.findViewById(R.id.ivAvatar);

        TextView tvResponder = (TextView) itemComment.findViewById(R.id.tvResponder);
        ImageView ivResponder = (ImageView) itemComment.findViewById(R.id.ivResponder);
        LinearLayout container_respuestas = (LinearLayout) itemComment.findViewById(R.id.container_respuestas);

        // Images are scaled exactly to the view and kept in the disk cache only, not in memory; an
        // empty URI would show the anonymous avatar.
        commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        tvComment.setText(comment.comment);
        // Without userData, the name and avatar are left as the layout defines them. Anonymous
        // users show the localized anonymous label instead of their name, and an avatar is
        // requested only for a non-empty photo_url.
        if (comment.userData != null) {
            tvUserName.setText(comment.userData.anonymous ? getString(R.string.comment_anonymous_user) : comment.userData.name);
            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageHelper.getImage(this, comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }

        // The text and the icon do the same thing: they store this comment's _id as the reply
        // target and open the dialog, which then calls postReply.
        tvResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Comment", "1");
                mReplyTo = comment._id;
                openPopupCommentPost();
            }
        });
        ivResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Comment", "2");
                mReplyTo = comment._id;
                openPopupCommentPost();
            }
        });

        // The reply container is emptied first and hidden when there are no replies, so a new row
        // never shows empty reply space.
        container_respuestas.removeAllViews();
        if(comment.replies != null && !comment.replies.isEmpty()){
            container_respuestas.setVisibility(View.VISIBLE);
            for (CommentResponse.Comment respuesta : comment.replies) {
                loadRepuestas(container_respuestas, respuesta);
            }
        } else {
            container_respuestas.setVisibility(View.GONE);
        }

        return itemComment;
    }

    /**
     * Renders one reply into the parent row's container using the include_comment layout. It has
     * no reply controls and does not descend into the reply's own replies, so nesting stops at one
     * level. It relies on commentImageOptions having been built by getViewItemComment.
     */
    private void loadRepuestas(LinearLayout container_respuestas, CommentResponse.Comment comment) {

        View commentView = getLayoutInflater().inflate(R.layout.include_comment, null);
        TextView tvComment = (TextView) commentView.findViewById(R.id.tvComment);
        tvComment.setText(comment.comment);


        if (comment.userData != null) {
            String s = comment.userData.anonymous ? getString(R.string.comment_anonymous_user) : comment.userData.name;
            TextView tvUserName = (TextView) commentView.findViewById(R.id.tvUserName);
            tvUserName.setText(s);

            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageView ivAvatar = (ImageView) commentView.findViewById(R.id.ivAvatar);
                ImageHelper.getImage(this,comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }
        container_respuestas.addView(commentView);
    }

    /**
     * Sends a new top-level comment for the current parent, using the same atcode and type as the
     * list fetch.
     */
    private void postComment(String message){
        CommentPost commentPost = new CommentPost();
        commentPost.comment = message;
        Log.d("Comment_ParentId", ""+mParentId);

        // On success the whole list is fetched again rather than the returned comment being
        // inserted. On failure a message is shown.
        IamatServerApi.getInstance().service.postComment(atcodeName, mType, mParentId, commentPost, new Callback<CommentResponse.Comment>() {

            @Override
            public void success(CommentResponse.Comment comment, Response response) {
                try {
                    Log.d("Comment_Succes", "OK");
                    loadComments(mParentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Comment_Error", ""+error);
                Toast.makeText(ListCommentActivity.this, "No se pudo enviar el comentario", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * mReplyTo is read here, synchronously, while the request is built. The dialog clears it only
     * after this method returns, so the target id reaches the request intact. On success the list
     * is reloaded; on failure a toast is shown.
     */
    private void postReply(String message){
        CommentPost commentPost = new CommentPost();
        commentPost.comment = message;

        IamatServerApi.getInstance().service.postReply(atcodeName, mType, mParentId, mReplyTo, commentPost, new Callback<CommentResponse.Comment>() {

            @Override
            public void success(CommentResponse.Comment commentResponse, Response response) {
                try {
                    loadComments(mParentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Reply_Error", ""+error);
                Toast.makeText(ListCommentActivity.this, "No se pudo enviar la respuesta", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openPopupCommentPost() {
        AlertDialog.Builder alertBuild = new AlertDialog.Builder(this);
        final View customView = getLayoutInflater().inflate(R.layout.comment_text, null);
        alertBuild.setView(customView);

        // Placeholder listeners make the dialog create both buttons. The real handlers are set
        // after show(), because getButton returns the buttons only once the dialog is shown, and a
        // View listener stops the builder's automatic dismiss.
        alertBuild.setPositiveButton(getString(R.string.btn_comentar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        alertBuild.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });

        final AlertDialog dialogComment = alertBuild.create();
        // Asks for the soft keyboard to be visible when the dialog opens, so the user can type
        // straight away.
        dialogComment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogComment.show();

        // Replace the button handlers after show()
        dialogComment.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dialogConfirm", "OK");
                EditText evComment = (EditText) customView.findViewById(R.id.evComment);


                // An empty mReplyTo means a top-level comment; any other value is the _id of the
                // comment being answered.
                if (mReplyTo.isEmpty()) {
                    postComment(evComment.getText().toString());
                }
                else {
                    postReply(evComment.getText().toString());
                }

                // The text field and the reply target are reset after the request starts, so the
                // next dialog begins empty. The dialog is then closed by hand, since the default
                // dismiss no longer runs.
                evComment.setText("");
                mReplyTo = "";
                dialogComment.dismiss();
            }
        });

        dialogComment.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText evComment = (EditText) customView.findViewById(R.id.evComment);
                evComment.setText("");
                mReplyTo = "";
                dialogComment.cancel();
            }
        });
    }

    /*************************************************************************************/
    /**** SOCKET                                                                      ****/
    /*************************************************************************************/
    private void connectToSocket(final String atcode){

        // Handlers are registered on the shared socket object for this atcode before start() is
        // called. Apart from logging, only Subscribed acts: it runs the server time sync when that
        // sync has not finished yet.
        SocketSingleton.getInstance(atcode).setEventReceiver("SocketAlive", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                Log.d("socket", "detalle "+eventJson);
            }
        });
        SocketSingleton.getInstance(atcode).setEventReceiver("Subscribed", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                Log.d("socket", "detalle "+eventJson);
                //needed for the getservertime after subscribe
                if (!SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                    SocketSingleton.getInstance(atcode).Sync(ListCommentActivity.this, new SyncTime.SyncFinishedListener() {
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
                Log.d("socket", "change context =" + eventJson);

            }
        });

        // The connection is tagged ListCommentActivity, and the stop in onStop uses the same tag.
        // The host comes from a string resource, the cookie from IamatServerApi, and the user
        // agent is the literal userAgent.
        SocketSingleton.getInstance(atcode).start("ListCommentActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");
    }

    @Override
    protected void onRestart() {
        Log.d("Lifecycle", "ListCommentActivity.onRestart");
        super.onRestart();

        // onStop stops the socket, so returning to this activity reconnects it and registers the
        // handlers again; the first start happens in onCreate.
        connectToSocket(atcodeName);
    }

    @Override
    protected void onStop() {
        Log.d("Lifecycle", "ListCommentActivity.onStop");
        super.onStop();

        // Stops only this activity's tag on the socket for atcodeName, matching the start in
        // connectToSocket.
        SocketSingleton.getInstance(atcodeName).stop("ListCommentActivity");
    }
}

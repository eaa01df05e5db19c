/*
 * Lists and posts comments for one parent item of an atcode. newInstance stores the type, parent
 * id and atcode, onCreateView reads them, and every onResume fetches the comments through
 * IamatServerApi. The fetch rebuilds container_comments with one row per comment and nested rows
 * for its replies. The reply controls and the comment button set mReplyTo and open a dialog: an
 * empty mReplyTo posts a top-level comment, and otherwise posts a reply to that comment id. After
 * a successful post the list is fetched again, so the screen shows the server's copy rather than a
 * local insert.
 */
package com.ralvirix.generica.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.ralvirix.core.CommentPost;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.interactivo.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListCommentsFragment extends Fragment {
    String atcodeName;
    String mType;
    String mParentId;
    View view;
    LinearLayout container_comments;
    /**
     * Rebuilt for each comment row in getViewItemComment and reused by loadRepuestas. Reply rows
     * are built only after the options for their parent row are set, so the field is never null
     * when replies read it.
     */
    DisplayImageOptions commentImageOptions;
    UserData mUserData;
    String mReplyTo;
    private final int LOGIN = 100;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is kept because loadComments and its callbacks look up their children in
        // it.
        view = inflater.inflate(R.layout.fragment_list_comment, container, false);
        atcodeName = getArguments().getString("atcode");
        mType = getArguments().getString("type");
        mParentId = getArguments().getString("parentId");
        return view;
    }

    public static ListCommentsFragment newInstance(String type, String parentId, String atcode) {
        ListCommentsFragment fragment = new ListCommentsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("parentId", parentId);
        args.putString("atcode", atcode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads on every resume, so returning from another screen refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            loadComments(mParentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void loadComments(String parentId) throws JSONException {
        Log.d("LoadComment", "Detalleid: " + parentId);
        // With a null or empty parent id nothing is fetched, and the layout stays as inflated.
        if(parentId != null) {
            if(!parentId.isEmpty()) {
                container_comments = (LinearLayout) view.findViewById(R.id.container_comments);
                IamatServerApi.getInstance().service
                        .getComments(atcodeName, mType, parentId, new Callback<CommentResponse>() {
                            @Override
                            public void success(CommentResponse commentResponse, Response response) {
                                Log.d("LoadComment", "" + response);

                                // The top-level comment button gets its listener only after a load
                                // succeeds, so before that, tapping it does nothing.
                                TextView btnComment = (TextView) view.findViewById(R.id.btn_comment);
                                btnComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mReplyTo = "";
                                        openPopupCommentPost();

                                    }
                                });

                                // Old rows are removed only when the response has at least one
                                // comment. With zero comments, the container keeps whatever
                                // children it already has.
                                ArrayList<CommentResponse.Comment> comments = commentResponse.comments;

                                //Limpiar layout en caso exita comentarios
                                if(comments.size() > 0)
                                    container_comments.removeAllViews();

                                // Each row is built on its own. A row that throws is logged to
                                // Logcat and Crashlytics and then skipped. The count below still
                                // uses the full list, so 5 comments with one failure show 4 rows
                                // and "Comentarios (5)".
                                for (final CommentResponse.Comment comment : commentResponse.comments) {
                                    try {
                                        View itemComment = getViewItemComment(comment);
                                        container_comments.addView(itemComment);
                                    }catch (Exception ex){
                                        Log.e("LoadComments","Error", ex);
                                        Crashlytics.log(6, "Error", ex.getMessage());

                                    }
                                }

                                TextView commentCount = (TextView) view.findViewById(R.id.tvCantComments);
                                commentCount.setText("Comentarios ("+commentResponse.comments.size()+")");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed fetch is only logged, and the existing rows and count
                                // stay unchanged.
                                Log.e("LoadCommentError", "" + error);
                            }
                        });
            }
        }

    }

    /**
     * Inflates with a null parent, so the root's layout_* attributes in item_comment are not
     * applied; the row gets default params when it is added. Anonymous authors show the
     * comment_anonymous_user string instead of a name. Without a photo_url, the avatar keeps the
     * layout's image. Both reply controls target this comment's _id. Reply rows get no click
     * handlers, so replies can only be made to top-level comments.
     */
    @NonNull
    private View getViewItemComment(final CommentResponse.Comment comment) {
        View itemComment = getActivity().getLayoutInflater().inflate(R.layout.item_comment, null);
        TextView tvUserName = (TextView) itemComment.findViewById(R.id.tvUserName);
        TextView tvComment = (TextView) itemComment.findViewById(R.id.tvComment);
        ImageView ivAvatar = (ImageView) itemComment.findViewById(R.id.ivAvatar);

        TextView tvResponder = (TextView) itemComment.findViewById(R.id.tvResponder);
        final ImageView ivResponder = (ImageView) itemComment.findViewById(R.id.ivResponder);
        LinearLayout container_respuestas = (LinearLayout) itemComment.findViewById(R.id.container_respuestas);

        commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        tvComment.setText(comment.comment);

        if (comment.userData != null) {
            tvUserName.setText((comment.userData.anonymous ? getString(R.string.comment_anonymous_user) : comment.userData.name));

            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageHelper.getImage(getActivity(), comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }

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


        // Clears any children the item layout declares in the replies container before adding
        // reply rows.
        container_respuestas.removeAllViews();

        if(comment.replies != null && !comment.replies.isEmpty()) {
            container_respuestas.setVisibility(View.VISIBLE);

            for (CommentResponse.Comment respuesta : comment.replies) {
                loadRepuestas(container_respuestas, respuesta);
            }
        }else{
            container_respuestas.setVisibility(View.GONE);
        }

        return itemComment;
    }

    /**
     * Builds one reply row and appends it. When userData is null, the name and avatar keep their
     * layout defaults.
     */
    private void loadRepuestas(LinearLayout container_respuestas, CommentResponse.Comment comment) {

        View commentView = getActivity().getLayoutInflater().inflate(R.layout.include_comment, null);
        TextView tvComment = (TextView) commentView.findViewById(R.id.tvComment);
        tvComment.setText(comment.comment);

        if (comment.userData != null) {
            String userName = comment.userData.anonymous ? getString(R.string.comment_anonymous_user) : comment.userData.name;

            TextView tvUserName = (TextView) commentView.findViewById(R.id.tvUserName);
            tvUserName.setText(userName);

            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageView ivAvatar = (ImageView) commentView.findViewById(R.id.ivAvatar);
                ImageHelper.getImage(getActivity(), comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }

        container_respuestas.addView(commentView);
    }

    /**
     * Posts the text as a top-level comment under mParentId and reloads the whole list on success.
     */
    private void postComment(String commentText){
        CommentPost commentPost = new CommentPost();
        commentPost.comment = commentText;
        Log.d("Comment_ParentId", "" + mParentId);

        IamatServerApi.getInstance().service
                .postComment(atcodeName, mType, mParentId, commentPost, new Callback<CommentResponse.Comment>() {
                    @Override
                    public void success(CommentResponse.Comment commentResponse, Response response) {
                        try {
                            Log.d("Comment_Succes","OK");
                            loadComments(mParentId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Comment_Error", "" + error);
                        // The failure can arrive after the fragment has left its activity. The
                        // toast is skipped then, because it needs a context.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No se pudo enviar el comentario", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The server call is built from mReplyTo when this method runs. That happens before the dialog
     * resets the field to "", so the reply keeps its target.
     */
    private void postReply(String commentText){
        CommentPost commentPost = new CommentPost();
        commentPost.comment = commentText;

        IamatServerApi.getInstance().service
                .postReply(atcodeName, mType, mParentId, mReplyTo, commentPost, new Callback<CommentResponse.Comment>() {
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
                        Log.e("Reply_Error", "" + error);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No se pudo enviar la respuesta", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void openPopupCommentPost() {
        mUserData = Iamat.getInstance(getActivity()).getUser(getActivity());
        openPopup();
    }

    /**
     * The builder's button listeners are empty. The real handlers are attached after show(),
     * because getButton returns null before the dialog is shown. Setting them directly on the
     * buttons also replaces the automatic dismiss, so the dialog stays open when the text is
     * rejected.
     */
    private void openPopup() {
        AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());

        final View customView = getActivity().getLayoutInflater().inflate(R.layout.comment_text, null);
        alertBuild.setView(customView);

        alertBuild.setPositiveButton("Comentar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertBuild.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final AlertDialog dialogComment = alertBuild.create();
        // Asks for the soft keyboard to open together with the dialog.
        dialogComment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogComment.show();

        dialogComment.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("dialogConfirm", "OK");

                EditText evComment = (EditText) customView.findViewById(R.id.evComment);

                // Text that is only whitespace, such as "   ", trims to empty: a toast appears and
                // the dialog stays open. Accepted text is sent without trimming.
                if(!evComment.getText().toString().trim().isEmpty()) {

                    if (mReplyTo.isEmpty()) {
                        postComment(evComment.getText().toString());
                    } else {
                        postReply(evComment.getText().toString());
                    }

                    // Clears the field and the reply target after the post call has been made,
                    // then closes the dialog.
                    evComment.setText("");
                    mReplyTo = "";
                    dialogComment.dismiss();
                }else{
                    Toast.makeText(getActivity(), "El comentario no puede ser vacio", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel discards the typed text and the reply target, so the next opening starts fresh.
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

}

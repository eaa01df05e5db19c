/*
 * onCreate reads the parent id, user data, atcode, type and reply target from the extras. It then
 * builds the toolbar, wires the publish button, shows the user's name and rounded avatar, and
 * starts the socket for the atcode. The publish button calls postReply when replyTo is set and
 * postComment otherwise. Both send the text in etComment through IamatServerApi's service and
 * handle the outcome in Retrofit callbacks.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.CommentPost;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.generica.model.User;
import com.ralvirix.socketIO.SocketSingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Writes a comment, or a reply when a "replyTo" extra is present, for the atcode in the extras.
 * The activity finishes once the post succeeds; on failure it shows a message and stays open.
 */
public class CommentActivity extends AppCompatActivity {
    /**
     * Defaults to "" when the "parentId" extra is absent, so a post without a parent sends an
     * empty id.
     */
    private String mParentId;
    User mUserData;
    private String mAtcode;
    private String mType;
    ImageView userAvatar;
    EditText etComment;
    TextView userName;
    /**
     * When non-null, the publish button calls postReply instead of postComment.
     */
    private String mReplyTo;

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() is used without a null check, so the launching intent must carry extras.
        Bundle b = getIntent().getExtras();
        mParentId = b.getString("parentId", "");
        mUserData = (User)b.getSerializable("userData");
        mAtcode = b.getString("atcode");
        mType = b.getString("type");
        mReplyTo = b.getString("replyTo");
        setupToolbar();
        initView();
        loadUserInfo();
        connectToSocket(mAtcode);
    }

    private void connectToSocket(String atcode) {
        // Starts the socket for this atcode under the "CommentActivity" key, passing the API host
        // string, the current cookie string and the fixed text "userAgent".
        SocketSingleton.getInstance(atcode)
                .start("CommentActivity", getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.my_toolbar);
        // setSupportActionBar runs only when the toolbar exists, but the lines below use both the
        // action bar and the toolbar without a check, so the layout must contain my_toolbar.
        if (toolbar!=null) {
            setSupportActionBar(toolbar);
        }
        final ActionBar ab = getSupportActionBar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        // Up navigation goes through onBackPressed, so it behaves like the system back button.
        final Activity activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    private void initView() {
        etComment = (EditText)findViewById(R.id.publicar_texto);
        userAvatar = (ImageView)findViewById(R.id.user_avatar);
        userName = (TextView)findViewById(R.id.user_name);
        findViewById(R.id.publicar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplyTo != null) {
                    postReply();
                } else {
                    postComment();
                }
            }
        });
    }

    private void postComment() {
        CommentPost commentPost = new CommentPost();
        commentPost.comment = etComment.getText().toString() ;
        IamatServerApi.getInstance().service.postComment(mAtcode, mType, mParentId, commentPost, new Callback<CommentResponse.Comment>() {
            @Override
            public void success(CommentResponse.Comment commentResponse, Response response) {
                // The launching intent is returned as the result data, so the caller gets its own
                // extras back with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void failure(RetrofitError error) {

                // On failure a message is shown and the activity stays open, keeping the typed
                // text.
                Toast.makeText(CommentActivity.this, "No se pudo enviar el comentario", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void postReply() {
        CommentPost commentPost = new CommentPost();
        commentPost.comment = etComment.getText().toString() ;

        // Works like postComment but also sends the replyTo id. On failure it shows a
        // reply-specific message and leaves the activity open.
        IamatServerApi.getInstance().service.postReply(mAtcode, mType, mParentId, mReplyTo, commentPost, new Callback<CommentResponse.Comment>() {
            @Override
            public void success(CommentResponse.Comment commentResponse, Response response) {
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void failure(RetrofitError error) {

                Toast.makeText(CommentActivity.this, "No se pudo enviar la respuesta", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void loadUserInfo() {
        // Without user data, the name and avatar views keep whatever the layout gives them.
        if (mUserData != null) {
            userName.setText(mUserData.name);

            // The avatar is drawn rounded with radius 100 and downsampled by powers of two. It is
            // cached on disk but not in memory, and the anonymous-user drawable is shown when the
            // URL is empty.
            DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                    .cacheInMemory(false)
                    .cacheOnDisk(true).build();
            ImageHelper.getImage(this,mUserData.avatar, userAvatar,commentImageOptions);

        }
    }
}

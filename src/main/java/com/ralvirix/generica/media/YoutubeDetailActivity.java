/*
 * Plays a YouTube item in a YouTubePlayerFragment, showing its caption, description and the like,
 * comment and share actions from the base detail activity. onCreate reads the media and code
 * extras, connects the socket, wires the views, then starts player initialization with the API key
 * from resources. This activity is the initialization listener. On success it loads the item's
 * video id, which starts playback. On failure it shows a recovery dialog or a toast. Back closes
 * an open comment popup before leaving.
 */
package com.ralvirix.generica.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.generica.media.model.Youtube;

import org.json.JSONException;

public class YoutubeDetailActivity extends BaseMediaDetailActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the recovery error dialog.
     */
    static final int RECOVERY_DIALOG_REQUEST = 101;


    /**
     * onCreate casts the media extra to Youtube, so only Youtube items should be passed here.
     */
    public static Intent getCallingIntent(Context context, IMedia currentMedia, String atcode) {
        Intent i = new Intent(context, YoutubeDetailActivity.class);
        i.putExtra("media", currentMedia);
        i.putExtra("atcode", atcode);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_detail);

        Bundle b = getIntent().getExtras();
        currentMedia = (Youtube) b.getSerializable("media");
        atcode = b.getString("atcode");

        connectToSocket(atcode);
        initViews();
        playYoutube();
    }

    private void initViews(){
        // Seeds a zero-count like with state "none" so the like handler has a value before
        // loadLikes answers.
        currentMedia.setLikes(new LikeResponse.Like(currentMedia.getMediaId(), 0, 0, "none"));

        TextView tvCaption = (TextView) findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        btnShare = findViewById(R.id.btn_share);
        btnComment  = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);

        if(currentMedia.getCaption() != null && !currentMedia.getCaption().isEmpty())
            tvCaption.setText(currentMedia.getCaption());
        else
            tvCaption.setVisibility(View.GONE);

        // The description is hidden when null or empty, the same as the caption.
        if(((Youtube)currentMedia).description != null && ! ((Youtube)currentMedia).description.isEmpty())
            tvDescription.setText( ((Youtube)currentMedia).description);
        else
            tvDescription.setVisibility(View.GONE);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the item's url field; playback uses the separate id in its data.
                shareUrl(((Youtube)currentMedia).url);
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putLike("media", currentMedia.getMediaId(), !currentMedia.getLike().me.equals("like"));
            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(currentMedia.getMediaId());
            }
        });

        configureButtons();

        loadLikes(currentMedia.getMediaId());
        // A JSONException here is only printed; the rest of the view setup is already done.
        try {
            getCantComments(currentMedia.getMediaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void playYoutube() {
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The fragment must exist in the layout; initialization is asynchronous and reports back
        // through the two listener methods below.
        youTubePlayerFragment.initialize(getString(R.string.google_api_key), this);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player was restored it keeps its own state, so loading again would restart the
        // video; loadVideo starts playback, unlike cueVideo.
        if (!wasRestored) {
            String id = ((Youtube.YoutubeData)currentMedia.getData()).id;
            youTubePlayer.loadVideo(id); // for auto play

        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable causes get the library's dialog; others show error_player, formatted with
        // the reason's text, as a long toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");
        // An open comment popup is closed first; only a second back press leaves the activity.
        if(isCommentOpened){
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = false;
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * Shows a YouTube history item. onCreate reads the item and atcode from the intent, connects the
 * socket and fills the title, description and the share, like and comment buttons. It then
 * initializes the YouTubePlayerFragment from the layout with the app's API key. The player reports
 * back through the OnInitializedListener methods: on success it loads the item's video id, and on
 * failure it offers the library's recovery dialog or shows a toast.
 */
package com.ralvirix.generica.interactivo.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;

import org.json.JSONException;

public class YoutubeHistoryDetailActivity extends BaseHistoryDetailActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the YouTube recovery dialog.
     */
    static final int RECOVERY_DIALOG_REQUEST = 101;

    /**
     * Uses the same extra keys that onCreate reads, and the item is read back with
     * getSerializable.
     */
    public static Intent getCallingIntent(Context context, HistoryItem video, String atcode) {
        Intent intent = new Intent(context, YoutubeHistoryDetailActivity.class);
        intent.putExtra("medias", video);
        intent.putExtra("atcode", atcode);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_detail);


        Bundle b = getIntent().getExtras();

        historyItem = (HistoryItem) b.getSerializable("medias");
        atcode = b.getString("atcode");

        // Views are built before playYoutube, which needs the youtube_fragment from
        // activity_youtube_detail.
        connectToSocket(atcode);

        initViews();
        playYoutube();
    }

    private void initViews() {
        // Like state starts at zero counts and "none", so the first like click sends true.
        historyItem.like = new LikeResponse.Like(historyItem.id, 0, 0, "none");

        TextView tvCaption = (TextView) findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);


        btnShare = findViewById(R.id.btn_share);
        btnComment = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        tvCaption.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);

        // Title and description are handled separately, and each is shown only for YoutubeModel
        // data when its text is non-empty.
        if (historyItem != null && historyItem.data instanceof YoutubeModel) {

            if(!((YoutubeModel) historyItem.data).getTitle().isEmpty()) {
                tvCaption.setVisibility(View.VISIBLE);
                tvCaption.setText(((YoutubeModel) historyItem.data).getTitle());
            }
            if(!((YoutubeModel) historyItem.data).getDescription().isEmpty()) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(((YoutubeModel) historyItem.data).getDescription());
            }

        }


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl(historyItem.id);
            }
        });


        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (historyItem != null) {
                    // true unless the current state is exactly "like".
                    boolean z = !historyItem.like.me.equals("like");

                    putLike("history", historyItem.id, z);

                    // A media like is sent only for VideoModel data, so YoutubeModel data sends
                    // just the history like.
                    if (historyItem.data instanceof VideoModel) {
                        putLike("media", ((VideoModel) historyItem.data).id, z);
                    }

                }

            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComment(historyItem.id);
            }
        });

        configureButtons();

        loadLikes(historyItem.id);
        // A JSONException here is only printed and does not stop setup.
        try {
            getCantComments(historyItem.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void playYoutube() {

        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        // Initialization is asynchronous, and the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerFragment.initialize(getString(R.string.google_api_key), this);

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its own state, so only a fresh player gets loadVideo. The cast
        // assumes the item's data is a YoutubeModel.
        if (!wasRestored) {
            String id = ((YoutubeModel) historyItem.data).data.id;
            youTubePlayer.loadVideo(id);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's dialog; other errors show error_player formatted
        // with the result's toString text.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}

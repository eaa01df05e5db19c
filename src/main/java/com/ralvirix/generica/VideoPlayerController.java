package com.ralvirix.generica;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ralvirix.generica.controller.VideoPlayer;

import java.util.List;

/**
 * Plays a content video after its pre-roll ad. play() first asks for the ad of the ad tag; while
 * the ad runs the player and its extra views (the fullscreen button) are hidden. When the ad ends,
 * or when there is no ad to show, the content video plays in the player, and the progress bar
 * shows until playback starts.
 */
public class VideoPlayerController {

    private static final String TAG = "VideoPlayerController";

    private final Context mContext;
    private final VideoPlayer mVideoPlayer;
    private final ViewGroup mAdUiContainer;
    private final String mAdTagUrl;
    private final ProgressBar mProgressBar;
    private final List<View> mExtraViews;
    private String mContentVideoUrl;
    private boolean mIsAdDisplayed;

    public VideoPlayerController(Context context, VideoPlayer videoPlayer, ViewGroup adUiContainer,
                                 String adTagUrl, ProgressBar progressBar, List<View> extraViews) {
        mContext = context;
        mVideoPlayer = videoPlayer;
        mAdUiContainer = adUiContainer;
        mAdTagUrl = adTagUrl;
        mProgressBar = progressBar;
        mExtraViews = extraViews;

        mVideoPlayer.addPlayerCallback(new VideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                hideProgress();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
                hideProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
    }

    public void setContentVideo(String videoPath) {
        mContentVideoUrl = videoPath;
    }

    /**
     * Requests the pre-roll ad; the content plays once the ad is over or did not load.
     */
    public void play() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mAdTagUrl == null || mAdTagUrl.isEmpty()) {
            playContent();
            return;
        }
        final PublisherInterstitialAd ad = new PublisherInterstitialAd(mContext);
        ad.setAdUnitId(mAdTagUrl);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mIsAdDisplayed = true;
                setContentViewsVisibility(View.GONE);
                ad.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "no ad (" + errorCode + "), playing content");
                playContent();
            }

            @Override
            public void onAdClosed() {
                mIsAdDisplayed = false;
                playContent();
            }
        });
        ad.loadAd(new PublisherAdRequest.Builder().build());
    }

    private void playContent() {
        if (mIsAdDisplayed || mContentVideoUrl == null) {
            return;
        }
        setContentViewsVisibility(View.VISIBLE);
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        mVideoPlayer.play();
    }

    private void setContentViewsVisibility(int visibility) {
        if (mVideoPlayer instanceof View) {
            ((View) mVideoPlayer).setVisibility(visibility);
        }
        if (mExtraViews != null) {
            for (View view : mExtraViews) {
                view.setVisibility(visibility);
            }
        }
        if (mAdUiContainer != null) {
            mAdUiContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}

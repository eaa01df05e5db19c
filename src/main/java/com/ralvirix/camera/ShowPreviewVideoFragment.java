/*
 * Builds a vertical layout in code with a square video view and two buttons, then plays the video
 * whose path came in the "uri" argument. Accept hands that same path to IOnAcceptVideo, and retry
 * signals IOnRetryVideo. Both listeners are optional and can be set before or after the view
 * exists, because the click handlers read the fields only when pressed.
 */
package com.ralvirix.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvirix.generica.VideoViewCustom;

/**
 * Plays the recorded video with an accept and a retry button.
 */
public class ShowPreviewVideoFragment extends Fragment {

    private IOnAcceptVideo mOnAcceptVideo;
    private IOnRetryVideo mOnRetryVideo;

    /**
     * The path lives in the arguments bundle, so the fragment can rebuild its view from it after
     * being recreated.
     */
    public static ShowPreviewVideoFragment newInstance(String uri) {
        ShowPreviewVideoFragment fragment = new ShowPreviewVideoFragment();
        Bundle args = new Bundle();
        args.putString("uri", uri);
        fragment.setArguments(args);
        return fragment;
    }

    public void setmOnAcceptVideo(IOnAcceptVideo onAcceptVideo) {
        mOnAcceptVideo = onAcceptVideo;
    }

    public void setOnRetryVideo(IOnRetryVideo onRetryVideo) {
        mOnRetryVideo = onRetryVideo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String uri = getArguments().getString("uri");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        // The view is a square whose side is the screen width in pixels, for example 1080 x 1080
        // on a 1080-pixel-wide display.
        int width = getResources().getDisplayMetrics().widthPixels;
        VideoViewCustom videoView = new VideoViewCustom(getActivity());
        videoView.setDimensions(width, width);
        root.addView(videoView);

        Button btnAccept = new Button(getActivity());
        btnAccept.setText(R.string.btn_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the path captured when the view was built. Nothing happens if no
                // listener is set.
                if (mOnAcceptVideo != null) mOnAcceptVideo.OnAcceptPicture(uri);
            }
        });
        root.addView(btnAccept);

        Button btnRetry = new Button(getActivity());
        btnRetry.setText(R.string.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no retry listener the tap does nothing.
                if (mOnRetryVideo != null) mOnRetryVideo.OnRetryVideo();
            }
        });
        root.addView(btnRetry);

        // Playback starts as soon as the view is built. No completion or error listener is
        // attached here.
        videoView.setVideoPath(uri);
        videoView.start();
        return root;
    }

    public interface IOnAcceptVideo {
        void OnAcceptPicture(String uriVideo);
    }

    public interface IOnRetryVideo {
        void OnRetryVideo();
    }
}

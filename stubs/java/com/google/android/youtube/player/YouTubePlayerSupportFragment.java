// Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment (YouTube Android Player API,
// not served): a support-library fragment holding a YouTubePlayerView; initialize may come before the
// view exists and then runs when it is made.
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayerView view;
    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new YouTubePlayerView(getActivity());
        if (listener != null) {
            view.initialize(developerKey, listener);
        }
        return view;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.listener = listener;
        if (view != null) {
            view.initialize(developerKey, listener);
        }
    }

    @Override
    public void onDestroyView() {
        view = null;
        super.onDestroyView();
    }
}

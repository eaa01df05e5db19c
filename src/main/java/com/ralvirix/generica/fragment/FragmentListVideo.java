/*
 * Shows one list of videos passed in through the arguments and opens a detail screen for a tapped
 * video. onCreateView inflates the layout and immediately calls loadVideos. That method reads the
 * arguments, binds a VideoAdapter to the RecyclerView and sets its click handler. The wait dialog
 * methods are public and are not called from this class.
 */
package com.ralvirix.generica.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.generica.VideoDetalleActivity;
import com.ralvirix.generica.adapter.VideoAdapter;
import com.ralvirix.generica.model.Video;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentListVideo extends Fragment {

    View view;
    private ArrayList<Video> mVideos;
    private String mAtcode;
    public VideoAdapter mVideoAdapter;
    private ProgressDialog dialog;

    /**
     * Any error while showing is logged and swallowed, which leaves dialog unchanged.
     */
    public void showWaitDialog(String message) {
        try {
            dialog = ProgressDialog.show(getActivity(), "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        } catch (Exception ex) {
            Log.e("HomeFragment", "showWaitDialog", ex);
        }
    }

    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("HomeFragment", "dismissWaitDialog", ex);
        }
    }

    /**
     * Bundles the list as a Serializable under videos, and loadVideos casts it back to an
     * ArrayList of Video.
     */
    public static FragmentListVideo newInstance(String atcodeName, ArrayList<Video> videos) {

        FragmentListVideo f = new FragmentListVideo();

        Bundle args = new Bundle();
        args.putSerializable("videos", videos);
        args.putString("atcodeName", atcodeName);
        f.setArguments(args);

        return f;
    }


    /**
     * Takes the same arguments as the two-argument form plus a filter string under the key filter.
     */
    public static FragmentListVideo newInstance(String atcodeName, ArrayList<Video> videos, String filter) {

        FragmentListVideo f = new FragmentListVideo();

        Bundle args = new Bundle();
        args.putSerializable("videos", videos);
        args.putString("filter",filter);
        args.putString("atcodeName", atcodeName);
        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_list_video,container,false);

        loadVideos();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires view to be inflated and the fragment attached, since it looks up the RecyclerView
     * and uses the activity; it re-reads the arguments on every call.
     */
    public void loadVideos() {

        mVideos = (ArrayList<Video>) getArguments().getSerializable("videos");
        mAtcode = getArguments().getString("atcodeName");

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.videoList);
        // The layout manager gets the application context, while the adapter and the click intents
        // use the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);

        mVideoAdapter = new VideoAdapter(getActivity(), mVideos);
        mVideoAdapter.setClickListener(new VideoAdapter.IRecyclerClickListener(){
            @Override
            public void onClick(int position) {
                Log.d("ClickVideo","YES");
                Intent intent = new Intent(getActivity(), VideoDetalleActivity.class);
                // position indexes mVideos, the same list given to the adapter; the full list goes
                // along as related videos, together with the atcode name.
                intent.putExtra("video", (Serializable) mVideos.get(position));
                intent.putExtra("relacionados", mVideos);
                intent.putExtra("atcodeName", mAtcode);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mVideoAdapter);
        mVideoAdapter.notifyDataSetChanged();

    }
}

/*
 * Shows a list of videos split into one tab per event, with a search mode that filters by speaker.
 * newInstance stores the atcode name and video list in the arguments. onCreateView reads them,
 * keeps a working copy in mVideosSearch and builds the tabs from it. filter rebuilds that copy
 * from the full list and either restores the tabs or hides them and shows a single flat result
 * list. If any setup step throws, an error layout is shown instead.
 */
package com.ralvirix.generica.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.generica.VideoDetalleActivity;
import com.ralvirix.generica.adapter.VideoAdapter;
import com.ralvirix.generica.adapter.ViewPagerAdapter;
import com.ralvirix.generica.model.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class FragmentGroupVideos extends Fragment{

    private View mView;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    private ArrayList<Video> mVideos;
    private ArrayList<Video> mVideosSearch;
    private String mAtcode;

    public static FragmentGroupVideos newInstance(String atcodeName, ArrayList<Video> videos) {
        Log.d("OpenVideoFmt", "YES");
        FragmentGroupVideos f = new FragmentGroupVideos();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putSerializable("videos", videos);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.fragment_group_video, container, false);
            setupTablayout();
            setupToolbar();
            return mView;
        }catch (Exception e){
            Log.d("Error_Set","" + e);
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            return mView;
        }
    }

    protected void setupToolbar()
    {
        // Assumes the host is an AppCompatActivity with a support action bar; otherwise the
        // exception reaches the catch in onCreateView and the error layout is shown.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

        ab.setDisplayShowCustomEnabled(false);
        ab.setTitle("Charlas");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void loadAtcode() {

        mAtcode = getArguments().getString("atcode");
        mVideos = (ArrayList<Video>) getArguments().getSerializable("videos");

        // mVideosSearch starts as a full copy of mVideos; filter later clears and refills it,
        // while mVideos stays the complete source.
        mVideosSearch = new ArrayList<>();
        mVideosSearch.addAll(mVideos);

    }

    private void setupTablayout()
    {

        loadAtcode();

        viewPager = (ViewPager) mView.findViewById(R.id.view_pager_container);

        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);

        setupViewPager(false);

    }

    private void setupViewPager(boolean isSearch) {

        if(!isSearch) {
            mView.findViewById(R.id.videoListSearch).setVisibility(View.GONE);
            mView.findViewById(R.id.list_goup_container).setVisibility(View.VISIBLE);

            // A new adapter is built on each call, so clearing a search replaces every tab
            // fragment rather than reusing the old ones.
            adapter = new ViewPagerAdapter(getChildFragmentManager());

            ArrayList<String> categories = getVideoCategory(mVideosSearch);

            // Collects the videos of each event in order of first appearance; with events A, B, A
            // the tabs are A with two videos and B with one.
            for(String categorie : categories){
                ArrayList<Video> videosXCategoria = new ArrayList<>();
                for(Video video : mVideosSearch){
                    if(video.evento.equals(categorie)){
                        videosXCategoria.add(video);
                    }
                }

                FragmentListVideo fragmentListVideo = FragmentListVideo.newInstance(mAtcode, videosXCategoria);
                adapter.addFrag(fragmentListVideo, categorie);
                adapter.notifyDataSetChanged();
            }


            viewPager.setAdapter(adapter);

            //solo enlaza el tabLayout con el viewPager si hay contenido
            if(mVideosSearch.size() > 0) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }else{
            // In search mode only the tab container is hidden here; loadSerachResult makes the
            // flat list visible.
            mView.findViewById(R.id.list_goup_container).setVisibility(View.GONE);

            loadSerachResult();
        }
    }

    /**
     * Returns each distinct evento once, in the order it first appears, by a linear check against
     * the events already found.
     */
    private ArrayList<String> getVideoCategory(ArrayList<Video> videos){

        ArrayList<String> categories  = new ArrayList<>();
        boolean exist;
        for(Video video : videos){
            exist = false;
            for(String evento: categories){
                if(evento.equals(video.evento)){
                    exist = true;
                    break;
                }
            }
            if(!exist){
                categories.add(video.evento);
            }
        }
        return categories;
    }

    /**
     * Matching is a case-insensitive substring test on orador in the default locale: the input Ro
     * is lowercased to ro and keeps any speaker containing Ro or ro. Videos without a speaker
     * never match. An empty query restores the full list and the tabbed view.
     */
    public void filter(String charText) {


        charText = charText.toLowerCase(Locale.getDefault());

        boolean isSearch = true;

        mVideosSearch.clear();

        if (charText.length() == 0) {
            mVideosSearch.addAll(mVideos);

            isSearch = false;
        } else {
            for (Video video : mVideos) {
                if(video.orador!=null) {
                    if (video.orador.toLowerCase(Locale.getDefault()).contains(charText)) {
                        mVideosSearch.add(video);
                    }
                }
            }
        }

        setupViewPager(isSearch);
    }

    private void loadSerachResult(){

        final RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.videoListSearch);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        Log.d("loadSearch_1", ""+mVideosSearch.size());

        // Adapter creation is posted to the RecyclerView's message queue, so it reads
        // mVideosSearch as it is when the runnable runs, not when it was posted.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("loadSearch_2", ""+mVideosSearch.size());
                final VideoAdapter mVideoAdapter = new VideoAdapter(getActivity(), mVideosSearch);
                mVideoAdapter.setClickListener(new VideoAdapter.IRecyclerClickListener(){
                    @Override
                    public void onClick(int position) {
                        Log.d("ClickVideo","YES");
                        Intent intent = new Intent(getActivity(), VideoDetalleActivity.class);
                        // position is looked up in mVideosSearch as it is at tap time, and the
                        // whole current result list is sent along as related videos.
                        intent.putExtra("video", (Serializable) mVideosSearch.get(position));
                        // A fixed comment parent id is passed only from search results; the
                        // per-category lists in FragmentListVideo send none.
                        intent.putExtra("commentParentId", "55d39076db61660d2800171c");
                        intent.putExtra("relacionados", mVideosSearch);
                        intent.putExtra("atcodeName", mAtcode);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(mVideoAdapter);
            }
    });

    }
}

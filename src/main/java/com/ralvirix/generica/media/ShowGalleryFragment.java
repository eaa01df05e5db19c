/*
 * Builds a tabbed gallery in which each entry of the "items" array in the parameters JSON becomes
 * one ShowMediaFragment tab with its own title, type and tag list. The JSON travels as text in the
 * arguments and is parsed again with Gson when the view is made. The listener setters only store
 * listeners, and each tab copies them when it is created, so they reach the tabs only if set
 * before onCreateView builds the pager.
 */
package com.ralvirix.generica.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.core.Utilities;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class ShowGalleryFragment extends Fragment {
    private RecyclerView mRecycler;
    private View view;
    String mAtcodeName;
    TabLayout tabLayout;

    MediaGridAdapter.OnImageSelectedListener mOnImageSelectedListener;
    MediaGridAdapter.OnYoutubePlayListener mOnYoutubePlayListener;
    MediaGridAdapter.OnVideoMediaPlayListener mOnVideoMediaPlayListener;

    public ShowGalleryFragment() {

    }

    public static ShowGalleryFragment newInstance(String atcode, JsonObject parameters) {
        ShowGalleryFragment f = new ShowGalleryFragment();
        Bundle b = new Bundle();
        b.putString("atcode", atcode);
        // Concatenation turns the JsonObject into its JSON text so it can be stored in the Bundle
        // as a string.
        b.putString("parameters", parameters + "");
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_gallery, container, false);
        // Read before setupTablayout, which passes it to each tab and to the color helper.
        mAtcodeName = getArguments().getString("atcode");

        setupTablayout();

        return view;
    }

    private void setupTablayout() {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager_container);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // 0 is TabLayout.GRAVITY_FILL, so the tabs share the full width.
        tabLayout.setTabGravity(0);
        tabLayout.setupWithViewPager(viewPager);


        Utilities.replaceColor(getActivity(), mAtcodeName, tabLayout, "#ff");
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        String strParameters = getArguments().getString("parameters");
        // Missing or empty parameters, or no "items" key, leave the adapter with no tabs.
        if (strParameters != null && !strParameters.isEmpty()) {
            JsonObject parameters = new Gson().fromJson(strParameters, JsonObject.class);
            if (parameters.has("items")) {
                JsonArray items = parameters.get("items").getAsJsonArray();
                // Tabs follow the order of items. Each item needs string "type" and "title"
                // fields, or the Gson getters throw.
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get(i).getAsJsonObject();

                    ArrayList<String> tags = getTags(item);
                    String type = item.get("type").getAsString();
                    String title = item.get("title").getAsString();

                    ShowMediaFragment fragment = ShowMediaFragment.newInstance(mAtcodeName, tags, type);
                    // Null listeners are skipped, leaving the tab's own field null.
                    if (mOnImageSelectedListener != null) {
                        fragment.setOnImageSelectedListener(mOnImageSelectedListener);
                    }

                    if(mOnYoutubePlayListener != null){
                        fragment.setOnYoutubePlayListener(mOnYoutubePlayListener);
                    }

                    if(mOnVideoMediaPlayListener != null){
                        fragment.setOnVideoMediaPlayListener(mOnVideoMediaPlayListener);
                    }

                    adapter.addFrag(fragment, title);
                }
            }
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Collects the item's "tags" array as strings; an item without the key yields an empty list.
     */
    private ArrayList<String> getTags(JsonObject item) {
        ArrayList<String> tags = new ArrayList<>();
        if (item.has("tags")) {
            JsonArray jsTags = item.getAsJsonArray("tags");
            for (int k = 0; k < jsTags.size(); k++) {
                String tag = jsTags.get(k).getAsString();
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Takes effect only if called before onCreateView, since setupViewPager copies it into each
     * tab then.
     */
    public void setOnImageSelectedListener(MediaGridAdapter.OnImageSelectedListener listener) {
        this.mOnImageSelectedListener = listener;
    }

    public void setOnYoutubePlayListener(MediaGridAdapter.OnYoutubePlayListener listener){
        this.mOnYoutubePlayListener = listener;
    }

    public void setOnVideoMediaPlayListener(MediaGridAdapter.OnVideoMediaPlayListener listener){
        this.mOnVideoMediaPlayListener = listener;
    }

}

/*
 * Shows one gallery tab: it asks the Iamat client for the media of one type that match a set of
 * tags, then lays the results out in a two-column grid. onCreateView reads the arguments stored by
 * newInstance and starts the asynchronous load. The callback turns each JSON entry into an Image,
 * Youtube or Video by its "type" field and hands the list, with any stored listeners, to a
 * MediaGridAdapter. Listeners reach the grid only if set before the response arrives.
 */
package com.ralvirix.generica.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.core.Iamat;
import com.ralvirix.generica.R;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.generica.media.model.Image;
import com.ralvirix.generica.media.model.Video;
import com.ralvirix.generica.media.model.Youtube;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowMediaFragment extends Fragment {
    private RecyclerView mRecycler;
    private View view;
    String mAtcodeName;
    ArrayList<String> mTags;
    String mType;
    MediaGridAdapter.OnImageSelectedListener mOnImageSelectedListener;
    MediaGridAdapter.OnYoutubePlayListener mOnYoutubePlayListener;
    MediaGridAdapter.OnVideoMediaPlayListener mOnVideoMediaPlayListener;

    public ShowMediaFragment() {

    }

    public static ShowMediaFragment newInstance(String atcode, ArrayList<String> tags, String type) {
        ShowMediaFragment f = new ShowMediaFragment();
        Bundle b = new Bundle();
        b.putString("atcode", atcode);
        b.putStringArrayList("tags", tags);
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_media_section, container, false);
        mAtcodeName = getArguments().getString("atcode");
        mType = getArguments().getString("type");
        mTags = getArguments().getStringArrayList("tags");

        loadMedia();

        return view;
    }

    private void loadMedia() {
        // Joins the tags with commas; for example, ["a", "b"] becomes "a,b".
        String tags = TextUtils.join(",", mTags);
        Iamat.getInstance(getActivity()).getMediaByTag(mAtcodeName, mType, tags, new Callback<JsonArray>() {
            @Override
            public void success(JsonArray jsonElements, Response response) {
                loadRecycler(jsonElements);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, and the grid stays unset.
                Log.d("ShowMediaFragment", "Load Media Failed:" + error);
            }
        });
    }

    private void loadRecycler(JsonArray jsMedias) {
        // The response can arrive after the fragment has detached; with no activity there is no
        // context for the layout manager, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        mRecycler = (RecyclerView) view.findViewById(R.id.media_recycler);

        // A span count of 2 gives two columns.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);

        ArrayList<IMedia> medias = new ArrayList<>();
        for (int i = 0; i < jsMedias.size(); i++) {
            JsonObject js = jsMedias.get(i).getAsJsonObject();
            // Entries whose type is not image, youtube or video stay null and are skipped; an
            // entry with no "type" field makes getAsString throw.
            IMedia media = null;
            if (js.get("type").getAsString().equals("image")) {
                media = new Gson().fromJson(js.toString(), new TypeToken<Image>() {
                }.getType());
            } else if (js.get("type").getAsString().equals("youtube")) {
                media = new Gson().fromJson(js.toString(), new TypeToken<Youtube>() {
                }.getType());
            } else if (js.get("type").getAsString().equals("video")) {
                media = new Gson().fromJson(js.toString(), new TypeToken<Video>() {
                }.getType());
            }
            // Only parsed entries are kept, so grid positions count only the known types.
            if(media!= null){
                medias.add(media);
            }
        }


        MediaGridAdapter adapter = new MediaGridAdapter(medias, 1);
        if(mOnImageSelectedListener != null){
            adapter.setOnImageSelectedListener(mOnImageSelectedListener);
        }

        if(mOnYoutubePlayListener != null){
            adapter.setOnYoutubePlayListener(mOnYoutubePlayListener);
        }
        if(mOnVideoMediaPlayListener != null){
            adapter.setOnVideoMediaPlayListener(mOnVideoMediaPlayListener);
        }
        mRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stored only; loadRecycler passes it to the adapter when the response arrives.
     */
    public void setOnImageSelectedListener(MediaGridAdapter.OnImageSelectedListener listener) {
        this.mOnImageSelectedListener = listener;
    }

    public void setOnYoutubePlayListener(MediaGridAdapter.OnYoutubePlayListener listener) {
        this.mOnYoutubePlayListener = listener;
    }

    public void setOnVideoMediaPlayListener(MediaGridAdapter.OnVideoMediaPlayListener listener) {
        this.mOnVideoMediaPlayListener = listener;
    }

}

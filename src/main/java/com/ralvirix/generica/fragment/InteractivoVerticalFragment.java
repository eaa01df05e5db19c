/*
 * Shows a timeline for one atcode inside this fragment. newInstance stores the atcode name, room,
 * tags and events in the arguments bundle, and onCreateView reads them back and calls
 * showInteractivo. showInteractivo asks Iamat for the atcode info; when it arrives, it builds a
 * TimeLineFragment from those values and places it in frameInteractivo as a child fragment. The
 * callbacks and scroll listener kept by the setters reach the timeline only at that moment, so
 * they must be set before the atcode info returns. refreshFragment and goToFirstPosition do
 * nothing until that timeline exists.
 */
package com.ralvirix.generica.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.timeline.HistoryAdapter;
import com.ralvirix.interactivo_v2.Callback;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.timeline.TimeLineFragment;
import com.ralvirix.peoples.util.ImageHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class InteractivoVerticalFragment extends Fragment {

    String mAtcodeName;
    ArrayList<String> mTags = new ArrayList<String>();
    String mRoom = "";
    String[] mEvents;
    TimeLineFragment timeLineFragment;
    Callback mCallback;
    TweetActionCallback mTweetCallback;
    FeaturedItemCallback mFeaturedItemCallback;
    TimeLineFragment.TimeLineScrollListener timeLineScrollListener;
    View mView;
    Toolbar toolbar;

    /**
     * Stores the values under the keys "atcode", "room", "tags" and "events", which must match the
     * keys onCreateView reads.
     */
    public static InteractivoVerticalFragment newInstance(String atcodeName, ArrayList<String> tags, String room, String[] events) {
        InteractivoVerticalFragment fragment = new InteractivoVerticalFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putString("room", room);
        args.putStringArrayList("tags",  tags);
        args.putStringArray("events",  events);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any exception while inflating, reading the arguments or starting the request shows
        // fragment_show_error instead. For example, a fragment built without newInstance has null
        // arguments, so the first getString throws a NullPointerException.
        try {
            mView = inflater.inflate(R.layout.fragment_interactivo_vertical, container, false);
            mAtcodeName = getArguments().getString("atcode");
            // Bundle.getString with a default returns "" both when the key is missing and when
            // null was stored, so mRoom is never null here.
            mRoom = getArguments().getString("room", "");
            // This overwrites any list given to setTags before the view was created, so only the
            // argument value is used for the first timeline.
            mTags = getArguments().getStringArrayList("tags");
            mEvents =  getArguments().getStringArray("events");
            showInteractivo();
            return mView;
        } catch (Exception e) {
            Log.e("Interactivo", e.getMessage(), e);
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            return mView;
        }
    }

    /**
     * Makes the layout's toolbar the activity's action bar, with a menu icon as the home
     * indicator. The casts require the host activity to be an AppCompatActivity; any other host
     * throws a ClassCastException.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_action_navigation_menu);
        ab.setDisplayShowTitleEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
    }

    public void setTags(ArrayList<String> tags) {
        this.mTags = tags;
    }

    public void setRoom(String room) {
        mRoom = room;
    }

    private String shareLink;

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The request is asynchronous, so the timeline appears only when OnGetAtcodeSuccess runs.
     * OnError is empty, so on failure frameInteractivo stays as inflated. shareLink is cleared
     * first, so a share_url from an earlier load does not carry over.
     */
    public void showInteractivo() {
        shareLink = "";
        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if (atcode.config != null && atcode.config.has("share_url")) {
                    shareLink = atcode.config.get("share_url").getAsString();
                }

                // Copies the events array into a list, because the timeline factory is given an
                // ArrayList.
                ArrayList<String> events = new ArrayList<String>();
                for (String evento : mEvents) {
                    events.add(evento);
                }

                timeLineFragment = TimeLineFragment.newInstance(mAtcodeName, 10, mRoom, mTags, events);
                timeLineFragment.setShowBtnLike(true);
                timeLineFragment.setShowBtnDislike(false);
                timeLineFragment.setShowBtnDenuncia(false);
                timeLineFragment.setShowBtnComment(true);
                // With no share_url in the config, shareLink keeps the "" set at the start of
                // showInteractivo and the share button is hidden.
                timeLineFragment.setShowBtnShare(shareLink.isEmpty() ? false : true);
                HistoryAdapter adapter = new HistoryAdapter();
                timeLineFragment.setAdapter(adapter);
                timeLineFragment.setFeaturedItemCallback(mFeaturedItemCallback);
                timeLineFragment.setTweetActionCallback(mTweetCallback);
                timeLineFragment.setCallback(mCallback);
                timeLineFragment.setTimeLineScrollListener(timeLineScrollListener);
                // A commit made after the host's state has been saved throws an
                // IllegalStateException, which can happen when the network reply arrives late. The
                // error is only logged, and no timeline is shown.
                try {
                    getChildFragmentManager().beginTransaction().replace(R.id.frameInteractivo, timeLineFragment).commit();
                } catch (Exception e) {
                    Log.e("GSFM_ERROR", e.getMessage());
                }
            }

            @Override
            public void OnError(RetrofitError error) {
            }
        });
    }

    /**
     * Reloads the history and then scrolls to the top. Before the first successful atcode load it
     * only logs.
     */
    public void refreshFragment() {

        Log.d("Refresh", "Vertical");

        if (timeLineFragment != null) {
            timeLineFragment.reloadHistory();
            goToFirstPosition();
        }
    }

    public ArrayList<String> getTags() {
        return mTags;
    }

    /**
     * Only stores the callback. A timeline that already exists is not updated, so the new value
     * applies to timelines built later.
     */
    public void setGeneralCallback(Callback callback) {
        mCallback = callback;
        if (timeLineFragment != null) {

        }
    }

    public void setTweetActionCallback(TweetActionCallback tweetActionListener) {
        mTweetCallback = tweetActionListener;
        if (timeLineFragment != null) {

        }
    }

    public void setFeaturedItemCallback(FeaturedItemCallback featuredItemCallback) {
        mFeaturedItemCallback = featuredItemCallback;
        if (timeLineFragment != null) {

        }
    }

    /**
     * Like the callback setters, this reaches the timeline only when showInteractivo builds it.
     */
    public void setTimeLineScrollListener(TimeLineFragment.TimeLineScrollListener timeLineScrollListener) {
        this.timeLineScrollListener = timeLineScrollListener;
    }

    public void goToFirstPosition() {
        if (timeLineFragment != null) {
            timeLineFragment.goToFirstPosition();
        }
    }

    /**
     * Fetches the atcode info again and loads its "medium" banner into ivHeader. The background
     * color is applied only when the banner has at least one format. A color without "#" gets one
     * added, so "ff0000" becomes "#ff0000" for Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse. shareLink is refreshed here, but the share
     * button of an existing timeline is not.
     */
    private void setBannerBackgroundColor() {
        Iamat.getInstance(getContext()).getAtcodeInfo(getContext(), mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                if (atcode.style.banner != null) {
                    ImageView iv = (ImageView) mView.findViewById(R.id.ivHeader);
                    if (atcode.style.banner.full != null && atcode.style.banner.full.formats != null && atcode.style.banner.full.formats.length > 0) {
                        String url = atcode.style.banner.full.getURL("medium");
                        ImageHelper.getImage(getContext(), url, iv);
                        if (atcode.style.banner.background_color != null && !atcode.style.banner.background_color.isEmpty()) {
                            String bannerBackgroundColor = atcode.style.banner.background_color;
                            if (!bannerBackgroundColor.startsWith("#")) {
                                bannerBackgroundColor = "#" + bannerBackgroundColor;
                            }
                            iv.setBackgroundColor(Color.parseColor(bannerBackgroundColor));
                        }
                    }
                }

                if (atcode.config != null && atcode.config.has("share_url")) {
                    shareLink = atcode.config.get("share_url").getAsString();
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.e("atcodeLoad", error.getMessage(), error);
            }
        });
    }

}

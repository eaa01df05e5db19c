/*
 * Hosts a TimelineLayout that loads and shows a paged list of cards for one atcode, along with
 * tags, events, a room and display options. The newInstance overloads pack these settings into the
 * argument bundle. onCreateView inflates the layout, reads the tags and finds the progress and
 * empty-state views. Each onResume then builds the timeline from the arguments plus the listeners
 * and options held by the fragment. onPause, onStop and onDestroy stop the timeline and clear its
 * history, so every resume rebuilds it, and startingId and the user-info flag are saved and
 * restored when the fragment is recreated.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.interactivo.deeplink.DeeplinkViewModel;
import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;
import com.ralvirix.interactivo.post.ShowPost2Fragment;
import com.ralvirix.interactivo.post.ShowPostFragment;

import java.util.ArrayList;

public class ShowHistoryListFragment extends BaseFragment {

    /**
     * Stays null until the first onResume runs initializeTimeline, which is why the listener
     * setters check it before forwarding.
     */
    TimelineLayout timelineLayout;
    private boolean mAllowUserInfo = true;
    private FragmentInteractivoCard.InfoUserClickListener mInfoUserClickListener;
    private String mViewName = "";

    /**
     * Base factory. The keys written here are read back in onCreateView and initializeTimeline,
     * and any key an overload leaves out falls back to the defaults given there, for example an
     * empty room.
     */
    public static ShowHistoryListFragment newInstance(String atcodeName, int pageSize, ArrayList<String> tags) {

        ShowHistoryListFragment fragmentFirst = new ShowHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public static ShowHistoryListFragment newInstance(String atcodeName, int pageSize, ArrayList<String> tags, String room) {

        ShowHistoryListFragment fragmentFirst = new ShowHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);
        args.putString("room", room);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Adds hasLike and shareLink, so the card like and share options reach the timeline instead of
     * falling back to false and an empty string.
     */
    public static ShowHistoryListFragment newInstance(String atcodeName, int pageSize, ArrayList<String> tags, String room, boolean hasLike, String shareLink) {

        ShowHistoryListFragment fragmentFirst = new ShowHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);
        args.putString("room", room);
        args.putBoolean("hasLike", hasLike);
        args.putString("shareLink", shareLink);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public static ShowHistoryListFragment newInstance(String atcodeName, int pageSize, ArrayList<String> tags, String room, boolean hasLike, String shareLink, boolean showBanner) {

        ShowHistoryListFragment fragmentFirst = new ShowHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);
        args.putString("room", room);
        args.putBoolean("hasLike", hasLike);
        args.putBoolean("showBanner", showBanner);
        args.putString("shareLink", shareLink);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * The events array is only used when setEvents has not supplied a non-empty array of its own.
     */
    public static ShowHistoryListFragment newInstance(String atcodeName, int pageSize, ArrayList<String> tags, String room, boolean hasLike, String shareLink, boolean showBanner, String[] events) {

        ShowHistoryListFragment fragmentFirst = new ShowHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);
        args.putString("room", room);
        args.putBoolean("hasLike", hasLike);
        args.putBoolean("showBanner", showBanner);
        args.putString("shareLink", shareLink);
        args.putStringArray("events", events);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every onResume, so it depends on onCreateView having already set mView, progress and
     * noData. Missing optional keys come back as "" or false, and events comes back as null.
     */
    private void initializeTimeline() {

        String atcode = getArguments().getString("atcode");
        int pageSize = getArguments().getInt("pageSize");

        String room = getArguments().getString("room", "");
        boolean hasLike = getArguments().getBoolean("hasLike", false);

        String shareLink = getArguments().getString("shareLink", "");
        boolean showBanner = getArguments().getBoolean("showBanner", false);

        String[] events = getArguments().getStringArray("events");

        timelineLayout = (TimelineLayout) mView.findViewById(R.id.linearlayout_container);

        // When the count is zero the empty-state view is shown and the timeline's own visibility
        // is left unchanged.
        timelineLayout.setLoadComplete(new TimelineLayout.ILoadComplete() {
            @Override
            public void onLoadComplete(int count) {
                Log.d("InteractivoComplete","Finish");
                // The progress view is hidden whether or not the load returns items.
                if(count>0){
                    progress.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    timelineLayout.setVisibility(View.VISIBLE);
                }else{
                    progress.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });

        // events set through setEvents take precedence over the ones in the arguments
        if(mEvents!= null && mEvents.length>0)
        {
            timelineLayout.setEvents(mEvents);
        }else{
            timelineLayout.setEvents(events);
        }

        // All options and listeners are applied before initTimeline at the end, so the first load
        // already sees them.
        timelineLayout.setRoom(room);
        timelineLayout.setShareLink(shareLink);
        timelineLayout.setHasLike(hasLike);
        timelineLayout.setShowBanner(showBanner);

        timelineLayout.setOnVoteListener(mOnVoteListener);
        timelineLayout.setOnVoteSMSListener(mOnVoteSMSListener);
        timelineLayout.setOnVideoSelectedListener(mOnVideoSelectedListener);

        timelineLayout.setOnVideoSelectedAllDataListener(mOnVideoSelectedAllDataListener);
        timelineLayout.setOnUserVideoSelectedAllDataListener(mOnVideoUserSelectedAllDataListener);
        timelineLayout.setOnImageSelectedAllDataListener(mOnImageSelectedAllDataListener);
        timelineLayout.setOnPostSelectedListener(mOnPostSelectedListener);

        timelineLayout.setTwitterInteractor(mTwitterInteractor);
        timelineLayout.setOnCommentRequestedListener(mOnCommentRequestedListener);
        timelineLayout.setOnLikeEvent(mOnLikeEvent);
        timelineLayout.setOnTweetActionListener(mOnTweetActionListener);
        timelineLayout.setOnPopupMenuItemClickListener(mOnPopupMenuItemClickListener);
        timelineLayout.setOnAudioActionListener(mOnAudioActionListener);
        timelineLayout.setInfoUserClickListener(mInfoUserClickListener);
        timelineLayout.setAllowUserInfo(mAllowUserInfo);

        // The end-of-scroll callback is empty, so reaching the bottom triggers nothing from this
        // fragment.
        timelineLayout.setScrollViewEnd(new TimelineLayout.ScrollViewEndInterface() {
            public void reachedEnd(boolean gotResults) {

            }
        });

        timelineLayout.setDeepLinkCallToActionListener(mCallToAction);
        timelineLayout.setOnPost2SelectedListener(mOnPost2SelectedListener);
        timelineLayout.setActionFragmentCardListener(mActionFragmentCardListener);

        // mViewName defaults to "" and startingId defaults to 1000 unless it was set or restored
        // from saved state.
        timelineLayout.setmViewName(mViewName);
        timelineLayout.setStartingId(startingId);

        // Passes mTags rather than the "tags" argument, so a filter set through setTagsFilter
        // after the view was created is used here.
        timelineLayout.initTimeline(atcode, getActivity(), pageSize, mTags);
    }

    /**
     * Only stored here; it reaches the timeline at the next initializeTimeline, and it is also
     * saved and restored across recreation.
     */
    public void setAllowUserInfo(boolean allowUserInfo) {
        this.mAllowUserInfo = allowUserInfo;
    }

    /**
     * Works only after onResume has built the timeline, because timelineLayout is used without a
     * null check.
     */
    public void removeCard(String id) {
        timelineLayout.removeChildItem(id);
    }

    private View mView;
    private View progress;
    private View noData;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mTags is overwritten from the arguments each time the view is created, so a
        // setTagsFilter call made before this point is replaced.
        mView = getView (inflater, container);
        mTags = getArguments().getStringArrayList("tags");
        initializeView(mView);
        return mView;
    }

    /**
     * Subclasses can supply another layout, but initializeTimeline still expects a
     * linearlayout_container view in it.
     */
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate (R.layout.fragment_show_vivo_pager_vertical, container, false);
        return view;
    }

    protected void initializeView(View view) {
        progress = view.findViewById(R.id.progress_layout);
        noData = view.findViewById(R.id.no_data_layout);
    }


    /**
     * Takes effect at the next resume, and onCreateView overwrites it with the argument tags.
     */
    public void setTagsFilter(ArrayList<String> tags){
        mTags = tags;
    }

    ArrayList<String> mTags;

    /**
     * Only a non-null, non-empty array takes precedence over the "events" argument.
     */
    public void setEvents(String[] events){
        mEvents = events;
    }

    String[] mEvents;

    /**
     * The timeline is rebuilt on each resume because each pause or stop clears it.
     */
    public void onResume () {
        super.onResume ();

        Log.d("history","onResume");
        initializeTimeline();
    }

    @Override
    public void onPause() {
        Log.d("resourse_ID", "paused");
        // A pause before the first resume has no timeline yet, hence the null check.
        if (timelineLayout!=null){
            timelineLayout.onPause();
            timelineLayout.clearHistoryTimeline();
        }
        super.onPause();
    }

    ShowPoll2Fragment.OnVoteListener mOnVoteListener;
    /**
     * The vote listener is applied to a layout that already exists, and initializeTimeline passes
     * it on at each resume.
     */
    public void setOnVoteListener (ShowPoll2Fragment.OnVoteListener l) {
        mOnVoteListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnVoteListener (mOnVoteListener);
    }

    ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;
    /**
     * Uses the same pattern as the vote listener: store the listener, then forward it at once if
     * the timeline exists, so it works both before and after the first resume.
     */
    public void setOnVoteSMSListener (ShowPoll2Fragment.OnVoteSMSListener l) {
        mOnVoteSMSListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnVoteSMSListener (mOnVoteSMSListener);

    }

    protected ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;
    public void setOnVideoSelectedListener (ShowYoutubeFragment.OnVideoSelectedListener l) {
        mOnVideoSelectedListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnVideoSelectedListener(mOnVideoSelectedListener);
    }

    protected ShowYoutubeFragment.OnVideoSelectedAllDataListener mOnVideoSelectedAllDataListener;
    public void setmOnVideoSelectedAllDataListener (ShowYoutubeFragment.OnVideoSelectedAllDataListener l) {
        mOnVideoSelectedAllDataListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnVideoSelectedAllDataListener(mOnVideoSelectedAllDataListener);
    }

    /**
     * This one uses ShowVideoFragment's listener type, separate from the ShowYoutubeFragment one
     * above, and the two reach the timeline through different setters.
     */
    protected ShowVideoFragment.OnVideoSelectedAllDataListener mOnVideoUserSelectedAllDataListener;
    public void setOnUserVideoSelectedAllDataListener (ShowVideoFragment.OnVideoSelectedAllDataListener l) {
        Log.d("uservideo", "entra setOnUserVideoSelectedAllDataListener show history " + l);
        mOnVideoUserSelectedAllDataListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnUserVideoSelectedAllDataListener(mOnVideoUserSelectedAllDataListener);
    }

    private ShowImageFragment.OnImageSelectedAllDataListener mOnImageSelectedAllDataListener;
    public void setOnImageSelectedAllDataListener(ShowImageFragment.OnImageSelectedAllDataListener l){
        this.mOnImageSelectedAllDataListener = l;
        if(timelineLayout != null)
            timelineLayout.setOnImageSelectedAllDataListener(mOnImageSelectedAllDataListener);
    }

    private ShowPostFragment.OnPostSelectedListener mOnPostSelectedListener;
    public void setOnPostSelectedListener(ShowPostFragment.OnPostSelectedListener l){
        this.mOnPostSelectedListener = l;
        if(timelineLayout != null)
            timelineLayout.setOnPostSelectedListener(mOnPostSelectedListener);
    }

    private ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;
    public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor twitterInteractor){
        this.mTwitterInteractor = twitterInteractor;
        if (timelineLayout!=null)
            timelineLayout.setTwitterInteractor(mTwitterInteractor);
    }

    protected FragmentInteractivoCard.OnCommentRequestedListener mOnCommentRequestedListener;

    public void setOnCommentRequestedListener(FragmentInteractivoCard.OnCommentRequestedListener l) {
        mOnCommentRequestedListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnCommentRequestedListener(l);
    }

    protected FragmentInteractivoCard.OnLikeEvent mOnLikeEvent;

    public void setOnLikeEvent(FragmentInteractivoCard.OnLikeEvent l) {
        mOnLikeEvent = l;
        if (timelineLayout!=null)
            timelineLayout.setOnLikeEvent(l);
    }

    private ShowPost2Fragment.OnPost2SelectedListener mOnPost2SelectedListener;
    public void setOnPost2SelectedListener(ShowPost2Fragment.OnPost2SelectedListener l){
        this.mOnPost2SelectedListener = l;
        if(timelineLayout != null)
            timelineLayout.setOnPost2SelectedListener(mOnPost2SelectedListener);
    }

    private ShowAudioFragment.IOnAudioActionListener mOnAudioActionListener;
    public void setOnAudioActionListener(ShowAudioFragment.IOnAudioActionListener l) {
        mOnAudioActionListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnAudioActionListener(mOnAudioActionListener);
    }

    private DeeplinkViewModel.DataListener mCallToAction;
    public void setDeepLinkCallToActionListener(DeeplinkViewModel.DataListener l) {
        mCallToAction = l;
        if (timelineLayout!=null)
            timelineLayout.setDeepLinkCallToActionListener(mCallToAction);
    }

    @Override
    public String getFragmentPageName() {
        // Returns no page name, unlike ShowRankingFragment.
        return null;
    }

    protected ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;

    public void setOnTweetActionListener (ShowTweetActionFragment.OnTweetActionListener l) {
        mOnTweetActionListener = l;
        if (timelineLayout!=null)
            timelineLayout.setOnTweetActionListener(mOnTweetActionListener);
    }

    protected FragmentInteractivoCard.IActionFragmentCardListener mActionFragmentCardListener;

    public void setActionFragmentCardListener(FragmentInteractivoCard.IActionFragmentCardListener listener) {
        mActionFragmentCardListener = listener;
        if (timelineLayout!=null)
            timelineLayout.setActionFragmentCardListener(mActionFragmentCardListener);
    }

    @Override
    public void onDestroy() {
        Log.d("ShowHistory", "life cycle: onDestroy");
        // Repeats the pause steps. The field is not cleared, but the next resume looks the layout
        // up again in any case.
        if(timelineLayout != null){
            timelineLayout.onPause();
            timelineLayout.clearHistoryTimeline();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.d("ShowHistory", "life cycle: onStop");
        // Same steps as onPause, so a stop that follows a pause clears the history a second time.
        if(timelineLayout != null){
            timelineLayout.onPause();
            timelineLayout.clearHistoryTimeline();
        }
        super.onStop();
    }

    private FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener;
    public void setOnPopupMenuItemClickListener(FragmentInteractivoCard.OnPopupMenuItemClickListener l){
        mOnPopupMenuItemClickListener = l;

        if(timelineLayout != null){
            timelineLayout.setOnPopupMenuItemClickListener(l);
        }
    }

    /**
     * Unlike most setters this one does not forward to an existing timeline. The listener reaches
     * the layout only at the next initializeTimeline, and the same holds for setmViewName.
     */
    public void setInfoUserClickListener(FragmentInteractivoCard.InfoUserClickListener l) {
        mInfoUserClickListener = l;
    }

    public void setmViewName(String mViewName) {
        this.mViewName = mViewName;
    }

    /**
     * 1000 is both the default and the fallback when restoring from a saved state that lacks the
     * key.
     */
    private int startingId = 1000;

    public void setStartingId(int startingId) {
        this.startingId = startingId;
    }

    private static final String STARTING_ID = "STARTING_ID";
    private static final String ALLOW_USER_INFO = "ALLOW_USER_INFO";

    /**
     * Only startingId and the user-info flag are saved. Listeners, tags, events and the view name
     * are not kept in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STARTING_ID, startingId);
        outState.putBoolean(ALLOW_USER_INFO, mAllowUserInfo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs before onResume, so restored values are in place when
        // initializeTimeline reads them. A missing ALLOW_USER_INFO key falls back to false, not to
        // the field's default of true.
        if (savedInstanceState != null){
            this.startingId = savedInstanceState.getInt(STARTING_ID, 1000);
            mAllowUserInfo = savedInstanceState.getBoolean(ALLOW_USER_INFO, false);
        }
    }

}

/*
 * Shows live history items in a swipeable pager, filtered by event name, tag and exclusion.
 * onCreateView reads the fragment arguments and registers each event name with the shared
 * HistoryManager through defaultCallback. It then loads history from the network, or from the
 * cache when offline. Most refreshes, whether from resume, an incoming event or a finished fetch,
 * go through filterAndShowHistory, which filters the cache and builds a new adapter once the
 * atcode info arrives. Swiping past the first page loads older items. Listeners are stored in
 * fields so that each new adapter receives them.
 */
package com.ralvirix.interactivo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvirix.core.HistoryManager;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.instagram.ShowFragmentInstagram;
import com.ralvirix.interactivo.photoaction.ShowPhotoActionFragment;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;
import com.ralvirix.interactivo.post.ShowPost2Fragment;
import com.ralvirix.interactivo.post.ShowPostFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ShowVivoPagerFragment extends BaseFragment {
    /**
     * Command names kept as one comma-separated string, with no spaces between entries.
     */
    public static final String ALLOWED_COMMANDS = "sh_tweet_action,"
            + "poll_sh_results,poll_answered_response,sh_poll,"
            + "poll_ended,sh_poll2,poll_answered_response2,poll_final_response2,sh_ranking,sh_media_audio";
    protected View mView;
    protected VivoPager mPager;
    protected Context mContext;
    protected VivoPagerAdapter mVivoAdapter;
    protected FragmentInteractivoCard.OnCommentRequestedListener mOnCommentRequestedListener;
    protected ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener;
    protected ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener;
    protected ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;
    protected ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;
    protected ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;
    public static final int NUMBER_OF_ITEMS_TO_GET = 10;
    ShowPoll2Fragment.OnVoteListener mOnVoteListener;
    ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;
    private ShowVideoFragment.OnVideoSelectedAllDataListener mOnUserVideoSelectedAllDataListener;
    private ShowImageFragment.OnImageSelectedAllDataListener mOnImageSelectedAllDataListener;
    private ShowPostFragment.OnPostSelectedListener mOnPostSelectedListener;
    private ShowPost2Fragment.OnPost2SelectedListener mOnPost2SelectedListener;
    private FragmentInteractivoCard.OnLikeEvent mOnLikeEvent;
    private ShowFragmentInstagram.InstagramListener mInstagramListener;
    OnNewPagerPosition mOnNewPagerPosition;
    /**
     * Maps a playback offset to a pager page. The offset is added to markerFrom and the manager is
     * asked for the next element index. A non-negative index scrolls the pager there with
     * animation and is returned; otherwise -1 comes back. With markerFrom at its initial 0, an
     * offset of 4500 looks up timestamp 4500.
     */
    OnChangeTimeListener mOnChangeTimeListener = new OnChangeTimeListener() {
        @Override
        public int OnChangeCurrentTime(long currentMillis) {
            Log.d("vod", "OnChangeCurrentTime current " + currentMillis);
            long timestamp = markerFrom + currentMillis;
            int ret = -1;
            // Both are null until onCreateView has run, so early calls return -1 without
            // scrolling.
            if (mHistoryManager == null || mPager == null) return ret;

            ret = mHistoryManager.getNextElementIndex(timestamp);
            if (ret >= 0) {
                Log.d("vod", "OnChangeCurrentTime item " + ret);
                mPager.setCurrentItem(ret, true);
            }
            return ret;
        }
    };
    OnPageChangedListener mOnPageChangedListener;
    private boolean mHasLikes;
    /**
     * Id of the item the pager should land on, first read from the "historyid" argument and
     * replaced on each received event. When it is null or empty, the pager goes to the last item.
     */
    public String currentHistoryID;
    private String mAtcode;
    private HistoryManager mHistoryManager;
    private String mShareLinkMultiAtcode;
    private PagerListener pagerListener;

    /**
     * The listener is told about each event that updateVivoPager handles, before the pager is
     * rebuilt.
     */
    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public interface PagerListener {
        void onNewEventReceived();
    }

    private FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener;

    public void setOnPopupMenuItemClickListener(FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener) {
        this.mOnPopupMenuItemClickListener = mOnPopupMenuItemClickListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.mOnPageChangedListener = listener;
    }

    /**
     * Exposes the time mapping so that a player can move the pager as playback advances.
     */
    public OnChangeTimeListener getOnChangeTimeListener() {
        return mOnChangeTimeListener;
    }

    public interface OnNewPagerPosition {
        void OnNewPagerPosition(String id);
    }

    public interface OnPageChangedListener {
        void OnPageChange(long timestamp);
    }

    public interface OnChangeTimeListener {
        public int OnChangeCurrentTime(long currentMillis);
    }

    public static final String TAG = ShowVivoPagerFragment.class.getName();

    /**
     * Rebuilds from the cache on every resume, so items that arrived or were excluded while paused
     * are shown. It does nothing if the view was never created.
     */
    @Override
    public void onResume() {
        Log.d("filter", "onResume");
        filterAndShowHistory();
        super.onResume();

    }

    /**
     * Base timestamp that mOnChangeTimeListener adds to each playback offset.
     */
    long markerFrom = 0;

    /**
     * Tag filter. When it is empty, hasTags lets every item through.
     */
    private ArrayList<String> mTags = new ArrayList<String>();

    /**
     * Adds the event to mCommandsRegistered, which both the server requests and
     * filterAndShowHistory use. The no-argument Handler binds to the looper of the calling thread,
     * which is the main thread when called from onCreateView.
     */
    private void registerEvent(String event, HistoryManager.HistoryEventReceivedCallback callback) {
        mCommandsRegistered.add(event);
        mHistoryManager.setEventReceiver(event, new Handler(), callback);
    }

    /**
     * Takes one of two paths. With no marker, it asks for history up to "now" with the tags and
     * events, then rebuilds from the cache. With a marker, it sends the events as one joined
     * string and hands the returned array straight to the adapter at position 0, without
     * filtering. Failures are ignored on both paths, so the current layout stays.
     */
    private void getHistory() {

        if (marker == null || marker.equals("")) {//si no hay un marcador que indique desde donde se trae la informacion
            mHistoryManager.updateHistory("now", "", mTags, mCommandsRegistered, new HistoryManager.HistoryCallback() {
                @Override
                public void onFinishRequest(JSONArray history) {

                    // A null or empty reply leaves the no-history view as it is.
                    if(history != null && history.length() > 0) {
                        Log.d("UPDATEHISTORY", "" + history);
                        mView.findViewById(R.id.no_hay_historia).setVisibility(View.GONE);
                        mView.findViewById(R.id.pager_container).setVisibility(View.VISIBLE);
                        // The pager is rebuilt from the cache rather than from the returned array,
                        // so the event, tag and exclusion filters still apply.
                        filterAndShowHistory();
                    }

                }

                @Override
                public void onFailureRequest(String message) {
                }
            });
        } else {

            // For example, the events sh_poll and poll_ended become "sh_poll,poll_ended".
            String allCommandsAddedForServiceRequest = TextUtils.join(",", mCommandsRegistered);
            mHistoryManager.updateMarkerHistory(marker, allCommandsAddedForServiceRequest, new HistoryManager.HistoryCallback() {
                @Override
                public void onFinishRequest(JSONArray history) {
                    createNewVivoPagerAdapter(history, 0);
                }

                @Override
                public void onFailureRequest(String message) {
                }
            });
        }
    }

    public void onDetach() {
        super.onDetach();
        Log.i("lifecycle", "ShowFivoPagerFragment.onDetach");
        // onCreateView sets this back to false when the view is created again.
        detached = true;
    }

    /**
     * Expects arguments built by newInstance, because getArguments() is read outside the try.
     * Arguments and event registration must come before getHistory, since the request and the
     * filter use mTags and mCommandsRegistered.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentHistoryID = getArguments().getString("historyid");
        mAtcode = getArguments().getString("atcode");
        marker = getArguments().getString("marker");
        mHasLikes = getArguments().getBoolean("likes", false);
        if (getArguments().containsKey("shareLinkMultiAtcode")) {
            mShareLinkMultiAtcode = getArguments().getString("shareLinkMultiAtcode");
        }
        // newInstance always writes this key, even with a null list, so the null check below
        // supplies the empty filter.
        if (getArguments().containsKey("tags")) {
            mTags = getArguments().getStringArrayList("tags");
            if (mTags == null) mTags = new ArrayList<String>();
        }
        mContext = this.getActivity();
        detached = false;
        mHistoryManager = HistoryManager.getInstance(mAtcode, mContext);
        String[] events = getArguments().getStringArray("events");
        // Cleared first so that a view created again does not add each event twice.
        mCommandsRegistered.clear();
        if (events == null) events = new String[0];
        for (String event : events) {
            Log.d("Events", event);
            registerEvent(event, defaultCallback);
        }

        // Any failure during setup replaces the view with the error layout, which is then
        // returned.
        try {

            initViewPager(inflater, container);
            // When offline, the cache read here is discarded. The pager is filled later by
            // onResume calling filterAndShowHistory.
            if (Utilities.isNetworkConnected(mContext)) {
                Log.d("NetworkConnect", "YES");
                getHistory();
            } else {

                Log.d("NetworkConnect", "NO");

                mHistoryManager.getHistoryFromCache();
            }

            // Needs mPager, so it must run after initViewPager.
            setListenerPager();

        } catch (Exception ex) {
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowVivoPagerFragment", ex);
        }
        return mView;
    }

    private String marker;

    /**
     * Subclasses may override this. They must set mView and mPager, and the layout must contain
     * no_hay_historia and pager_container, which later code looks up.
     */
    protected void initViewPager(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_show_vivo_pager, container, false);
        mPager = (VivoPager) mView.findViewById(R.id.pager);

    }

    protected void setListenerPager() {

        mPager.setOnSwipeOutListener(new VivoPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Log.d("viewpager", "inicio");
                // Swiping back past the first page asks for items older than the first one shown.
                getMoreHistoryAndRefreshPager(mVivoAdapter.getHistoryItems());
            }

            @Override
            public void onSwipeOutAtEnd() {
                Log.d("viewpager", "fin");
            }
        });


        // The set-style listener fills the pager's single listener slot, while the one added below
        // goes into its listener list, so both receive page events.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedIndex) {
                Log.d("History", "onPageSelected " + selectedIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // userScroll is true while the user drags and false once the pager is idle. The
                // settling state leaves it unchanged.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        userScroll = false;
                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING:
                        userScroll = true;
                        break;
                }
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The id is read from the adapter's list at the same index. Null or empty ids
                // are not reported.
                if (mOnNewPagerPosition != null) {
                    String historyId = getIdFromPosition(position);

                    if (historyId != null && !historyId.equals("")) {
                        mOnNewPagerPosition.OnNewPagerPosition(historyId);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Public entry point for rebuilding the pager from the current cache.
     */
    public void refreshFragment() {

        filterAndShowHistory();
    }

    /**
     * The dialog is kept in a static field shared by every instance. A second show replaces the
     * reference, so only the newest dialog can be dismissed here. Because it is cancelable, the
     * user may close it while the request is still running.
     */
    public void showLoadingVivoDialog(Context mContext, String mLoadingText) {
        mLoadingVivoDialog = ProgressDialog.show(mContext, "", mLoadingText);
        mLoadingVivoDialog.setCancelable(true);
        Log.d("dialog", "show mLoadingVivoDialog dialog");
    }

    /**
     * The reference is kept after dismissal, so later calls dismiss the same dialog again.
     */
    public void dismissLoadingVivoDialog() {

        Log.d("dialog", "mLoadingVivoDialog " + (mLoadingVivoDialog != null));

        if (mLoadingVivoDialog != null) {
            Log.d("dialog", "dismiss mLoadingVivoDialog dialog");
            mLoadingVivoDialog.dismiss();

        }
    }

    /**
     * Stops overlapping loads of older history. Each exit path below sets it back to false.
     */
    private boolean gettingMoreHistory = false;


    /**
     * Asks for items older than the first one in the given list, using that item's "time" minus 1
     * as the bound. optLong gives 0 for a missing time, so -1 means there is no bound and nothing
     * is requested. For example, a first item with time 1000 requests from "999".
     */
    private void getMoreHistoryAndRefreshPager(JSONArray history) {

        if (gettingMoreHistory) return;
        gettingMoreHistory = true;
        JSONObject firstHistoryElem = history.optJSONObject(0);
        final long timestamp = firstHistoryElem.optLong("time") - 1;

        if (timestamp == -1) {
            gettingMoreHistory = false;
            return;
        }
        JSONArray jsonMessages = mHistoryManager.getHistoryFromCache();
        // The default is the last index of the whole cache. A set currentHistoryID replaces it
        // with that id's index in the given list.
        int currentPosition = jsonMessages.length() - 1;

        if (currentHistoryID != null && !currentHistoryID.equals("")) {
            currentPosition = getPositionFromID(currentHistoryID,history);
        }
        Log.d("CurrentItem", "Item:  " + currentPosition);
        // When the manager reports that the oldest item is already loaded, it returns before any
        // dialog is shown.
        if (mHistoryManager.isLastItemHistory) {
            gettingMoreHistory = false;
            return;
        }
        showLoadingVivoDialog(mContext, getString(R.string.loading));
        TextUtils.join(",", mCommandsRegistered);
        final int finalCurrentPosition = currentPosition;
        // Length before the request, used below to work out how far the kept position shifts.
        final int previousLength = history.length();
        mHistoryManager.addMoreHistory(String.valueOf(timestamp), "", mTags, mCommandsRegistered, new HistoryManager.HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                // This history is the reply, which shadows the outer parameter. The existing
                // adapter is updated in place rather than replaced.
                if (history != null && history.length() > 0) {
                    mVivoAdapter.setHistoryItems(history);
                    mVivoAdapter.notifyDataSetChanged();
                    Log.d("CurrentItem", "Item:  " + mPager.getCurrentItem());
                    // The previous position moves forward by the number of items added in front.
                    // With 15 items shown, 25 now and a previous position of 5 the pager goes to 15.
                    mPager.setCurrentItem(finalCurrentPosition + history.length() - previousLength);
                }
                dismissLoadingVivoDialog();
                gettingMoreHistory = false;
            }

            @Override
            public void onFailureRequest(String message) {
                dismissLoadingVivoDialog();
                gettingMoreHistory = false;
            }
        });
    }

    /**
     * Scans the list for the first object whose "id" equals historyid and returns its index. With
     * no match it falls back to the last index, which is -1 for an empty list. An entry that is
     * not an object or lacks "id" throws JSONException, which is printed and skipped. For ids [a,
     * b, c], "b" gives 1 and "z" gives 2.
     */
    private int getPositionFromID(String historyid, JSONArray currentHistory) {
        int currentPosition = currentHistory.length() - 1;
        for (int i = 0; i < currentHistory.length(); i++) {
            try {
                if (historyid.equals(currentHistory.getJSONObject(i).getString("id"))) {
                    currentPosition = i;
                    return currentPosition;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentPosition;
    }

    /**
     * If restoring the saved view state throws, the error is logged and the pager is rebuilt from
     * the cache.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        try {
            super.onViewStateRestored(savedInstanceState);
        } catch (Exception ex) {
            Log.e("ShowVivoPagerFragment", "onViewStateRestored", ex);
            filterAndShowHistory();
        }
    }

    /**
     * Static, so all instances share the same loading dialog.
     */
    static ProgressDialog mLoadingVivoDialog;
    boolean detached = false;
    boolean userScroll = false;
    private ArrayList<String> mCommandsRegistered = new ArrayList<>();
    /**
     * Shared by every registered event. It passes the current id, so the pager stays on the same
     * item after a rebuild.
     */
    HistoryManager.HistoryEventReceivedCallback defaultCallback = new HistoryManager.HistoryEventReceivedCallback() {
        @Override
        public void onEventReceived(JSONObject command, int indexOfSameHistoryElement) {
            Log.d("socketIOTest", "UpdateVivoPager");
            updateVivoPager(command, indexOfSameHistoryElement, currentHistoryID);

        }
    };

    /**
     * Adopts historyid as the current item, reads the command's "args" and notifies pagerListener,
     * then rebuilds from the cache. If "args" is missing, the exception is caught before the
     * notification, so neither the listener nor the rebuild runs. The position computed here is
     * only logged, because filterAndShowHistory finds its own on the filtered list.
     */
    public void updateVivoPager(JSONObject command, int indexOfSameHistoryElement, String historyid) {
        try {
            currentHistoryID = historyid;
            JSONObject commandParms = command.getJSONObject("args");
            boolean remember = commandParms.optBoolean("remember");

            if (remember) {
                Log.d("remember", "remember en true");
            } else {
                Log.d("remember", "remember no en true");
            }

            JSONArray currentHistory = mHistoryManager.getHistoryFromCache();

            int currentPosition = currentHistory.length() - 1;

            if (currentHistoryID != null && !currentHistoryID.equals("")) {
                currentPosition = getPositionFromID(currentHistoryID,currentHistory);
            }

            if (pagerListener != null) {
                pagerListener.onNewEventReceived();
            }

            Log.d("updateVivoPager", "currentPosition " + currentPosition);
            filterAndShowHistory();
        } catch (Exception ex) {
            Log.e("updateVivoPager", "error", ex);
        }
    }

    /**
     * Fixed name identifying this page as the live page.
     */
    public String getFragmentPageName() {
        return "livePage";
    }

    /**
     * Returns null when the manager is missing, the adapter's list is null, or the position is
     * past its end.
     */
    private String getIdFromPosition(int position) {
        String id = null;
        if (mHistoryManager != null) {
            JSONArray historyArray = mVivoAdapter != null ? mVivoAdapter.getHistoryItems() : null;
            if (historyArray != null && position < historyArray.length()) {
                id = historyArray.optJSONObject(position).optString("id");
            }
        }
        return id;
    }

    /**
     * Works only while the fragment is added and the list is not empty; otherwise the current
     * adapter stays. Building happens asynchronously after the atcode info arrives, and an error
     * there leaves the pager unchanged. Each call replaces the previous adapter, and every stored
     * listener is passed to the new one.
     */
    protected void createNewVivoPagerAdapter(final JSONArray historyArray, int currentPosition) {

        try {
            if (this.isAdded() && historyArray.length() > 0) {
                mView.findViewById(R.id.no_hay_historia).setVisibility(View.GONE);
                mView.findViewById(R.id.pager_container).setVisibility(View.VISIBLE);
                Iamat.getInstance(mContext).getAtcodeInfo(mContext, mAtcode, new Iamat.AtcodeCallback() {
                    @Override
                    public void OnGetAtcodeSuccess(Atcode atcode) {
                        // The comments flag comes from the "live" menu's "comments" parameter if
                        // present, then from the config's "global_comments", and otherwise stays
                        // false. For example, a live menu with comments false wins over
                        // global_comments true.
                        boolean comentarios = false;
                        String urlSharing = "";
                        if ((atcode.menu != null && atcode.menu.length > 0) &&
                                (atcode.getMenu("live") != null) &&
                                (atcode.getMenu("live").parameters != null) &&
                                (atcode.getMenu("live").parameters.has("comments"))
                                ) {
                            comentarios = atcode.getMenu("live").parameters.get("comments").getAsBoolean();
                        }
                        else if(atcode.config != null &&
                                (atcode.config.has("global_comments"))){
                            comentarios = atcode.config.get("global_comments").getAsBoolean();
                        }


                        // With no "share_url" in the config, the adapter gets an empty base url.
                        if (atcode.config != null && atcode.config.has("share_url")) {
                            urlSharing = atcode.config.get("share_url").getAsString();
                        }

                        mVivoAdapter = new VivoPagerAdapter(mContext,getChildFragmentManager(), historyArray, mAtcode, comentarios, mHasLikes);
                        mVivoAdapter.setShareBaseUrl(urlSharing);
                        mVivoAdapter.setOnVideoSelectedListener(mOnVideoSelectedListener);
                        mVivoAdapter.setOnVoteListener(mOnVoteListener);
                        mVivoAdapter.setOnVoteSMSListener(mOnVoteSMSListener);
                        mVivoAdapter.setTwitterInteractor(mTwitterInteractor);
                        mVivoAdapter.setOnTweetActionListener(mOnTweetActionListener);
                        mVivoAdapter.setOnRecetaDetalleClickListener(mOnRecetaDetalleClickListener);
                        mVivoAdapter.setOnPhotoActionRequestedListener(mOnPhotoActionRequestedListener);
                        mVivoAdapter.setOnUserVideoSelectedAllDataListener(mOnUserVideoSelectedAllDataListener);
                        mVivoAdapter.setOnCommentRequestedListener(mOnCommentRequestedListener);
                        mVivoAdapter.setOnPostSelectedListener(mOnPostSelectedListener);
                        mVivoAdapter.setOnPost2SelectedListener(mOnPost2SelectedListener);
                        mVivoAdapter.setOnImageSelectedAllDataListener(mOnImageSelectedAllDataListener);
                        mVivoAdapter.setOnLikeEvent(mOnLikeEvent);
                        mVivoAdapter.setOnPopupMenuItemClickListener(mOnPopupMenuItemClickListener);
                        mVivoAdapter.setInstagramListener(mInstagramListener);
                        // The multi-atcode share link is passed only when it is set and not empty.
                        if (mShareLinkMultiAtcode != null && !mShareLinkMultiAtcode.isEmpty())
                            mVivoAdapter.setShareLinkMultiAtcode(mShareLinkMultiAtcode);
                        // The adapter must be set before setCurrentItem, otherwise the position
                        // has no pages to apply to.
                        mPager.setAdapter(mVivoAdapter);
                        mVivoAdapter.pagerFinishLoading();
                        mPager.setCurrentItem(currentPosition);
                    }

                    @Override
                    public void OnError(RetrofitError error) {

                    }
                });

            }
        } catch (Exception ex) {

            Log.e("ShowVivoPager", "createNewVivoPagerAdapter.error", ex);
        }
    }


    /**
     * Rebuilds the pager from the cache, keeping only items whose event is registered, whose tags
     * match, and for which ElementosExcluidos.rechazado is false. The position is looked up in the
     * filtered list.
     */
    public void filterAndShowHistory() {
        // Returns early before onCreateView has inflated the view.
        if (mView == null) return;
        JSONArray temporaryHistory = mHistoryManager.getHistoryFromCache();
        JSONObject history;

        JSONArray newHistory = new JSONArray();
        for (int i = 0; i < temporaryHistory.length(); i++) {

            history = temporaryHistory.optJSONObject(i);

            if (history != null) {


                // An item is kept only when all three tests pass: its event is registered, one of
                // its tags is in the filter (or the filter is empty), and its id is not rejected
                // for this atcode. Items that are not objects are dropped.
                if (mCommandsRegistered.contains(history.optString("event"))
                        && hasTags(history.optJSONArray("tags"), mTags) &&
                         !ElementosExcluidos.rechazado(mContext, mAtcode, history.optString("id"))) {
                    newHistory.put(history);
                }
            }

        }
        // The default is the last filtered item. An empty result gives -1, and
        // createNewVivoPagerAdapter then leaves the pager as it is.
        int currentPosition = newHistory.length() - 1;

        if (currentHistoryID != null && !currentHistoryID.equals("")) {
            currentPosition = getPositionFromID(currentHistoryID,newHistory);
        }
        createNewVivoPagerAdapter(newHistory, currentPosition);

    }

    /**
     * An empty filter accepts every item. Otherwise the item needs at least one tag that appears
     * in the filter, and missing or empty tags fail. With the filter [news], tags [sports, news]
     * pass and tags [] fail.
     */
    private boolean hasTags(JSONArray tags, ArrayList<String> mTags) {

        if (mTags.size() != 0) {
            if (tags == null || tags.length() == 0) {
                return false;
            }
            for (int i = 0; i < tags.length(); i++) {
                String tag = tags.optString(i);
                if (mTags.contains(tag)) {
                    return true;
                }
            }
            return false;

        }
        return true;

    }


    /**
     * Shorter overloads fill in no likes, no multi-atcode share link and no tag filter.
     */
    public static ShowVivoPagerFragment newInstance(String historyID, String atcode, String marker, String[] eventos) {
        return newInstance(historyID, atcode, marker, eventos, false, null);
    }

    /**
     * The listener receives the id of each page the user selects, when that id is not empty.
     */
    public void setOnNewPagerPosition(OnNewPagerPosition listener) {

        mOnNewPagerPosition = listener;
    }

    public static ShowVivoPagerFragment newInstance(String historyID, String atcode, String marker, String[] eventos, boolean hasLikes) {
        return newInstance(historyID, atcode, marker, eventos, hasLikes, null);
    }

    public static ShowVivoPagerFragment newInstance(String historyID, String atcode, String marker, String[] eventos, boolean hasLikes, String shareLinkMultiAtcode) {
        return newInstance(historyID, atcode, marker, eventos, hasLikes, shareLinkMultiAtcode, null);
    }

    /**
     * Create a new Fragment to be placed in the activity layout
     */
    public static ShowVivoPagerFragment newInstance(String historyID, String atcode, String marker, String[] eventos, boolean hasLikes, String shareLinkMultiAtcode, ArrayList<String> tags) {
        // The keys written here must match the ones onCreateView reads. A null tags list is still
        // stored under its key.
        ShowVivoPagerFragment fragment = new ShowVivoPagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("tags", tags);
        args.putString("historyid", historyID);
        args.putString("atcode", atcode);
        args.putString("marker", marker);
        args.putStringArray("events", eventos);
        args.putBoolean("likes", hasLikes);
        args.putString("shareLinkMultiAtcode", shareLinkMultiAtcode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks up the view tree. At each step it tells a ScrollView parent whether to stop
     * intercepting touches, unless the current child's id equals exceptionId. Because v moves up
     * at each step, the exception is tested against each child on the path, not only the starting
     * view.
     */
    private void requestDisallowParentInterceptTouchEvent(View v, Boolean disallowIntercept, int exceptionId) {
        while (v.getParent() != null && v.getParent() instanceof View) {
            if (v.getParent() instanceof ScrollView && v.getId() != exceptionId) {
                v.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            v = (View) v.getParent();
        }
    }

    /**
     * Each setter stores its listener for adapters built later and also forwards it to the current
     * adapter if one exists. A listener set before the first rebuild is therefore still applied.
     */
    public void setOnVideoSelectedListener(ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener) {
        this.mOnVideoSelectedListener = mOnVideoSelectedListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnVideoSelectedListener(this.mOnVideoSelectedListener);
    }


    public void setOnVoteListener(ShowPoll2Fragment.OnVoteListener mOnVoteListener) {
        this.mOnVoteListener = mOnVoteListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnVoteListener(this.mOnVoteListener);
    }


    public void setOnVoteSMSListener(ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener) {
        this.mOnVoteSMSListener = mOnVoteSMSListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnVoteSMSListener(this.mOnVoteSMSListener);
    }


    public void setOnRecetaDetalleClickListener(ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener) {
        this.mOnRecetaDetalleClickListener = mOnRecetaDetalleClickListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnRecetaDetalleClickListener(this.mOnRecetaDetalleClickListener);
    }


    public void setOnPhotoActionRequestedListener(ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener) {
        this.mOnPhotoActionRequestedListener = mOnPhotoActionRequestedListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnPhotoActionRequestedListener(this.mOnPhotoActionRequestedListener);
    }


    public void setOnTweetActionListener(ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener) {
        this.mOnTweetActionListener = mOnTweetActionListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnTweetActionListener(this.mOnTweetActionListener);
    }


    /**
     * Like the other setters, the interactor survives adapter rebuilds because it is kept in a
     * field.
     */
    public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor interactor) {
        this.mTwitterInteractor = interactor;
        if (mVivoAdapter != null) mVivoAdapter.setTwitterInteractor(this.mTwitterInteractor);
    }


    public void setOnCommentRequestedListener(FragmentInteractivoCard.OnCommentRequestedListener mOnCommentRequestedListener) {
        this.mOnCommentRequestedListener = mOnCommentRequestedListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnCommentRequestedListener(this.mOnCommentRequestedListener);
    }


    public void setOnUserVideoSelectedAllDataListener(ShowVideoFragment.OnVideoSelectedAllDataListener mOnUserVideoSelectedAllDataListener) {
        this.mOnUserVideoSelectedAllDataListener = mOnUserVideoSelectedAllDataListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnUserVideoSelectedAllDataListener(this.mOnUserVideoSelectedAllDataListener);
    }


    public void setOnPostSelectedListener(ShowPostFragment.OnPostSelectedListener mOnPostSelectedListener) {
        this.mOnPostSelectedListener = mOnPostSelectedListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnPostSelectedListener(this.mOnPostSelectedListener);
    }


    public void setOnPost2SelectedListener(ShowPost2Fragment.OnPost2SelectedListener mOnPost2SelectedListener) {
        this.mOnPost2SelectedListener = mOnPost2SelectedListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnPost2SelectedListener(this.mOnPost2SelectedListener);
    }


    public void setOnImageSelectedAllDataListener(ShowImageFragment.OnImageSelectedAllDataListener mOnImageSelectedAllDataListener) {
        this.mOnImageSelectedAllDataListener = mOnImageSelectedAllDataListener;
        if (mVivoAdapter != null) mVivoAdapter.setOnImageSelectedAllDataListener(this.mOnImageSelectedAllDataListener);
    }

    public void setOnLikeEvent(FragmentInteractivoCard.OnLikeEvent listener) {
        this.mOnLikeEvent = listener;
        if (mVivoAdapter != null) mVivoAdapter.setOnLikeEvent(this.mOnLikeEvent);
    }

    /**
     * Last of the forwarding setters. Any new listener type needs the same field, setter and line
     * in createNewVivoPagerAdapter.
     */
    public void setInstagramListener(ShowFragmentInstagram.InstagramListener instagramListener) {
        this.mInstagramListener = instagramListener;
        if (mVivoAdapter != null) mVivoAdapter.setInstagramListener(this.mInstagramListener);
    }
}

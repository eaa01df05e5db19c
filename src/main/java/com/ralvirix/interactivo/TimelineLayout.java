/*
 * Shows an event history as a vertical stack of cards inside a nested scroll view, one
 * support-library fragment per entry. initTimeline loads the event's info, registers a receiver
 * for each command name with HistoryManager, then requests the first page. updateTimeline appends
 * cards from fetched pages, the receiver callback inserts live events at the top, and scrolling
 * past the bottom fetches older entries through addMoreItems. Each card sits in its own container
 * LinearLayout whose view id is ACTUAL_ID and whose tag is the entry's JSON, and the paging,
 * removal and pause logic all find cards through those ids and tags. A ProgressBar kept as the
 * last child marks that another page may be requested.
 */
package com.ralvirix.interactivo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvirix.core.HistoryManager;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.deeplink.DeeplinkViewModel;
import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.instagram.ShowFragmentInstagram;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;
import com.ralvirix.interactivo.post.ShowPost2Fragment;
import com.ralvirix.interactivo.post.ShowPostFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class TimelineLayout extends NestedScrollView {

    /**
     * Next container view id and fragment tag number; each added card or banner takes one value
     * and bumps it. Containers are matched to their fragments by this id.
     */
    int ACTUAL_ID;
    /**
     * Holds only the most recent card built by getFragment; each new card overwrites it.
     */
    FragmentInteractivoCard fragmentInteractivoCard;
    private HistoryManager mHistoryManager;
    Activity mActivity;
    /**
     * Last filtered page given to updateTimeline; here it is read only for the overscroll log.
     */
    JSONArray mHistoryItemsFilter;
    private ShowYoutubeFragment.OnVideoSelectedAllDataListener mOnVideoSelectedAllDataListener;
    ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;
    ShowPoll2Fragment.OnVoteListener mOnVoteListener;
    protected ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;
    private ShowImageFragment.OnImageSelectedAllDataListener mOnImageSelectedAllDataListener;
    private ShowVideoFragment.OnVideoSelectedAllDataListener mOnUserVideoSelectedAllDataListener;
    private ShowPostFragment.OnPostSelectedListener mOnPostSelectedListener;
    private ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;
    private ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;
    private FragmentInteractivoCard.OnCommentRequestedListener onCommentRequestedListener;
    private FragmentInteractivoCard.OnLikeEvent onLikeEvent;

    /**
     * Passed to every card created after it is set; stays at its previous value when the event has
     * no "live" menu.
     */
    private boolean hasComments;
    private boolean mAllowUserInfo = true;
    String mAtcode;
    private String mViewName = "";
    private int mPageSize = 0;
    private boolean mHasLike = false;
    private String mShareLink = "";
    private boolean mShowBanner = false;
    private String[] mEvents;
    /**
     * Command names registered when setEvents has not supplied a non-empty list.
     */
    String defaultCommands[] = {"sh_text_command", "sh_img", "sh_poll2", "poll_answered_response2", "poll_final_response2", "sh_tweet_action", "sh_media", "sh_html", "sh_featured_item", "sh_ad_img_link", "sh_ad_img_store", "sh_card_substitution", "sh_card_player", "sh_card_team", "sh_card_fans", "sh_card", "sh_post", "sh_post2", "sh_card_match", "sh_media_audio", "sh_card_deeplink", "sh_ranking", "sh_featured_instagram"};
    /**
     * Read only when the atcode info arrives in initTimeline, so setEvents must run before that
     * callback to take effect.
     */
    String allCommands[] = defaultCommands;
    /**
     * Gate for paging: cleared while an older page is requested so repeated overscrolls do not
     * start a second request.
     */
    boolean mLoadMoreItems;
    LinearLayout mLinearLayout;
    /**
     * Count of cards added by updateTimeline and the live callback; every fifth one is followed by
     * a banner.
     */
    int mRealIndex = 0;
    private String mRoom;
    private ArrayList<String> mTags;
    private DeeplinkViewModel.DataListener mCallToAction;
    private String marker;
    private ScrollViewEndInterface mScrollViewEndInterface;
    private ShowFragmentInstagram.InstagramListener mInstagramListener;
    private FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener;
    private FragmentInteractivoCard.InfoUserClickListener mInfoUserClickListener;
    private FragmentInteractivoCard.IActionFragmentCardListener mActionFragmentCardListener;
    private ShowPost2Fragment.OnPost2SelectedListener mOnPost2SelectedListener;
    private ShowAudioFragment.IOnAudioActionListener mOnAudioActionListener;
    /**
     * Runs for every registered command. The data argument is not read; the card comes from the
     * end of the cached history instead.
     */
    HistoryManager.HistoryEventReceivedCallback defaultCallback = new HistoryManager.HistoryEventReceivedCallback() {
        @Override
        public void onEventReceived(JSONObject data, int total) {
            JSONArray jArray = mHistoryManager.getHistoryFromCache();
            JSONObject jsonObject = jArray.optJSONObject(jArray.length() - 1);
            // Removing any card with the same id first means an update to an entry already on
            // screen replaces it rather than duplicating it.
            removeChildItem(jsonObject.optString("id"));
            mRealIndex++;
            // Live events go to index 0, the top of the list, unlike paged entries which are
            // appended.
            addFragment(0, ACTUAL_ID, jsonObject);
            if (mRealIndex % 5 == 0) {
                Log.d("BANNER", "ID: " + ACTUAL_ID);
                long timeBanner = jsonObject.optLong("time");
                int childrenBefore = mLinearLayout.getChildCount();
                addBanner(timeBanner);
                if (mLinearLayout.getChildCount() > childrenBefore) {
                    // addBanner appends at the bottom; keep the banner beside its card at the top.
                    View banner = mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
                    mLinearLayout.removeView(banner);
                    // With the new card at index 0, the banner lands at index 1 just below it; if
                    // the layout held only the banner, min gives index 0.
                    mLinearLayout.addView(banner, Math.min(1, mLinearLayout.getChildCount()));
                }
            }
            // addBanner has already consumed one id for the banner, so after a banner this leaves
            // ACTUAL_ID two past the card's id.
            ACTUAL_ID++;
        }
    };
    /**
     * Set by onPause and cleared only by initTimeline; while true both addFragment overloads add
     * nothing.
     */
    private boolean isPaused = false;
    long mLastTime = -1;
    /**
     * Names actually registered; used to filter history and sent with every history request.
     */
    private ArrayList<String> mCommandsRegistered = new ArrayList<>();

    public TimelineLayout(Context context) {
        super(context);
        init(context);
    }

    public TimelineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimelineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must be called before cards are added, since existing containers keep the ids they were
     * given.
     */
    public void setStartingId(int id) {
        ACTUAL_ID = id;
    }

    /**
     * Every card, banner and progress bar is added to this single vertical child, which is the
     * scroll view's only direct child.
     */
    private void init(Context context) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLinearLayout);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so callbacks are delivered on
     * the thread that registered them.
     */
    private void registerEvent(String event, HistoryManager.HistoryEventReceivedCallback callback) {
        mCommandsRegistered.add(event);
        mHistoryManager.setEventReceiver(event, new Handler(), callback);
    }

    /**
     * Resets the pause and paging flags, binds the HistoryManager for this atcode with a page size
     * of cantItems, and defers registration and the first fetch until the atcode info arrives. The
     * tags list must not be null: hasTags and getHistory both read it.
     */
    public void initTimeline(String atcode, Activity activity, int cantItems, ArrayList<String> tags) {
        Log.d("TimeLine", "Init");
        isPaused = false;
        mLoadMoreItems = true;
        this.mActivity = activity;
        mAtcode = atcode;
        mHistoryManager = HistoryManager.getInstance(mAtcode, mActivity);
        mHistoryManager.setPageSize(cantItems);
        mPageSize = cantItems;
        marker = "";

        mTags = tags;
        if (mActivity instanceof AppCompatActivity && !mActivity.isFinishing()) {
            try {
                FragmentTransaction fragTransaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                fragTransaction.disallowAddToBackStack();
                fragTransaction.commit();
                Log.d("resource_ID", "disallow");
            } catch (Exception e) {
                Log.e("TimeLine", "error disallow", e);
            }
        }

        Iamat.getInstance(mActivity).getAtcodeInfo(mActivity, mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                // The "comments" parameter of the live menu wins; otherwise config's
                // global_comments decides, and missing config means false.
                Atcode.MenuItem itemLive = atcode.getMenu("live");
                if (itemLive != null) {
                    if (itemLive.parameters != null && itemLive.parameters.has("comments"))
                        hasComments = atcode.getMenu("live").parameters.get("comments").getAsBoolean();
                    else
                        hasComments = atcode.config != null && atcode.config.has("global_comments") && atcode.config.get("global_comments").getAsBoolean();
                }
                // Clearing first keeps the list free of duplicates when initTimeline runs again.
                mCommandsRegistered.clear();
                for (String event : allCommands != null ? allCommands : new String[0]) {
                    registerEvent(event, defaultCallback);
                }
                // History is requested only after registration, so filterHistory has the command
                // list it checks against.
                getHistory();
            }

            // On failure nothing is registered and no history is requested, so the timeline stays
            // empty.
            @Override
            public void OnError(RetrofitError error) {
            }
        });
    }

    /**
     * A null or empty array falls back to the defaults.
     */
    public void setEvents(String[] events) {
        allCommands = (events != null && events.length > 0) ? events : defaultCommands;
    }

    public void setRoom(String room) {
        this.mRoom = room;
    }

    public void setHasLike(boolean hasLike) {
        mHasLike = hasLike;
    }

    public void setShareLink(String shareLink) {
        this.mShareLink = shareLink;
    }

    public void setShowBanner(boolean showBanner) {
        this.mShowBanner = showBanner;
    }

    /**
     * Only the views are removed; no fragment transaction is made here.
     */
    public void clearHistoryTimeline() {
        mLinearLayout.removeAllViews();
    }

    /**
     * Filters the page, appends cards for entries not yet shown, inserts a banner after every
     * fifth card, then leaves exactly one ProgressBar at the bottom so the next overscroll can
     * page further.
     */
    public void updateTimeline(JSONArray jArray) {
        JSONArray newHistory = filterHistory(jArray);
        mHistoryItemsFilter = newHistory;
        // Cards already shown are skipped: the history holds them after any older page that
        // addMoreItems fetched. Banner containers and the progress bar do not count.
        int start = 0;
        // Only containers tagged with a non-banner JSONObject count; progress bars have no tag and
        // banners carry event "sh_banner".
        for (int c = 0; c < mLinearLayout.getChildCount(); c++) {
            Object tag = mLinearLayout.getChildAt(c).getTag();
            if (tag instanceof JSONObject && !"sh_banner".equals(((JSONObject) tag).optString("event"))) start++;
        }
        int end = newHistory.length();
        int originalSize = jArray.length();
        for (int i = start; i < end; i++) {
            // Reads the filtered array from its end, so cards are appended in reverse array order.
            // With no cards shown and three entries, i = 0, 1, 2 reads indexes 2, 1, 0.
            JSONObject jsonObject = newHistory.optJSONObject((end - i) - 1);
            addFragment(ACTUAL_ID, jsonObject);
            mRealIndex++;
            // mRealIndex is shared with the live callback, so banners fall after the 5th, 10th,
            // 15th card across both paths, not per page.
            if (mRealIndex % 5 == 0) {
                Log.d("BANNER_ADS", "ID: " + ACTUAL_ID);
                long timeBanner = jsonObject.optLong("time");
                addBanner(timeBanner);
            }
            ACTUAL_ID++;
            Log.d("TimeLine", "data = " + jsonObject.toString());
            Log.d("TimeLine", "id = " + jsonObject.optLong("time"));
        }
        Log.d("UploadTimeLine", "ActualId: " + ACTUAL_ID + "Original Size: " + originalSize + " CantSize: " + mPageSize);
        // Any old progress bars are removed before one new bar is added, so a single bar always
        // ends the list.
        removeProgressPos();
        ProgressBar bar = new ProgressBar(getContext());
        mLinearLayout.addView(bar);
        Log.d("fragments", "number = " + mLinearLayout.getChildCount());
    }

    /**
     * Keeps an entry only if it is a JSON object, its event is registered, its tags pass hasTags,
     * and ElementosExcluidos.rechazado returns false for its id. Order among kept entries is
     * preserved.
     */
    private JSONArray filterHistory(JSONArray jArray) {
        JSONArray nArray = new JSONArray();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.optJSONObject(i);
            if (jObject != null) {
                String event = jObject.optString("event");
                if (mCommandsRegistered.contains(event) && hasTags(jObject.optJSONArray("tags"), mTags) && !ElementosExcluidos.rechazado(mActivity, mAtcode, jObject.optString("id")))
                    nArray.put(jObject);
            }
        }
        return nArray;

    }

    private boolean hasTags(JSONArray historyTags, ArrayList<String> filterTags) {

        // An empty filter accepts every entry. Otherwise at least one tag must match, so an entry
        // with no tags or an empty tag array is rejected.
        if (filterTags.size() == 0) return true;
        if (historyTags == null || historyTags.length() == 0) return false;

        for (int i = 0; i < historyTags.length(); i++) {
            String tag = historyTags.optString(i);
            if (filterTags.contains(tag))
                return true;
        }
        return false;
    }

    /**
     * Every listener and option is copied into the card when it is built, so setters called later
     * reach only cards created afterwards.
     */
    private Fragment getFragment(JSONObject json) {
        Log.d("TimeLine", "getFragment");
        fragmentInteractivoCard = FragmentInteractivoCard.newInstance(mAtcode, hasComments, json, mHasLike);
        fragmentInteractivoCard.setOnVoteSMSListener(mOnVoteSMSListener);
        fragmentInteractivoCard.setOnVoteListener(mOnVoteListener);
        fragmentInteractivoCard.setOnVideoSelectedListener(mOnVideoSelectedListener);
        fragmentInteractivoCard.setOnVideoSelectedAllDataListener(mOnVideoSelectedAllDataListener);
        fragmentInteractivoCard.setOnImageSelectedAllDataListener(mOnImageSelectedAllDataListener);
        fragmentInteractivoCard.setOnPostSelectedListener(mOnPostSelectedListener);
        fragmentInteractivoCard.setTwitterInteractor(mTwitterInteractor);
        fragmentInteractivoCard.setOnTweetActionListener(mOnTweetActionListener);
        Log.d("uservideo", "timeline " + mOnUserVideoSelectedAllDataListener);
        fragmentInteractivoCard.setOnUserVideoSelectedAllDataListener(mOnUserVideoSelectedAllDataListener);
        fragmentInteractivoCard.setOnCommentRequestedListener(onCommentRequestedListener);
        fragmentInteractivoCard.setShareLinkMultiAtcode(mShareLink);
        fragmentInteractivoCard.setOnLikeEvent(onLikeEvent);
        fragmentInteractivoCard.setOnPost2SelectedListener(mOnPost2SelectedListener);
        fragmentInteractivoCard.setOnPopupMenuItemClickListener(mOnPopupMenuItemClickListener);
        fragmentInteractivoCard.setOnAudioActionListener(mOnAudioActionListener);
        fragmentInteractivoCard.setActionListener(mActionFragmentCardListener);
        fragmentInteractivoCard.setInfoUserClickListener(mInfoUserClickListener);
        fragmentInteractivoCard.setAllowUserInfo(mAllowUserInfo);
        fragmentInteractivoCard.setDeepLinkCallToActionListener(mCallToAction);
        fragmentInteractivoCard.setInstagramListener(mInstagramListener);
        return fragmentInteractivoCard;
    }

    public void setAllowUserInfo(boolean allowUserInfo) {
        mAllowUserInfo = allowUserInfo;
    }

    /**
     * Appends one card container at the bottom. Nothing is added while paused, without an
     * activity, or if it is not an AppCompatActivity or is finishing.
     */
    private void addFragment(int num, JSONObject json) {
        if (isPaused) return;
        if (mActivity != null) {
            final LinearLayout ll = new LinearLayout(mActivity);
            ll.setOrientation(LinearLayout.VERTICAL);
            // The fragment is added to this id, so the container must be in the hierarchy by the
            // time the transaction runs.
            ll.setId(num);
            if (mActivity instanceof AppCompatActivity && !mActivity.isFinishing()) {
                try {
                    int rid = ll.getId();
                    Log.d("resourse_ID", "id = " + rid);
                    ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction().add(rid, getFragment(json), "tag " + num).commit();
                    // The JSON tag is how paging, removal and updateTimeline recognise this
                    // container later.
                    ll.setTag(json);
                    mLinearLayout.addView(ll);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("error", "It should be AppCompatActivity");
            }
        }

    }

    /**
     * Marks the timeline paused and removes every fragment hosted in one of this layout's
     * containers, matched by container id. The container views stay; nothing is added again until
     * initTimeline runs. Done only when the activity is an AppCompatActivity that is not
     * finishing.
     */
    public void onPause() {
        if (mActivity instanceof AppCompatActivity && !mActivity.isFinishing()) {
            try {
                isPaused = true;
                FragmentManager fm = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                List<Fragment> lstFragments = fm.getFragments();
                for (Fragment fg : lstFragments) {
                    if (fg != null) {
                        Log.d("resourse_ID", "deleted = " + fg.getId());
                        // Fragments from other containers in the same activity are left alone.
                        if (isFragmentTimeLine(fg.getId())) {
                            fm.beginTransaction().remove(fg).commit();
                        }
                    } else Log.d("resourse_ID", "esto debería ser un error");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan over the card containers; a fragment's id is the id of the container it was
     * added to.
     */
    private boolean isFragmentTimeLine(int id) {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            int rid = mLinearLayout.getChildAt(i).getId();
            Log.d("resourse_ID", "deleted = " + rid);
            if (rid == id) return true;
        }
        return false;
    }

    /**
     * Adds a banner card only when banners are enabled. Its JSON takes the given time as a string
     * for both id and time, so removeChildItem and paging treat it like any tagged card.
     */
    private void addBanner(Long timeBanner) {
        if (!mShowBanner) return;
        Log.d("BANNER", "YES");
        JSONObject dataBanner = new JSONObject();
        try {
            dataBanner.put("event", "sh_banner");
            String idCommand = timeBanner.toString();
            dataBanner.put("id", idCommand);
            dataBanner.put("time", idCommand);
            Log.d("BANNER", "" + dataBanner);
            // Incremented before use: with ACTUAL_ID at 10 the banner container gets id 11.
            ACTUAL_ID++;
            addFragment(ACTUAL_ID, dataBanner);
        } catch (JSONException e) {
            Log.e("BANNER", "ERROR: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form but inserts the container at position indexOf; a null activity
     * fails the instanceof test and only logs.
     */
    private void addFragment(int indexOf, int num, JSONObject json) {
        if (isPaused) return;
        if (mActivity instanceof AppCompatActivity && !mActivity.isFinishing()) {
            try {
                final LinearLayout ll = new LinearLayout(mActivity);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setId(num);
                final FragmentManager fragmentManager = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                if (!fragmentManager.isDestroyed()) {}

                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(ll.getId(), getFragment(json), "tag " + num);
                fragmentTransaction.commit();
                ll.setTag(json);
                // Added after the transaction is scheduled, as in the appending overload.
                mLinearLayout.addView(ll, indexOf);
            } catch (Exception ex) {
                Log.e("AddTimeline", "error", ex);
            }
        } else {
            Log.e("error", "It should be AppCompatActivity");
        }
    }

    /**
     * Looks for a tagged container whose JSON id matches, drops the view and, when the activity is
     * an AppCompatActivity, the fragment hosted in it. Untagged children such as progress bars are
     * skipped. Any exception is logged, not thrown.
     */
    public void removeChildItem(String id) {
        try {
            for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                View view = mLinearLayout.getChildAt(i);
                if (view != null) {
                    Object obi = view.getTag();
                    if (obi != null) {
                        JSONObject json = (JSONObject) obi;
                        if (json.optString("id").equals(id)) {
                            // Only the first child whose tag has that id is removed, with its card.
                            mLinearLayout.removeViewAt(i);
                            if (mActivity instanceof AppCompatActivity) {
                                FragmentManager fm = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                                // The removed view is still held, so its id can still locate the
                                // fragment.
                                Fragment fg = fm.findFragmentById(view.getId());
                                if (fg != null) fm.beginTransaction().remove(fg).commit();
                            }
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("TimeLine", "removeChildItem", ex);
        }
    }

    public void setOnPopupMenuItemClickListener(FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener) {
        this.mOnPopupMenuItemClickListener = mOnPopupMenuItemClickListener;
    }

    public void setInfoUserClickListener(FragmentInteractivoCard.InfoUserClickListener mInfoUserClickListener) {
        this.mInfoUserClickListener = mInfoUserClickListener;
    }

    public void setActionFragmentCardListener(FragmentInteractivoCard.IActionFragmentCardListener listener) {
        this.mActionFragmentCardListener = listener;
    }

    public void setmViewName(String viewName) {
        mViewName = viewName;
    }

    public void setScrollViewEnd(ScrollViewEndInterface scrollViewEndInterface) {
        mScrollViewEndInterface = scrollViewEndInterface;
    }

    /**
     * Paging trigger: fires when vertical scrolling is clamped at a positive offset, the bottom
     * edge, and the last child is the progress bar with paging enabled.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        LinearLayout vi = (LinearLayout) this.getChildAt(0);

        if ((clampedY) && (scrollY > 0)) {
            int cantViews = vi.getChildCount();
            View vAux = vi.getChildAt(cantViews - 1);
            Log.d("ScrollView", "lastView: " + vAux.getId() + " - " + R.id.adViewContainer);
            int cantItems = mHistoryItemsFilter != null ? mHistoryItemsFilter.length() : 0;

            Log.d("ScrollView", "Cant Views: " + cantViews + " Cant Items: " + cantItems + " Load More: " + mLoadMoreItems);
            // If the last page returned nothing, no progress bar is left, so this test stops
            // further requests.
            if (mLoadMoreItems && vAux instanceof ProgressBar) {
                addMoreItems();
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Requests the page older than the last card shown. Success appends it through updateTimeline;
     * failure puts back a progress bar so a later overscroll retries.
     */
    private void addMoreItems() {
        mLoadMoreItems = false;
        // Minus two skips the trailing progress bar: with children card, card, bar, count is 1,
        // the last card.
        int count = mLinearLayout.getChildCount() - 2;
        View lastView = mLinearLayout.getChildAt(count);
        JSONObject json = (JSONObject) lastView.getTag();
        Log.d("addMoreItems", "0, count = " + count + "json = " + json);
        // With no tag there is no time to page from, so the bar is dropped and paging is
        // re-enabled.
        if (json == null) {
            mLoadMoreItems = true;
            removeProgressPos();
        } else {
            // Asks for entries before the last card: a time of 1000 requests from 999. A banner's
            // string time is read the same way since optLong parses numeric strings.
            mLastTime = json.optLong("time") - 1;
            long timestamp = json.optLong("time") - 1;
            Log.d("addMoreItems", "1, timestamp = " + timestamp);
            // A missing time reads as 0, giving -1; the bar is removed and mLoadMoreItems stays
            // false, so paging ends.
            if (mLastTime == -1)
                removeProgressPos();
            else {
                Log.d("addMoreItems", "2");
                mHistoryManager.addMoreHistory(String.valueOf(mLastTime), "", mTags, mCommandsRegistered, new HistoryManager.HistoryCallback() {
                    @Override
                    public void onFinishRequest(JSONArray history) {
                        Log.d("addMoreItems", "4 " + ACTUAL_ID);
                        // An empty page leaves no bar, which ends paging; a non-empty one gets a
                        // fresh bar from updateTimeline.
                        removeProgressPos();
                        Log.d("addMoreItems", "5: " + history);

                        if (history != null && history.length() > 0) {
                            Log.d("addMoreItems", "6 " + ACTUAL_ID);
                            updateTimeline(history);
                        }
                        mLoadMoreItems = true;
                    }

                    @Override
                    public void onFailureRequest(String failure) {
                        Log.d("addMoreItems", "7");
                        removeProgressPos();
                        // The retry bar restores the condition onOverScrolled checks before
                        // calling addMoreItems.
                        mLinearLayout.addView(new ProgressBar(getContext()));
                        mLoadMoreItems = true;
                    }
                });
            }
        }

    }

    /**
     * Removes every ProgressBar child. They are collected first so removing them does not shift
     * the indexes of the loop that finds them.
     */
    public void removeProgressPos() {
        int cantViews = mLinearLayout.getChildCount();
        View vAux = mLinearLayout.getChildAt(cantViews - 1);
        List<View> lstRemove = new ArrayList<>();
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            vAux = mLinearLayout.getChildAt(i);
            if (vAux instanceof ProgressBar) {
                lstRemove.add(vAux);
            }
        }
        for (int i = 0; i < lstRemove.size(); i++) {
            mLinearLayout.removeView(lstRemove.get(i));
        }
    }

    /**
     * Fetches the first page. A non-empty marker uses the marker request, whose callbacks do
     * nothing; otherwise "now" is requested and the result is shown. The returned array is
     * whatever the cache holds when this is called, apart from the callback.
     */
    public JSONArray getHistory() {
        String commands = TextUtils.join(",", mCommandsRegistered);
        String stTags = TextUtils.join(",", mTags);
        Log.d("socketIOTest", "TAGS=" + stTags);
        Log.d("socketIOTest", "commands=" + commands);


        // initTimeline sets marker to "", so after it the "now" branch is taken.
        if (marker != null && !marker.equals("")) {
            mHistoryManager.updateMarkerHistory(marker, commands, new HistoryManager.HistoryCallback() {
                @Override
                public void onFinishRequest(JSONArray history) {
                }

                @Override
                public void onFailureRequest(String failure) {

                }
            });
        } else {

            mHistoryManager.updateHistory("now", "", mTags, mCommandsRegistered, new HistoryManager.HistoryCallback() {
                @Override
                public void onFinishRequest(JSONArray newHistory) {
                    if (newHistory != null && newHistory.length() > 0) {
                        updateTimeline(newHistory);
                        if (mLoadComplete != null) {
                            // Reports the raw page length, before filterHistory drops entries.
                            mLoadComplete.onLoadComplete(newHistory.length());
                        }
                    } else {
                        if (mLoadComplete != null) {
                            mLoadComplete.onLoadComplete(0);
                        }
                    }
                }

                @Override
                public void onFailureRequest(String failure) {
                    // On failure the cached history is shown instead, and the listener gets its
                    // length or 0.
                    JSONArray newHistory = mHistoryManager.getHistoryFromCache();
                    if (newHistory.length() > 0) {
                        updateTimeline(newHistory);
                        if (mLoadComplete != null) {
                            mLoadComplete.onLoadComplete(newHistory.length());
                        }
                    } else {
                        if (mLoadComplete != null) {
                            mLoadComplete.onLoadComplete(0);
                        }
                    }
                }
            });


        }

        return mHistoryManager.getHistoryFromCache();
    }

    public void setOnVoteListener(ShowPoll2Fragment.OnVoteListener listener) {
        this.mOnVoteListener = listener;
    }

    public void setOnVoteSMSListener(ShowPoll2Fragment.OnVoteSMSListener listener) {
        this.mOnVoteSMSListener = listener;
    }

    public void setOnVideoSelectedListener(ShowYoutubeFragment.OnVideoSelectedListener listener) {
        mOnVideoSelectedListener = listener;
    }

    public void setOnVideoSelectedAllDataListener(ShowYoutubeFragment.OnVideoSelectedAllDataListener listener) {
        this.mOnVideoSelectedAllDataListener = listener;
    }

    public void setOnUserVideoSelectedAllDataListener(ShowVideoFragment.OnVideoSelectedAllDataListener listener) {
        this.mOnUserVideoSelectedAllDataListener = listener;
    }

    public void setOnImageSelectedAllDataListener(ShowImageFragment.OnImageSelectedAllDataListener listener) {
        this.mOnImageSelectedAllDataListener = listener;
    }

    public void setOnPostSelectedListener(ShowPostFragment.OnPostSelectedListener listener) {
        this.mOnPostSelectedListener = listener;
    }

    public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor listener) {
        this.mTwitterInteractor = listener;
    }

    public void setOnTweetActionListener(ShowTweetActionFragment.OnTweetActionListener listener) {
        this.mOnTweetActionListener = listener;
    }

    public void setOnCommentRequestedListener(FragmentInteractivoCard.OnCommentRequestedListener listener) {
        this.onCommentRequestedListener = listener;
    }

    public void setOnLikeEvent(FragmentInteractivoCard.OnLikeEvent listener) {
        this.onLikeEvent = listener;
    }

    public void setOnPost2SelectedListener(ShowPost2Fragment.OnPost2SelectedListener listener) {
        this.mOnPost2SelectedListener = listener;
    }

    public void setOnAudioActionListener(ShowAudioFragment.IOnAudioActionListener listener) {
        this.mOnAudioActionListener = listener;
    }

    /**
     * Callback type held by setScrollViewEnd; its argument tells whether the end was reached with
     * loading complete.
     */
    interface ScrollViewEndInterface {
        void reachedEnd(boolean completed);
    }

    public void setDeepLinkCallToActionListener(DeeplinkViewModel.DataListener listener) {
        this.mCallToAction = listener;
    }

    public void setInstagramListener(ShowFragmentInstagram.InstagramListener instagramListener) {
        mInstagramListener = instagramListener;
    }

    /**
     * Optional; each outcome of the "now" request checks it for null before notifying.
     */
    private ILoadComplete mLoadComplete;

    public void setLoadComplete(ILoadComplete loadComplete) {
        mLoadComplete = loadComplete;
    }

    /**
     * Told how many entries the first page returned, or 0 when it was empty or nothing was cached.
     */
    public interface ILoadComplete {
        void onLoadComplete(int totalItems);
    }
}

/*
 * Shows a scrolling timeline of HistoryItem entries in a RecyclerView, with data supplied by
 * TimeLineViewModel through the DataListener callbacks. Settings, the adapter, the layout manager
 * and the callbacks are stored through setters or newInstance arguments and are read once in
 * onCreateView, which builds the view model, wires the recycler view and starts the first load. A
 * first page fills an empty list, later pushes are merged at the top, and pages requested by the
 * scroll listener are appended. After each change the banner ads are stripped and re-inserted, and
 * a date banner slides in on load and hides two seconds after scrolling stops.
 */
package com.ralvirix.interactivo_v2.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.appcompat.R;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.interactivo_v2.Callback;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.PollVoteSMSListener;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.databinding.FragmentTimeLineBinding;
import com.ralvirix.interactivo_v2.model.AdsConfiguration;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.TimeLineViewModel;
import com.ralvirix.interactivo_v2.viewModel.banner.BannerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mHistoryItems is the single list the adapter is given, so every change below mutates it in place
 * and then notifies the adapter.
 */
public class TimeLineFragment extends Fragment implements TimeLineViewModel.DataListener {
    FragmentTimeLineBinding binding;
    HistoryAdapter adapter;
    Context context;
    private LoadListener loadListener;
    Callback mCallback;
    TweetActionCallback mTweetActionCallback;
    FeaturedItemCallback mFeaturedItemCallback;
    PollVoteSMSListener pollVoteSMSListener;
    private TimeLineViewModel.HistoryListener historyListener;
    private boolean showInfoUser = true;
    public boolean showBtnDenuncia = true,
            showBtnLike = true,
            showBtnDislike = true,
            showBtnComment = true,
            showBtnShare = true;
    public boolean insertBanner = false;
    String atcode;
    private static final int TIME_TO_AUTOMATICALLY_DISMISS_ITEM = 3000;
    private TimeLineScrollListener timeLineScrollListener;

    ArrayList<String> tags;
    ArrayList<String> events;
    private Locale locale;
    String rooms;
    int pageSize,
            visibleItemCount,
            totalItemCount,
            firstVisibleItem;
    /**
     * Time of the last item of the most recent page, passed to addMoreItems as the paging cursor;
     * -1 until a first page arrives.
     */
    long mLastTime = -1;
    ArrayList<HistoryItem> mHistoryItems;
    AdsConfiguration adsConfiguration;
    RecyclerView.LayoutManager layoutManager;
    TimeLineViewModel viewModel;

    /**
     * Returns the index of the first BannerModel item, or 0 when there is none, so a banner at
     * index 0 and no banner give the same result; needs onCreateView to have created the list.
     */
    public int getFirstAdsAdded() {
        for (int i = 0; i < mHistoryItems.size(); i++) {
            if (mHistoryItems.get(i).data instanceof BannerModel)
                return i;
        }
        return 0;
    }

    public enum LayoutManagerType {
        GRID,
        LINEAR
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The rooms value is stored under the key "room", which loadArguments reads back.
     */
    public static TimeLineFragment newInstance(String token, int pageSize, String rooms, ArrayList<String> tags, ArrayList<String> events) {
        TimeLineFragment fragment = new TimeLineFragment();
        Bundle args = new Bundle();
        args.putString("atcode", token);
        args.putInt("pageSize", pageSize);
        args.putStringArrayList("tags", tags);
        args.putStringArrayList("events", events);
        args.putString("room", rooms);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onCreateView, because setupRecyclerView reads layoutManager only once.
     * GridLayoutManager extends LinearLayoutManager, so the paging check in onScrolled works for
     * both types.
     */
    public void setLayoutManagerType(LayoutManagerType layoutManagerType, int gridSpan) {
        if (layoutManagerType == LayoutManagerType.GRID) {
            layoutManager = new GridLayoutManager(getContext(), gridSpan);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
    }

    /**
     * An empty events list is treated like null and replaced by the 17 default event names, so
     * passing an empty list never means "no events". Tags only become a new empty list, and a null
     * rooms becomes "".
     */
    private void setupDefaultConfiguration() {
        if (tags == null || tags.size() == 0)
            tags = new ArrayList<>();
        if (events == null || events.size() == 0) {
            events = new ArrayList<>();
            events.add("sh_text_command");
            events.add("sh_img");
            events.add("sh_media");
            events.add("sh_media_audio");
            events.add("sh_tweet_action");
            events.add("poll_final_response2");
            events.add("sh_poll2");
            events.add("poll_answered_response2");
            events.add("sh_post");
            events.add("sh_post2");
            events.add("sh_featured_item");
            events.add("sh_ad_img_link");
            events.add("sh_ad_img_store");
            events.add("sh_card_deeplink");
            events.add("sh_ranking");
            events.add("sh_featured_instagram");
            events.add("sh_html");
        }
        if (rooms == null || rooms.isEmpty())
            rooms = "";
    }

    private void loadArguments() {
        if (getArguments() == null)
            return;
        tags = getArguments().getStringArrayList("tags");
        events = getArguments().getStringArrayList("events");
        atcode = getArguments().getString("atcode");
        rooms = getArguments().getString("room");
        pageSize = getArguments().getInt("pageSize", 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the defaults are filled in, so values from newInstance replace
        // anything given through setTags, setEvents, setRooms or setPageSize before this point.
        // pageSize falls back to 100 when the argument is absent. Without arguments the setter
        // values are kept.
        binding = FragmentTimeLineBinding.inflate(inflater, container, false);
        loadArguments();
        context = getActivity();
        // The list is created anew each time the view is created, so items from an earlier view
        // are not kept.
        mHistoryItems = new ArrayList<>();
        setupDefaultConfiguration();
        // The fragment registers itself as the DataListener, so results come back through
        // onLoadComplete and onLoadMore.
        viewModel = new TimeLineViewModel(atcode, context, this);
        viewModel.setHistoryListener(historyListener);
        binding.setViewModel(viewModel);
        Log.d("lifeCycle", "TimeLine.CreateView");
        // The recycler view is wired before the first load, so an early result already finds the
        // adapter on it.
        setupRecyclerView(binding.historyRecyler);
        loadHistory();
        if (placeHolderEmptyData != null) {
            binding.noDataLayout.removeAllViews();
            binding.noDataLayout.addView(placeHolderEmptyData);
        }
        return binding.getRoot();
    }


    private View placeHolderEmptyData;

    public void setPlaceHolderEmptyData(View view) {
        placeHolderEmptyData = view;
    }

    public void setTimeLineScrollListener(TimeLineScrollListener timeLineScrollListener) {
        this.timeLineScrollListener = timeLineScrollListener;
    }

    /**
     * Copies every setting into the view model and loads from "now". Settings changed after
     * onCreateView only reach the view model on a later reloadHistory.
     */
    private void loadHistory() {
        viewModel.setShowInfoUser(showInfoUser);
        viewModel.setShowBtnComment(showBtnComment);
        viewModel.setShowBtnDenuncia(showBtnDenuncia);
        viewModel.setShowBtnDislike(showBtnDislike);
        viewModel.setShowBtnLike(showBtnLike);
        viewModel.setShowBtnShare(showBtnShare);
        viewModel.setTimeStamp("now");
        viewModel.setRooms(rooms);
        viewModel.setTags(tags);
        viewModel.setEvents(events);
        viewModel.setPageSize(pageSize);
        viewModel.setInsertBanner(insertBanner);
        viewModel.setLocale(locale);
        viewModel.setAdsConfiguration(adsConfiguration);
        viewModel.loadHistory();
    }

    public void reloadHistory() {
        // Resetting previousTotal lets the next scroll end the loading state once the item count
        // grows past 0 again.
        previousTotal = 0;
        loadHistory();
    }

    /**
     * With reset the list is emptied but the adapter is not notified here. Without reset a
     * non-empty adapter makes onLoadComplete merge the result through addItem instead of replacing
     * the list.
     */
    public void reloadHistory(boolean reset) {
        if (reset) mHistoryItems.clear();
        previousTotal = 0;
        loadHistory();
    }

    /**
     * Reshapes a socket event into the history format convertJsonArray expects: the fields of
     * args.history are lifted to the top level next to "event", and all of args goes under "data".
     * For example {"event":"sh_img","args":{"history":{"id":"a","time":5}}} becomes
     * {"event":"sh_img","id":"a","time":5,"data":{...}}. Events whose args have no "history" are
     * ignored.
     */
    public void addItem(String jsSck) {
        previousTotal = 0;
        Gson gson = new Gson();
        JsonObject socketEventJs = gson.fromJson(jsSck, JsonObject.class);
        JsonObject args = socketEventJs.getAsJsonObject("args");
        JsonObject historyReturnJs = new JsonObject();
        historyReturnJs.add("event", socketEventJs.get("event"));
        if (args.has("history")) {
            JsonObject historyJs = args.getAsJsonObject("history");
            for (Map.Entry historyMap : historyJs.entrySet()) {
                historyReturnJs.add(historyMap.getKey().toString(), (JsonElement) historyMap.getValue());
            }
            historyReturnJs.add("data", args);
            JSONArray newItemHistory = new JSONArray();
            // Turns the Gson tree into JSON text so it can be parsed again as an org.json object
            // for the view model.
            String sckJsStr = historyReturnJs + "";
            try {
                JSONObject jsonObject = new JSONObject(sckJsStr);
                newItemHistory.put(jsonObject);
                ArrayList<HistoryItem> historyItemArrayList = viewModel.convertJsonArray(newItemHistory, true);
                addItem(historyItemArrayList);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Has effect only before onCreateView, since setupRecyclerView is where the callbacks, atcode
     * and context are passed to the adapter and it is attached.
     */
    public void setAdapter(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The list starts fading out to alpha 0 and fades back in only when a first page lands in
        // onLoadComplete's empty-adapter branch.
        hideFadeOut(recyclerView, 700);
        if (adapter != null) {
            adapter.setCallback(mCallback);
            adapter.setCallbackTweetAction(mTweetActionCallback);
            adapter.setCallbackFeaturedItem(mFeaturedItemCallback);
            adapter.setPollVoteSMSListener(pollVoteSMSListener);
            adapter.setAtcode(atcode);
            adapter.setContext(getActivity());
            recyclerView.setAdapter(adapter);
        }
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the date banner is scheduled to
                // hide once scrolling stops.
                if (newState == 0) {
                    isScrolling = false;
                    hideBannerTime();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrolling = true;
                visibleItemCount = recyclerView.getChildCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    totalItemCount = recyclerView.getAdapter().getItemCount();
                    if (firstVisibleItem != linearLayoutManager.findFirstVisibleItemPosition()) {
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        Log.d("Scroll", "History.firstVisibleItem: " + firstVisibleItem);
                        getFirstItemVisible();
                    }
                    // Paging uses loading and previousTotal: a pending request ends once the
                    // adapter's count grows past the count last recorded. Because loading starts
                    // true, no request is made until the first page raises the count above 0.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    Log.d("Scroll", "firstVisibleItem: " + firstVisibleItem + " visibleItemCount: " + visibleItemCount + " totalItemCount: " + totalItemCount + " previousTotal: " + previousTotal);
                    Log.d("Scroll", "totalItemCount: " + totalItemCount + " -visibleItemCount: " + visibleItemCount + " -firstVisibleItem: " + firstVisibleItem + " -visibleThreshold: " + visibleThreshold);
                    // Requests more when at most visibleThreshold items are left below the visible
                    // ones. For example, with 20 items, 6 on screen and a threshold of 3, a
                    // request is made once the first visible position reaches 11, and no other
                    // request is made until the count passes 20.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        viewModel.addMoreItems(mLastTime);

                        Log.d("TraerMas", "totalItemCount: " + totalItemCount + " -visibleItemCount: " + visibleItemCount + " -firstVisibleItem: " + firstVisibleItem + " -visibleThreshold: " + visibleThreshold);
                        loading = true;
                    }
                }
            }
        });
    }

    /**
     * Treats the adapter position as an index into mHistoryItems, so banner items are reported
     * too. The -1 check covers RecyclerView.NO_POSITION when nothing is visible.
     */
    private void getFirstItemVisible() {
        if (firstVisibleItem > -1 && mHistoryItems != null && mHistoryItems.size() > 0) {
            HistoryItem historyItem = mHistoryItems.get(firstVisibleItem);
            if (timeLineScrollListener != null)
                timeLineScrollListener.onFirstItemVisible(historyItem, firstVisibleItem);
        }
    }

    /**
     * The time always goes to the view model, but the slide-in animation only runs when the
     * container is not already visible. R here is the appcompat R, so the animations are appcompat
     * resources.
     */
    public void showBannerTime(long time) {
        viewModel.setTimeHistory(time);
        if (binding.dateContainer.getVisibility() != View.VISIBLE) {
            try {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
                animation.setDuration(500);
                binding.dateContainer.setAnimation(animation);
                binding.dateContainer.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs only when idle with the banner showing. The delayed task does not check isScrolling
     * again, so the banner hides 2000 ms later even if scrolling resumed, and it is set to GONE
     * even when loading the animation fails.
     */
    private void hideBannerTime() {
        if (binding.dateContainer.getVisibility() == View.VISIBLE && !isScrolling) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_out);
                        animation.setDuration(500);
                        binding.dateContainer.setAnimation(animation);
                        binding.dateContainer.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        binding.dateContainer.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * These setters only store values. The values reach the view model or adapter in onCreateView,
     * or in reloadHistory for view model settings, so changes made later have no effect until
     * then.
     */
    public void setAdsConfiguration(AdsConfiguration adsConfiguration) {
        this.adsConfiguration = adsConfiguration;
    }

    public void setInsertBanner(boolean insertBanner) {
        this.insertBanner = insertBanner;
    }

    public void setShowInfoUser(boolean showInfoUser) {
        this.showInfoUser = showInfoUser;
    }

    public void setShowBtnDenuncia(boolean showBtnDenuncia) {
        this.showBtnDenuncia = showBtnDenuncia;
    }

    public void setShowBtnLike(boolean showBtnLike) {
        this.showBtnLike = showBtnLike;
    }

    public void setShowBtnDislike(boolean showBtnDislike) {
        this.showBtnDislike = showBtnDislike;
    }

    public void setShowBtnComment(boolean showBtnComment) {
        this.showBtnComment = showBtnComment;
    }

    public void setShowBtnShare(boolean showBtnShare) {
        this.showBtnShare = showBtnShare;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setEvents(ArrayList<String> events) {
        this.events = events;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setTweetActionCallback(TweetActionCallback tweetActionCallback) {
        this.mTweetActionCallback = tweetActionCallback;
    }

    public void setFeaturedItemCallback(FeaturedItemCallback featuredItemCallback) {
        this.mFeaturedItemCallback = featuredItemCallback;
    }

    public void setPollVoteSMSListener(PollVoteSMSListener pollVoteSMSListener) {
        this.pollVoteSMSListener = pollVoteSMSListener;
    }

    /**
     * Removes only the first item with a matching id. The loop stops right after remove, so the
     * for-each iterator is not advanced over the changed list.
     */
    public void removeItem(String messageId) {
        if (mHistoryItems != null) {
            for (HistoryItem historyItem : mHistoryItems) {
                if (historyItem.id.equals(messageId)) {
                    mHistoryItems.remove(historyItem);
                    binding.historyRecyler.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadComplete(ArrayList<HistoryItem> historyItem, boolean lastItem) {
        if (historyItem != null) {
            // The adapter is read back from the recycler view, so this does nothing but notify
            // loadListener when none was attached.
            adapter = (HistoryAdapter) binding.historyRecyler.getAdapter();
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    addItem(historyItem);
                } else {
                    // An empty adapter takes this as the first page. The date banner shows the
                    // first item's time and mLastTime becomes the last item's time. The merge
                    // branch above leaves mLastTime unchanged.
                    mHistoryItems = new ArrayList<>();
                    mHistoryItems.addAll(historyItem);
                    reorganizeAds();
                    adapter.setHistory(mHistoryItems);
                    if (historyItem.size() > 0) {
                        showBannerTime(historyItem.get(0).time);
                        mLastTime = historyItem.get(historyItem.size() - 1).time;
                    }
                    showFadeIn(binding.historyRecyler, 700);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Called after every load result, including null results and merges.
        if (loadListener != null)
            loadListener.onLoadComplete();
    }


    /**
     * Each new item is inserted at index 0, so a batch [A, B, C] ends up at the top as C, B, A.
     * Its like state is reset to 0/0 "dislike" before it is shown.
     */
    private void addItem(ArrayList<HistoryItem> item) {
        for (HistoryItem newItem : item) {
            if (!existItem(newItem)) {
                newItem.like = new LikeResponse.Like(newItem.id, 0, 0, "dislike");
                mHistoryItems.add(0, newItem);
            }
        }
        reorganizeAds();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the iterator to remove banners while walking the list, and resets the view model's ad
     * count so reorganizeAds counts from zero.
     */
    private void removeAllAds() {
        Iterator<HistoryItem> iterator = mHistoryItems.iterator();
        while (iterator.hasNext()) {
            HistoryItem historyItem = iterator.next();
            if (historyItem.data instanceof BannerModel) {
                iterator.remove();
            }
        }
        viewModel.resetCantAdsAdded();
    }

    /**
     * Rebuilds the list from scratch, so repeated calls never stack banners. An optional 320x50
     * banner dated now comes first, then a 320x250 banner dated like the item it follows goes
     * after every frequency-th content item. For example, with frequency 5 and 12 items, banners
     * follow items 5 and 10. A frequency of 0 or less adds no in-list banners.
     */
    private void reorganizeAds() {
        if (adsConfiguration != null)
            if (adsConfiguration.enabled) {
                removeAllAds();
                ArrayList<HistoryItem> auxListItems = new ArrayList<>();
                if (adsConfiguration.showFirst) {
                    HistoryItem<BannerModel> bannerModelHistoryItem = viewModel.generateBanner(System.currentTimeMillis(), "320x50", adsConfiguration.firstDFP);
                    auxListItems.add(bannerModelHistoryItem);
                    viewModel.plusCantAdsAdded();
                }
                for (int i = 0; i < mHistoryItems.size(); i++) {
                    auxListItems.add(mHistoryItems.get(i));
                    if (((i + 1) > 0) &&
                            adsConfiguration.frequency > 0 &&
                            ((i + 1) % adsConfiguration.frequency == 0)) {
                        HistoryItem<BannerModel> bannerModelHistoryItem = viewModel.generateBanner(mHistoryItems.get(i).time, "320x250", adsConfiguration.idDFP);
                        auxListItems.add(bannerModelHistoryItem);
                        viewModel.plusCantAdsAdded();
                    }
                }
                mHistoryItems.clear();
                mHistoryItems.addAll(auxListItems);
            }
    }


    /**
     * True only when an item has the same id and event. The same id with a different event removes
     * the old item and returns false, so the caller re-adds the new one at the top. The loop
     * breaks right after the removal.
     */
    private boolean existItem(HistoryItem newItem) {
        boolean result = false;
        for (HistoryItem currentHistory : mHistoryItems) {
            if (currentHistory.id.equals(newItem.id)) {
                if (currentHistory.event.equals(newItem.event)) {
                    result = true;
                } else
                    mHistoryItems.remove(currentHistory);
                break;
            }

        }
        return result;
    }

    @Override
    public void onLoadMore(ArrayList<HistoryItem> moreHistoryItem) {
        mHistoryItems.addAll(moreHistoryItem);
        reorganizeAds();
        mLastTime = moreHistoryItem.get(moreHistoryItem.size() - 1).time;
        binding.historyRecyler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNoMoreItem(boolean noMoreItem) {

    }


    @Override
    public void onFailure(String msg) {

    }

    public void goToFirstPosition() {
        if (binding.historyRecyler != null)
            binding.historyRecyler.scrollToPosition(0);
    }

    /**
     * Can be called before or after the view exists. The value is stored for onCreateView and also
     * forwarded at once when a view model is already present.
     */
    public void setHistoryListener(TimeLineViewModel.HistoryListener historyListener) {
        this.historyListener = historyListener;
        if (viewModel != null)
            viewModel.setHistoryListener(historyListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Animates only alpha, so the view keeps its layout space while hidden.
     */
    public static void showFadeIn(final View view, long duration) {
        view.animate().alpha(1.0F).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public static void hideFadeOut(final View view, long duration) {
        view.animate().alpha(0.0F).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Notified after each onLoadComplete, whatever its result.
     */
    public interface LoadListener {
        void onLoadComplete();
    }

    /**
     * Notified only when the first visible position changes during a scroll, with the item at that
     * position.
     */
    public interface TimeLineScrollListener {
        void onFirstItemVisible(HistoryItem historyItem, int firtsVisibleItem);
    }

    /**
     * isScrolling is set on every onScrolled and cleared when idle. loading starts true so paging
     * waits for the first page, and visibleThreshold is how many items from the end trigger a
     * request.
     */
    private boolean isScrolling = false, loading = true;
    private int previousTotal = 0, visibleThreshold = 3;
}

/*
 * Fetches timeline history through HistoryManager, turns the returned JSON array into typed
 * HistoryItem objects, and hands them to a DataListener, with featured-item and Instagram subsets
 * also sent to an optional HistoryListener. Callers first configure the instance through the
 * setters (filters, page size, start timestamp, button flags, locale), then call loadHistory,
 * loadHistoryById or addMoreItems. Each response goes through convertJsonArray, which picks a Gson
 * target type per event with getTypeGeneric and filters with includeItem. When like or comment
 * buttons are enabled, the batch is routed through LikesHistoryController and/or
 * CommentHistoryController before delivery. The observable fields expose loading, paging-progress,
 * emptiness and formatted-date state for data binding.
 */
package com.ralvirix.interactivo_v2.viewModel;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.core.HistoryManager;
import com.ralvirix.interactivo_v2.CommentHistoryController;
import com.ralvirix.interactivo_v2.ElementosExcluidos;
import com.ralvirix.interactivo_v2.LikesHistoryController;
import com.ralvirix.interactivo_v2.model.AdsConfiguration;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.ads.AdsModel;
import com.ralvirix.interactivo_v2.viewModel.audio.AudioModel;
import com.ralvirix.interactivo_v2.viewModel.banner.BannerModel;
import com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;
import com.ralvirix.interactivo_v2.viewModel.html.HtmlModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2Model;
import com.ralvirix.interactivo_v2.viewModel.ranking.RankingModel;
import com.ralvirix.interactivo_v2.viewModel.text.TextModel;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineViewModel {

    /**
     * Tag filter used by hasTags and passed to HistoryManager requests; an empty list lets every
     * item through, and it must be set before any conversion because hasTags calls size() on it.
     */
    List<String> tags;
    /**
     * Event whitelist checked by includeItem and passed to HistoryManager; it must be set before
     * any response is converted, since includeItem calls contains() on it.
     */
    List<String> events;
    String atcode;
    DataListener dataListener;
    HistoryListener historyListener;
    HistoryManager historyManager;

    /**
     * Only pushed into HistoryManager at the start of loadHistory, so changing it later has no
     * effect until the next loadHistory call.
     */
    int pageSize;
    /**
     * Starting point sent with the first-page request in loadHistory; addMoreItems sends its own
     * computed timestamp instead.
     */
    String timeStamp;
    String rooms;

    /**
     * This and the public show* flags are copied onto every item that passes convertJsonArray;
     * showBtnLike and showBtnComment also decide which controller path delivers a batch.
     */
    private boolean showInfoUser;
    public boolean showBtnDenuncia;
    public boolean showBtnLike;
    public boolean showBtnDislike;
    public boolean showBtnComment;
    public boolean showBtnShare;
    public boolean insertBanner;

    private Locale locale;

    public ObservableInt showProgress;
    public ObservableInt showLoading;
    public ObservableField<String> historyTime;
    public ObservableField<Boolean> isEmptyData;

    protected LikesHistoryController likesController;
    protected CommentHistoryController commentController;

    private AdsConfiguration adsConfiguration;
    /**
     * Counter kept only for callers, which increment and reset it through plusCantAdsAdded and
     * resetCantAdsAdded; nothing in the loading paths reads or changes it.
     */
    private int cantAdsAdded = 0;

    /**
     * Cumulative count of items accepted by convertJsonArray across all calls, including paging
     * and cache loads; the shown code never resets it.
     */
    private int totalHistoryItems = 0;


    Context context;

    /**
     * Leaves every field at its Java default, so the observables, controllers and historyManager
     * stay null; the loading methods rely on the three-argument constructor.
     */
    public TimeLineViewModel() {

    }

    public int getCantAdsAdded() {
        return cantAdsAdded;
    }

    public void plusCantAdsAdded() {
        cantAdsAdded++;
    }

    public void resetCantAdsAdded() {
        cantAdsAdded = 0;
    }

    /**
     * Creates one likes and one comment controller that are reused for every batch, and obtains
     * the HistoryManager instance for this atcode.
     */
    public TimeLineViewModel(String atcode, Context context, DataListener dataListener) {
        this.atcode = atcode;
        this.context = context;
        this.dataListener = dataListener;
        likesController = new LikesHistoryController();
        commentController = new CommentHistoryController();
        historyManager = HistoryManager.getInstance(atcode, context);

        // Initial UI state: the paging spinner is hidden and the main loader is visible until the
        // first load finishes.
        showProgress = new ObservableInt(View.GONE);
        showLoading = new ObservableInt(View.VISIBLE);
        isEmptyData = new ObservableField<>(false);
        historyTime = new ObservableField<>("");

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

    /**
     * Formats a positive epoch-millisecond time as a LONG date, using the configured locale when
     * set and the device default otherwise; a zero or negative time leaves historyTime at its
     * previous value, which starts as an empty string.
     */
    public void setTimeHistory(long time) {
        Log.d("TimelineViewModel", "set history time: " + time);
        if (time > 0) {
            Date date = new Date(time);
            DateFormat dateFormat;
            if (locale != null) {
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
            } else {
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
            }

            String formattedTime = dateFormat.format(date);

            historyTime.set(formattedTime);
        }
    }



    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setShowBtnShare(boolean showBtnShare) {
        this.showBtnShare = showBtnShare;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setInsertBanner(boolean insertBanner) {
        this.insertBanner = insertBanner;
    }

    public void setAdsConfiguration(AdsConfiguration adsConfiguration) {
        this.adsConfiguration = adsConfiguration;
    }

    /**
     * Requests the first page starting from timeStamp; on success the batch is delivered through
     * onLoadComplete, and on a request failure the cached history is shown instead.
     */
    public void loadHistory() {
        historyManager.setPageSize(pageSize);

        showLoading.set(View.VISIBLE);
        historyManager.updateHistory(timeStamp, rooms, tags, events, new HistoryManager.HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {

                // A null or empty response counts as no data: isEmptyData becomes true and the
                // listener gets onLoadComplete(null, true) rather than an empty list.
                if (history != null && history.length() > 0) {
                    isEmptyData.set(false);
                    ArrayList<HistoryItem> historyItems = convertJsonArray(history, false);

                    // Exactly one path delivers each batch: directly when neither button is on,
                    // via the likes controller when likes are on, or via the comment controller
                    // only when likes are off.
                    if (!showBtnComment && !showBtnLike) {
                        if (dataListener != null) {

                            dataListener.onLoadComplete(historyItems,false);
                        }
                    }

                    if (showBtnLike) {
                        likesController.setAtcode(atcode);
                        likesController.execute(historyItems, new LikesHistoryController.LikesControllerListener() {
                            @Override
                            public void onLikesLoaded(ArrayList<HistoryItem> historyItems) {
                                if (dataListener != null) {
                                    dataListener.onLoadComplete(historyItems,false);
                                }
                            }
                        });

                    }

                    if (showBtnComment) {
                        commentController.setAtcode(atcode);
                        commentController.execute(historyItems, new CommentHistoryController.CommentControllerListener() {
                            @Override
                            public void onCommentsLoaded(ArrayList<HistoryItem> historyItems) {
                                // The !showBtnLike check stops a second delivery when both
                                // controllers run, because in that case the likes callback already
                                // reports the batch.
                                if (dataListener != null && !showBtnLike) {
                                    dataListener.onLoadComplete(historyItems,false);
                                }
                            }
                        });
                    }

                    // The status subsets are built from the converted items right away and do not
                    // wait for the like or comment controllers.
                    if (historyListener != null) {
                        ArrayList<HistoryItem<FeaturedItemModel>> tweets = getTweets(historyItems);
                        historyListener.updateTweetsStatus(tweets);

                        ArrayList<HistoryItem<InstagramModel>> instagrams = getInstagrams(historyItems);
                        historyListener.updateInstagramStatus(instagrams);
                    }


                } else {
                    isEmptyData.set(true);
                    if (dataListener != null) {
                        dataListener.onLoadComplete(null, true);
                    }
                }
                showLoading.set(View.GONE);
            }

            @Override
            public void onFailureRequest(String failure) {
                // Falls back to the last cached history, so the user still sees content when the
                // request fails.
                loadHistoryFromCache();
            }
        });
    }

    /**
     * Shows cached history using the same delivery rules as the network path; on an empty cache it
     * only sets isEmptyData to true and does not notify the DataListener.
     */
    private void loadHistoryFromCache() {
        JSONArray history = historyManager.getHistoryFromCache();
        if (history.length() > 0) {
            ArrayList<HistoryItem> historyItems = convertJsonArray(history, false);

            if (!showBtnComment && !showBtnLike) {
                if (dataListener != null) {

                    dataListener.onLoadComplete(historyItems,false);
                }
            }

            if (showBtnLike) {
                likesController.setAtcode(atcode);
                likesController.execute(historyItems, new LikesHistoryController.LikesControllerListener() {
                    @Override
                    public void onLikesLoaded(ArrayList<HistoryItem> historyItems) {
                        if (dataListener != null) {
                            dataListener.onLoadComplete(historyItems,false);
                        }
                    }
                });

            }
            if (showBtnComment) {
                commentController.setAtcode(atcode);
                commentController.execute(historyItems, new CommentHistoryController.CommentControllerListener() {
                    @Override
                    public void onCommentsLoaded(ArrayList<HistoryItem> historyItems) {
                        if (dataListener != null && !showBtnLike) {
                            dataListener.onLoadComplete(historyItems,false);
                        }
                    }
                });
            }

            if (historyListener != null) {
                ArrayList<HistoryItem<FeaturedItemModel>> tweets = getTweets(historyItems);
                historyListener.updateTweetsStatus(tweets);

                ArrayList<HistoryItem<InstagramModel>> instagrams = getInstagrams(historyItems);
                historyListener.updateInstagramStatus(instagrams);
            }
            isEmptyData.set(false);
        } else {
            isEmptyData.set(true);
        }

        showLoading.set(View.GONE);
    }

    /**
     * Shows cached history first so the screen has content immediately, then replaces it with the
     * result of a lookup by this id; a failed lookup shows the cache a second time.
     */
    public void loadHistoryById(String historyId) {
        loadHistoryFromCache();

        historyManager.getHistoryById(historyId, new HistoryManager.HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {

                if (history != null && history.length() > 0) {
                    isEmptyData.set(false);
                    ArrayList<HistoryItem> historyItems = convertJsonArray(history, false);

                    if (!showBtnComment && !showBtnLike) {
                        if (dataListener != null) {

                            dataListener.onLoadComplete(historyItems,false);
                        }
                    }

                    if (showBtnLike) {
                        likesController.setAtcode(atcode);
                        likesController.execute(historyItems, new LikesHistoryController.LikesControllerListener() {
                            @Override
                            public void onLikesLoaded(ArrayList<HistoryItem> historyItems) {
                                if (dataListener != null) {
                                    dataListener.onLoadComplete(historyItems,false);
                                }
                            }
                        });

                    }

                    if (showBtnComment) {
                        commentController.setAtcode(atcode);
                        commentController.execute(historyItems, new CommentHistoryController.CommentControllerListener() {
                            @Override
                            public void onCommentsLoaded(ArrayList<HistoryItem> historyItems) {
                                if (dataListener != null && !showBtnLike) {
                                    dataListener.onLoadComplete(historyItems,false);
                                }
                            }
                        });
                    }

                    if (historyListener != null) {
                        ArrayList<HistoryItem<FeaturedItemModel>> tweets = getTweets(historyItems);
                        historyListener.updateTweetsStatus(tweets);

                        ArrayList<HistoryItem<InstagramModel>> instagrams = getInstagrams(historyItems);
                        historyListener.updateInstagramStatus(instagrams);
                    }


                } else {
                    isEmptyData.set(true);
                    if (dataListener != null) {
                        dataListener.onLoadComplete(null, true);
                    }
                }
                showLoading.set(View.GONE);
            }

            @Override
            public void onFailureRequest(String failure) {
                loadHistoryFromCache();
            }
        });
    }


    /**
     * Selects items whose event is sh_featured_item and returns them typed as featured items; the
     * cast relies on getTypeGeneric having deserialized that event as
     * HistoryItem<FeaturedItemModel>.
     */
    public ArrayList<HistoryItem<FeaturedItemModel>> getTweets(ArrayList<HistoryItem> items) {
        ArrayList<HistoryItem<FeaturedItemModel>> ret = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HistoryItem item = items.get(i);
            if (item.event.equals("sh_featured_item")) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Same filter as getTweets but for sh_featured_instagram, which getTypeGeneric deserializes as
     * HistoryItem<InstagramModel>.
     */
    private ArrayList<HistoryItem<InstagramModel>> getInstagrams(ArrayList<HistoryItem> items) {
        ArrayList<HistoryItem<InstagramModel>> ret = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HistoryItem item = items.get(i);
            if (item.event.equals("sh_featured_instagram")) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Loads the next older page. Subtracting one asks for items strictly older than the last shown
     * one, for example lastTime 1500 requests "1499"; a lastTime of 0 becomes -1, and no request
     * is made.
     */
    public void addMoreItems(long lastTime) {
        lastTime -= 1;
        Log.d("NewTimeLine", "Last Time: " + lastTime);
        if (lastTime != -1) {
            showProgress.set(View.VISIBLE);
            historyManager.updateHistory(String.valueOf(lastTime), rooms, tags, events,
                    new HistoryManager.HistoryCallback() {
                        @Override
                        public void onFinishRequest(JSONArray history) {

                            // An empty or null page sends no listener call, so the caller only
                            // sees the progress indicator disappear.
                            if (history != null && history.length() > 0) {


                                ArrayList<HistoryItem> historyItems = convertJsonArray(history, false);

                                // Paged results use onLoadMore, with the same single-delivery rule
                                // as the first load: direct, via likes, or via comments only when
                                // likes are off.
                                if (!showBtnComment && !showBtnLike) {


                                    if (dataListener != null) {

                                        dataListener.onLoadMore(historyItems);
                                    }
                                }

                                if (showBtnLike) {
                                    likesController.setAtcode(atcode);
                                    likesController.execute(historyItems, new LikesHistoryController.LikesControllerListener() {
                                        @Override
                                        public void onLikesLoaded(ArrayList<HistoryItem> historyItems) {
                                            if (dataListener != null) {
                                                dataListener.onLoadMore(historyItems);
                                            }
                                        }
                                    });

                                }

                                if (showBtnComment) {
                                    commentController.setAtcode(atcode);
                                    commentController.execute(historyItems, new CommentHistoryController.CommentControllerListener() {
                                        @Override
                                        public void onCommentsLoaded(ArrayList<HistoryItem> historyItems) {
                                            if (dataListener != null && !showBtnLike) {

                                                dataListener.onLoadMore(historyItems);
                                            }
                                        }
                                    });
                                }

                                if (historyListener != null) {
                                    ArrayList<HistoryItem<FeaturedItemModel>> tweets = getTweets(historyItems);
                                    historyListener.updateTweetsStatus(tweets);

                                    ArrayList<HistoryItem<InstagramModel>> instagrams = getInstagrams(historyItems);
                                    historyListener.updateInstagramStatus(instagrams);
                                }
                            }
                            showProgress.set(View.GONE);
                        }

                        // Unlike the first load, a paging failure does not fall back to the cache
                        // and is reported through onFailure.
                        @Override
                        public void onFailureRequest(String failure) {
                            showProgress.set(View.GONE);
                            if (dataListener != null) {
                                dataListener.onFailure(failure);
                            }
                        }
                    });
        }
    }

    /**
     * Builds typed items in reverse array order and keeps only those that getTypeGeneric
     * recognizes and includeItem accepts. For a three-element array the indexes read are 2, 1, 0.
     * Each kept item receives the current display flags and locale, so changing a flag later does
     * not affect items already converted.
     */
    public ArrayList<HistoryItem> convertJsonArray(JSONArray jsonArray, boolean isSocketItem) {

        ArrayList<HistoryItem> historyItems = new ArrayList<>();

        // items are read from the last one to the first one
        for (int i = jsonArray.length(); i > 0; i--) {
            JSONObject js = jsonArray.optJSONObject(i - 1);

            // A null type means the event, or the media subtype, is not handled, and the element
            // is dropped before any parsing.
            Type historyType = getTypeGeneric(js);
            if (historyType != null) {
                Gson gson = new Gson();
                String stObject = js.toString();
                HistoryItem historyItem = gson.fromJson(stObject, historyType);
                if (includeItem(historyItem)) {
                    historyItem.showInfoUser = showInfoUser;
                    historyItem.showBtnLike = showBtnLike;
                    historyItem.showBtnComment = showBtnComment;
                    historyItem.showBtnDislike = showBtnDislike;
                    historyItem.showBtnDenuncia = showBtnDenuncia;
                    historyItem.showBtnShare = showBtnShare;
                    historyItem.locale = locale;

                    historyItems.add(historyItem);

                    // Incremented only for accepted items, so filtered or unknown events do not
                    // count.
                    totalHistoryItems++;
                }
            }
        }
        return historyItems;
    }

    @NonNull
    public HistoryItem<BannerModel> generateBanner(long time, String adsSize, String idDFP) {
        HistoryItem<BannerModel> bannerModelHistoryItem = new HistoryItem<>();
        bannerModelHistoryItem.data = new BannerModel();
        bannerModelHistoryItem.data.idDFP = idDFP;
        bannerModelHistoryItem.data.adSize = adsSize;
        bannerModelHistoryItem.event = "sh_banner";
        bannerModelHistoryItem.time = time;
        bannerModelHistoryItem.id = "banner" + "_" + System.currentTimeMillis();
        return bannerModelHistoryItem;
    }

    /**
     * An item is kept only when all three checks hold: its event is in the whitelist, it shares at
     * least one tag with the filter, and ElementosExcluidos.rechazado returns false for this
     * atcode and item id.
     */
    private boolean includeItem(HistoryItem historyItem) {
        return events.contains(historyItem.event) &&
                hasTags(historyItem.tags, tags) &&
                !ElementosExcluidos.rechazado(context, atcode, historyItem.id);
    }

    /**
     * With filter [a, b], an item tagged [c, b] passes when the loop reaches b, an item tagged [c]
     * or [] fails, and with an empty filter every item passes, untagged ones included.
     */
    private boolean hasTags(ArrayList<String> historyTags, List<String> filterTags) {
        if (filterTags.size() != 0) {//si no hay filtro dejar pasar todo...
            if (historyTags.size() != 0) {//el item si tiene tags..verificar si ALGUNO es de los filtrados
                boolean result;
                for (int i = 0; i < historyTags.size(); i++) {
                    String historyTag = historyTags.get(i);
                    result = filterTags.contains(historyTag);
                    if (result) return result;
                }
                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the event name to the Gson type for its payload model. optString returns an empty
     * string for a missing event, which matches no branch and yields null.
     */
    public Type getTypeGeneric(JSONObject js) {
        Type type = null;
        String historyType = js.optString("event");
        if (historyType.equals("sh_text_command")) {
            type = new TypeToken<HistoryItem<TextModel>>() {
            }.getType();
        } else if (historyType.equals("sh_img")) {
            type = new TypeToken<HistoryItem<ImageModel>>() {
            }.getType();
        } else if (historyType.equals("sh_media_audio")) {
            type = new TypeToken<HistoryItem<AudioModel>>() {
            }.getType();
        } else if (historyType.equals("sh_media")) {
            // sh_media is split by data.type: youtube and video get their own models, while any
            // other subtype, or missing data, yields null and the item is skipped.
            JSONObject jsData = js.optJSONObject("data");
            if (jsData != null) {
                String dataType = jsData.optString("type");
                if (dataType.equals("youtube")) {
                    type = new TypeToken<HistoryItem<YoutubeModel>>() {
                    }.getType();
                } else if (dataType.equals("video")) {
                    type = new TypeToken<HistoryItem<VideoModel>>() {
                    }.getType();
                }
            }
        } else if (historyType.equals("sh_tweet_action")) {
            type = new TypeToken<HistoryItem<TweetActionModel>>() {
            }.getType();
        } else if (historyType.equals("sh_poll2") ||
                historyType.equals("poll_final_response2") ||
                historyType.equals("poll_answered_response2")) {
            type = new TypeToken<HistoryItem<Poll2>>() {
            }.getType();
        } else if (historyType.equals("sh_post")) {
            type = new TypeToken<HistoryItem<PostModel>>() {
            }.getType();
        } else if (historyType.equals("sh_featured_item")) {
            type = new TypeToken<HistoryItem<FeaturedItemModel>>() {
            }.getType();
        } else if (historyType.equals("sh_ad_img_link") ||
                historyType.equals("sh_ad_img_store")) {
            type = new TypeToken<HistoryItem<AdsModel>>() {
            }.getType();
        } else if (historyType.equals("sh_card_deeplink")) {
            type = new TypeToken<HistoryItem<DeeplinkModel>>() {
            }.getType();

        } else if (historyType.equals("sh_ranking")) {
            type = new TypeToken<HistoryItem<RankingModel>>() {
            }.getType();
        } else if (historyType.equals("sh_featured_instagram")) {
            type = new TypeToken<HistoryItem<InstagramModel>>() {
            }.getType();
        } else if (historyType.equals("sh_html")) {
            type = new TypeToken<HistoryItem<HtmlModel>>() {
            }.getType();
        } else if (historyType.equals("sh_post2")) {
            type = new TypeToken<HistoryItem<Post2Model>>() {
            }.getType();
        }

        return type;
    }

    /**
     * Receiver for converted batches: onLoadComplete for first loads, by id or from the cache,
     * onLoadMore for pages, and onFailure only for failed paging requests.
     */
    public interface DataListener {
        /**
         * isEmptyData is true only together with a null list, after an empty network response.
         */
        void onLoadComplete(ArrayList<HistoryItem> items, boolean isEmptyData);

        void onLoadMore(ArrayList<HistoryItem> items);

        void onFailure(String error);

        void onNoMoreItem(boolean noMoreItem);
    }

    /**
     * Optional; when it is null, the featured and Instagram status subsets are never built.
     */
    public void setHistoryListener(HistoryListener listener) {
        historyListener = listener;
    }

    /**
     * Gets the featured-item and Instagram subsets of every converted batch as soon as it is
     * parsed, before any like or comment processing finishes.
     */
    public interface HistoryListener {
        void updateTweetsStatus(ArrayList<HistoryItem<FeaturedItemModel>> items);

        void updateInstagramStatus(ArrayList<HistoryItem<InstagramModel>> items);
    }

}

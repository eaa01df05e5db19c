/*
 * Binds one Instagram history item to observable fields for a data-binding layout. The constructor
 * creates every observable and then setData copies display values from the item's InstagramModel;
 * setModel reuses the same observables for another item. Click handlers forward to the optional
 * DataListener and choose the image or video callback by post type. Counts are shortened to K or
 * M, and the created time is multiplied by 1000 before Utilities.prettyDate formats it.
 */
package com.ralvirix.interactivo_v2.viewModel.instagram;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.ralvirix.interactivo_v2.Utilities;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class InstagramViewModel  extends BaseHistoryViewModel {

    public ObservableField<String> userAvatar;
    public ObservableField<String> userName;
    public ObservableField<String> caption;
    public ObservableField<String> imageUrl;
    public ObservableField<String> cantLikes;
    public ObservableField<String> cantComments;
    public ObservableField<String> embed;
    public ObservableField<String> createdTime;

    /**
     * These hold View visibility constants, View.GONE or View.VISIBLE, for the bound layout.
     */
    public ObservableInt showIconPlay;
    public ObservableInt showUserAvatar;
    public ObservableInt showText;


    public interface DataListener extends BaseHistoryViewModel.DataListener{
        void onInstagramLikeClick(HistoryItem<InstagramModel> item);
        void onInstagramCommentClick(HistoryItem<InstagramModel> item);
        void onInstagramClickVideo(String url);
        void onInstagramImageClick(View sharedElement, HistoryItem<InstagramModel> item);
    }

    /**
     * Kept alongside the listener given to the base class so the Instagram-specific callbacks can
     * be called without a cast.
     */
    protected InstagramViewModel.DataListener dataListener;

    HistoryItem<InstagramModel> historyItem;
    /**
     * Order matters: initializeObservables must run before setData, or every set call in setData
     * hits a null field.
     */
    public InstagramViewModel(HistoryItem<InstagramModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);
        this.historyItem = item;
        this.context = context;
        initializeObservables();
        setData();
    }

    /**
     * Does not recreate the observables, so bound views keep the same ObservableField instances
     * and only receive new values.
     */
    public void setModel(HistoryItem<InstagramModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);
        this.historyItem = item;
        this.context = context;
        setData();
    }

    public void setDataListener(InstagramViewModel.DataListener dataListener) {
        super.setDataListener(dataListener);
        this.dataListener =dataListener;
    }

    private void initializeObservables() {
        userAvatar = new ObservableField<String>("");
        userName = new ObservableField<String>("");
        createdTime = new ObservableField<String>("");
        caption = new ObservableField<String>("");
        imageUrl = new ObservableField<String>("");
        cantLikes = new ObservableField<String>("0");
        cantComments = new ObservableField<String>("0");
        embed = new ObservableField<String>("");

        showIconPlay = new ObservableInt(View.GONE);
        showText = new ObservableInt(View.GONE);
        showUserAvatar = new ObservableInt(View.GONE);
    }

    public void setData() {

        InstagramModel data = historyItem.data;

        userAvatar.set(data.getUserAvatar());
        // The avatar is hidden whenever getUserAvatar returns "", which covers a missing user, a
        // missing picture and an empty picture string.
        showUserAvatar.set(data.getUserAvatar().isEmpty() ? View.GONE : View.VISIBLE);
        userName.set(data.getUserName());

        // Reset to GONE first so a model reused through setModel does not keep the play icon of a
        // previous video item.
        showIconPlay.set(View.GONE);
        if (data.isVideo()) showIconPlay.set(View.VISIBLE);


        // embed is copied as it is and may be null.
        embed.set(data.embed);
        caption.set(data.getCaption());
        showText.set(data.getCaption().isEmpty() ? View.GONE : View.VISIBLE);
        // A video post also shows its image rendition here; the play icon is drawn over it.
        imageUrl.set(data.getImageUrl());
        Log.d("InstagramImage", "LoadData: " + imageUrl.get());

        // When created_time is null, createdTime is cleared.
        if (data.created_time != null) {
            createdTime.set(formatCreatedTime(data.created_time));
        } else {
            createdTime.set("");
        }

        // Counts come from getCantComments and getCantLikes, which give 0 for missing objects, so
        // these never end up empty.
        cantComments.set(formatCounts(data.getCantComments()));

        cantLikes.set(formatCounts(data.getCantLikes()));

    }

    public void onCommentClick(View view) {
        if (dataListener != null)
            dataListener.onInstagramCommentClick(historyItem);
    }

    public void onLikeClick(View view) {
        if (dataListener != null)
            dataListener.onInstagramLikeClick(historyItem);
    }

    /**
     * Nothing happens without a listener. Images go to onInstagramImageClick with the clicked view
     * as shared element; videos send the best video URL, which is "" when the post has no video
     * renditions.
     */
    public void onContainerClick(View view) {
        if (dataListener != null) {
            if(!historyItem.data.isVideo()) {
                Log.d("InstagramImage", historyItem.data.getUserName()+" : "+historyItem.data.getImageUrl());
                dataListener.onInstagramImageClick(view, historyItem);
            } else {
                dataListener.onInstagramClickVideo(historyItem.data.getVideoUrl());
            }
        }
    }

    /**
     * "" stays "". Otherwise three zeros are appended to the text before parsing, which multiplies
     * by 1000: "1500000000" becomes 1500000000000. Text that is not a whole number throws
     * NumberFormatException, which is not caught here.
     */
    private String formatCreatedTime(String createdTime) {
        String finalData = "";
        if (!createdTime.isEmpty()) {
            long createdTS = Long.parseLong(createdTime+"000");
            finalData = Utilities.prettyDate(createdTS);
        }
        return finalData;
    }

    /**
     * 0 to 999 stay plain digits, 1000 to 999999 become thousands with one decimal (1500 gives
     * "1.5K"), and larger values become millions (2500000 gives "2.5M"). String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    private String formatCounts(long count) {
        String stCounts = String.valueOf(count);

        if (count > 999999) {
            stCounts = String.format("%.1fM", (double)count/1000000);
        }
        else if (count > 999) {
            stCounts = String.format("%.1fK", (double)count/1000);
        }
        return stCounts;
    }

}

/*
 * Binds a video history item's title and splash image to the view and forwards clicks to a
 * registered DataListener. The constructor creates the observables, and both the constructor and
 * setModel call setBaseModel and then loadInfo. Because setModel only updates the existing
 * observables, an instance can be reused for another item and its bound views refresh.
 */
package com.ralvirix.interactivo_v2.viewModel.video;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class VideoViewModel extends BaseHistoryViewModel{

    public interface DataListener extends BaseHistoryViewModel.DataListener {
        void onVideoClick(View view, HistoryItem<VideoModel> historyItem);

    }

    HistoryItem<VideoModel> historyItem;
    public ObservableField<String> title;
    public ObservableField<String> image;
    public ObservableInt showTitle;
    /**
     * Set only through setDataListener; null until then, which makes clicks no-ops.
     */
    VideoViewModel.DataListener dataListener;

    public VideoViewModel(HistoryItem<VideoModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;
        this.title = new ObservableField<>("");
        this.image = new ObservableField<>("");
        this.showTitle =  new ObservableInt(View.GONE);

        loadInfo(historyItem);
    }

    public void setModel(HistoryItem<VideoModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;
        loadInfo(historyItem);
    }

    /**
     * The title is shown only for non-empty text. The image uses the splash's "medium" size when a
     * splash is present, and is cleared otherwise.
     */
    private void loadInfo(HistoryItem<VideoModel> historyItem) {
        if (historyItem.data.text != null && !historyItem.data.text.isEmpty()) {
            this.title.set(historyItem.data.text);
            this.showTitle.set(View.VISIBLE);
        } else {
            // The previous title stays in the field here and is only hidden.
            this.showTitle.set(View.GONE);
        }
        if(historyItem.data.splashBase != null) {
            String url = historyItem.data.splashBase.getURL("medium");
            this.image.set(url);
        } else {
            // Clearing the image keeps a reused view from showing the previous item's splash.
            this.image.set("");
        }
    }

    public void onClickVideo(View view) {
        // Without a listener the click is ignored.
        if(dataListener != null) {
            dataListener.onVideoClick(view, historyItem);
        }
    }

    /**
     * Registers the listener with the base class as well, and keeps a typed reference so
     * onVideoClick can be called.
     */
    public void setDataListener(VideoViewModel.DataListener dataListener) {
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }
}

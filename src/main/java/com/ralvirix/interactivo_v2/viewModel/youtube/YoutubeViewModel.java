/*
 * Binds one YouTube history item to a view as an observable image URL, title and visibility flags,
 * and forwards play clicks to a listener. The constructor creates the observables, while setModel
 * updates them in place and also hands the item to the base class. onClikPlay does nothing until
 * setDataListener has been called.
 */
package com.ralvirix.interactivo_v2.viewModel.youtube;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class YoutubeViewModel extends BaseHistoryViewModel {
    HistoryItem<YoutubeModel> historyItem;
    public ObservableField<String> image;
    public ObservableField<String> title;
    public ObservableField<String> description;
    public ObservableInt showTitle;
    public ObservableInt showDescription;

    DataListener dataListener;
    public YoutubeViewModel(HistoryItem<YoutubeModel> historyItem, Context context,String atcode) {
        this.historyItem = historyItem;
        String title = this.historyItem.data.getTitle();
        String description = "";
        image = new ObservableField<>(this.historyItem.data.getImage());
        this.title = new ObservableField<>(title);
        this.description = new ObservableField<>(description);
        // GONE collapses the title view when getTitle returns an empty string.
        this.showTitle = new ObservableInt(title.isEmpty() ? View.GONE :View.VISIBLE);
        // description is always "" here, so showDescription starts as GONE.
        this.showDescription = new ObservableInt(description.isEmpty() ? View.GONE :View.VISIBLE);

    }

    public void setModel(HistoryItem<YoutubeModel> historyItem,Context context,String atcode){
        setBaseModel(historyItem,historyItem.user,context,atcode);
        this.historyItem = historyItem;
        String title = this.historyItem.data.getTitle();
        String description = "";
        // Setting the existing observables rather than replacing them lets views already bound to
        // these fields pick up the new item.
        image.set(this.historyItem.data.getImage());
        this.title.set(title);
        this.description.set(description);
        this.showTitle.set(title.isEmpty() ? View.GONE :View.VISIBLE);
        this.showDescription.set(description.isEmpty() ? View.GONE :View.VISIBLE);
    }

    public void setDataListener(DataListener dataListener) {
        super.setDataListener(dataListener);
        // The listener is kept as the narrower type so onClikPlay can call onClickYoutube; the
        // base class receives the same listener.
        this.dataListener = dataListener;
    }

    public void onClikPlay(View view){
        if(dataListener != null){
            // Sends the YouTube data id inside the model, not the model's own id field.
            dataListener.onClickYoutube(view, historyItem,historyItem
                    .data.data.id);
        }
    }

    public interface DataListener extends  BaseHistoryViewModel.DataListener {
        void onClickYoutube(View view, HistoryItem<YoutubeModel> historyItem, String id);
    }
}

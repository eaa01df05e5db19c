/*
 * Shows a history card with an optional image, title, description and call-to-action label, and
 * forwards call-to-action taps to a listener. The constructor only creates empty, hidden
 * observables; content appears once setModel copies the item's data in. A tap sends the call to
 * action's deepLink when a callToAction exists, otherwise the item's top-level deepLink.
 */
package com.ralvirix.interactivo_v2.viewModel.deeplink;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class DeeplinkViewModel extends BaseHistoryViewModel {

    public interface DataListener extends BaseHistoryViewModel.DataListener {
        void onCallToAction(String deepLink);
    }

    DataListener dataListener;
    HistoryItem<DeeplinkModel> historyItem;

    public ObservableField<String> imageUrl;
    public ObservableField<String> title;
    public ObservableField<String> detalle;
    public ObservableField<String> callToAction;


    public ObservableInt showImage;
    public ObservableInt showTitle;
    public ObservableInt showDetalle;

    /**
     * The item's data is not read here, so nothing shows until setModel is called.
     */
    public DeeplinkViewModel(HistoryItem<DeeplinkModel> historyItem, Context context, String evento){
        super.setBaseModel(historyItem, null, context,evento);
        this.historyItem = historyItem;

        imageUrl = new ObservableField<>("");
        title = new ObservableField<>("");
        detalle = new ObservableField<>("");
        callToAction = new ObservableField<>("");

        showImage = new ObservableInt(View.GONE);
        showTitle = new ObservableInt(View.GONE);
        showDetalle = new ObservableInt(View.GONE);
    }

    /**
     * Each piece is shown only when present, and title and description must also be non-empty.
     * Hidden fields keep their previous text.
     */
    public void setModel(HistoryItem<DeeplinkModel> historyItem, Context context, String evento){
        super.setBaseModel(historyItem, null, context,evento);
        this.historyItem = historyItem;

        if( historyItem.data.image != null){
            imageUrl.set( historyItem.data.image.getURL("medium") );
            showImage.set(View.VISIBLE);
        }else{
            showImage.set(View.GONE);
        }

        if( historyItem.data.title != null && !historyItem.data.title.isEmpty() ){
            title.set(historyItem.data.title);
            showTitle.set(View.VISIBLE);
        }else{
            showTitle.set(View.GONE);
        }

        if( historyItem.data.description != null && !historyItem.data.description.isEmpty() ){
            detalle.set(historyItem.data.description);
            showDetalle.set(View.VISIBLE);
        }else{
            showDetalle.set(View.GONE);
        }

        // With no callToAction the label keeps its previous text; there is no visibility flag for
        // it.
        if( historyItem.data.callToAction != null){
            callToAction.set(historyItem.data.callToAction.title);
        }

    }

    /**
     * Keeps a typed reference so onCallToAction can be called without a cast.
     */
    public void setDataListener(DeeplinkViewModel.DataListener dataListener){
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }

    /**
     * Taps are ignored until a listener is set. The string passed on can be null when the chosen
     * link field is unset.
     */
    public void onClickCallToAction(View v){
        if( dataListener != null){
            String deepLink = historyItem.data.callToAction != null ? historyItem.data.callToAction.deepLink : historyItem.data.deepLink;
            dataListener.onCallToAction(deepLink);
        }
    }
}

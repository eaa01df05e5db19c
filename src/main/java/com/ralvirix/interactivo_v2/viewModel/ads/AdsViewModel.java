/*
 * Binds an ad history item to an observable caption, image URL and caption visibility, and handles
 * taps on the ad. Both the constructor and setModel copy the item's data into the observables and
 * then send a tracking request to url_track. A tap opens the store app when the android block is
 * present, falling back to a market link. Otherwise it opens url_click_through with a view intent.
 * Intents start on the context that setBaseModel stores in the base class.
 */
package com.ralvirix.interactivo_v2.viewModel.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class AdsViewModel extends BaseHistoryViewModel {

    public ObservableField<String> text;
    public ObservableField<String> image;
    public ObservableInt showText;

    HistoryItem<AdsModel> historyItem;


    public AdsViewModel(HistoryItem<AdsModel> historyItem, Context context, String evento){
        // The base receives the item's user here, while setModel passes null for it.
        super.setBaseModel(historyItem,historyItem.user,context,evento);
        this.historyItem = historyItem;
        this.text = new ObservableField<>("");
        this.image = new ObservableField<>("");
        // Starts hidden; loadInfo switches it to visible only when there is a non-empty caption.
        this.showText = new ObservableInt(View.GONE);


        // Runs after the observables are created because it sets them; tracking fires once per
        // construction.
        loadInfo(historyItem);
        trackAds();
    }

    /**
     * Rebinds an existing instance to another item and fires tracking again for it.
     */
    public void setModel(HistoryItem<AdsModel> historyItem,Context context,String evento){
        super.setBaseModel(historyItem,null,context,evento);
        this.historyItem = historyItem;
        loadInfo(historyItem);
        trackAds();
    }

    /**
     * When the caption is null or empty, only the visibility changes, so text keeps its previous
     * value while hidden.
     */
    private void loadInfo(HistoryItem<AdsModel> historyItem){
        if( historyItem.data.text != null && !historyItem.data.text.isEmpty()) {
            this.text.set(historyItem.data.text);
            this.showText.set(View.VISIBLE);
        }else{
            this.showText.set(View.GONE);
        }

        // The image prefers the base's "medium" URL, then url_img, and falls back to an empty
        // string when neither is set.
        String url = "";
        if(historyItem.data.base != null){
            url = historyItem.data.base.getURL("medium");
        }else if( historyItem.data.url_img != null){
            url = historyItem.data.url_img;
        }
        this.image.set(url);
    }

    /**
     * The android branch goes through actionStoreAds, which also calls trackAds. The browser
     * branch starts the intent directly.
     */
    public void onClickAd(View v){
        if( historyItem.data.android != null){
            actionStoreAds();
        }else{
            Intent i = new Intent(Intent.ACTION_VIEW);
            String url = historyItem.data.url_click_through;
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }

    /**
     * Tries app_uri first. If no activity handles it, it retries with a market details URI built
     * from id_store. Failures of the retry, and any other exception, are only logged.
     */
    private void actionStoreAds() {
        trackAds();
        try {
            Intent ad = new Intent(Intent.ACTION_VIEW, Uri.parse(historyItem.data.android.app_uri));
            context.startActivity(ad);
        } catch (ActivityNotFoundException anfe) {
            Log.e("ShowAdStoreFragment","error",anfe);
            Intent ad = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + historyItem.data.android.id_store));
            try {
                context.startActivity(ad);
            } catch (ActivityNotFoundException e) {
                Log.e("ShowAdStoreFragment","error",e);
            }
        } catch (Exception e) {
            Log.e("ShowAdStoreFragment","error",e);
        }
    }

    /**
     * Both response callbacks are empty, so the result of the tracking GET is ignored. Exceptions
     * thrown while starting the request are logged and swallowed.
     */
    private void trackAds(){
        try{
            IamatServerApi.getInstance().get(historyItem.data.url_track, new IamatServerApi.HttpResponseHandlerInterface() {
                @Override
                public void onSuccess(String res) {
                }
                @Override
                public void onFailure(String res, Throwable e) {
                }
            });
        }catch (Exception e){
            Log.e("ShowAdStoreFragment","error",e);
        }
    }


}

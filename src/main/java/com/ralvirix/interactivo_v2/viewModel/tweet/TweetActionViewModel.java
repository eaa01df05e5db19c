/*
 * Binds a tweet action history item's text, hashtag and tweet to the view. When the item has a
 * non-empty img_id, it fetches the image URL from the server asynchronously through getMediaById.
 * The constructor and setModel both copy the strings and start that fetch, and setModel is used to
 * reuse an instance for another item. Clicks on the hashtag or image are passed to the
 * DataListener registered through setDataListener.
 */
package com.ralvirix.interactivo_v2.viewModel.tweet;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TweetActionViewModel extends BaseHistoryViewModel {

    /**
     * Adds tweet-specific click callbacks on top of the base listener's events.
     */
    public interface DataListener extends BaseHistoryViewModel.DataListener {
        void onClickTweetImage(View view, String urlImage, HistoryItem<TweetActionModel> item);
        void onClickTweetHashTag(View view, HistoryItem<TweetActionModel> item);
    }

    HistoryItem<TweetActionModel> historyItem;
    public String atcode;

    public ObservableField<String> text;
    public ObservableField<String> hashtag;
    public ObservableField<String> tweet;
    public ObservableInt showImage;
    public ObservableField<String> image;
    public Context context;
    /**
     * Holds the URL from the last successful fetch; it is null until then and is what
     * onClickImageTweet passes on.
     */
    private String urlImage;
    DataListener dataListener;

    public TweetActionViewModel(HistoryItem<TweetActionModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.atcode = atcode;
        this.historyItem = historyItem;
        this.context = context;
        this.text = new ObservableField<>(historyItem.data.text);
        this.hashtag = new ObservableField<>(historyItem.data.hashtag);
        this.tweet = new ObservableField<>(historyItem.data.tweet);
        this.image = new ObservableField<>("");
        showImage =  new ObservableInt(View.GONE);

        // A null or empty img_id sends no request, and the image stays hidden.
        if(historyItem.data.img_id != null &&  !historyItem.data.img_id.isEmpty()) {
            getImage(historyItem.data.img_id);
        } else {
            showImage = new ObservableInt(View.GONE);
        }
    }

    public void setModel(HistoryItem<TweetActionModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.atcode = atcode;
        this.historyItem = historyItem;
        this.context = context;
        this.text.set(historyItem.data.text);
        this.hashtag.set(historyItem.data.hashtag);
        this.tweet.set(historyItem.data.tweet);

        // The existing showImage is updated rather than replaced, so bound views see the change.
        if(historyItem.data.img_id != null && !historyItem.data.img_id.isEmpty()) {
            getImage(historyItem.data.img_id);
        } else {
            showImage.set(View.GONE);
        }
    }

    protected void getImage(String imageID) {
        if (imageID != null) {
            // Remembers which item this request belongs to. setModel may rebind the view model to
            // another item before the response arrives, so both callbacks compare against this
            // reference and ignore results for an item that is no longer shown.
            final HistoryItem<TweetActionModel> requestItem = historyItem;
            IamatServerApi.getInstance().service.getMediaById(atcode, imageID, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (requestItem != historyItem) {
                        return;
                    }

                    // The response is expected as {"data": {"src": url}}; a missing data object
                    // hides the image.
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    Log.d("imageId", ""+data);

                    if (data != null) {
                        urlImage = data.get("src").getAsString();
                        Log.d("imageId", "out = " + data);
                        if (image != null) {
                            showImage.set(View.VISIBLE);
                            image.set(urlImage);
                            // Writes the resolved URL back into the model, so the item itself
                            // carries it from then on.
                            historyItem.data.img_url = urlImage;
                        }
                    } else {
                        showImage.set(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request for the current item hides the image; failures for a
                    // replaced item are ignored.
                    if (requestItem != historyItem) {
                        return;
                    }
                    showImage.set(View.GONE);
                }
            });
        }
    }

    /**
     * Registers the listener with the base class too, so base events still reach it, and keeps a
     * typed reference for the tweet callbacks.
     */
    public void setDataListener(TweetActionViewModel.DataListener dataListener) {
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }

    public void onClickHashTag(View v) {
        // Without a listener the click is ignored.
        if(dataListener != null) {
            dataListener.onClickTweetHashTag(v, historyItem);
        }
    }

    public void onClickImageTweet(View v) {
        // urlImage may still be null if the fetch has not succeeded yet.
        if(dataListener != null) {
            dataListener.onClickTweetImage(v, urlImage, historyItem);
        }
    }

}

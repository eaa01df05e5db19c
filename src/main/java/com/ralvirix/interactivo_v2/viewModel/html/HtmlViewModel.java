package com.ralvirix.interactivo_v2.viewModel.html;

import android.content.Context;
import android.databinding.ObservableField;

import com.ralvirix.core.media.MediaManager;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the item's HTML in url, taken either from the item or from a MediaManager request.
 */
public class HtmlViewModel extends BaseHistoryViewModel {

    public ObservableField<String> url;

    HistoryItem<HtmlModel> historyItem;

    public HtmlViewModel(HistoryItem<HtmlModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);
        this.historyItem = item;
        // With html present, url exists immediately. Otherwise it is created only in the callback
        // and stays null until the request finishes.
        if (item.data.html != null) {
            this.url = new ObservableField<>(item.data.html);
        }
        else {
            MediaManager.getMedia(context, atcode, historyItem.data._id, new MediaManager.MediaCallback() {
                @Override
                public void onFinishRequest(String result) {
                    try {
                        JSONObject video = new JSONObject(result);
                        // Expects a response shaped {"data":{"html":...}}. Missing keys throw
                        // JSONException, which is only logged.
                        url = new ObservableField<>(video.getJSONObject("data").getString("html"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setModel(HistoryItem<HtmlModel> model, Context context, String atcode) {
        super.setBaseModel(model, model.user, context, atcode);
        this.historyItem = model;
        if (historyItem.data.html != null) {
            this.url.set(historyItem.data.html);
        }
        else {
            MediaManager.getMedia(context, atcode, historyItem.data._id, new MediaManager.MediaCallback() {
                @Override
                public void onFinishRequest(String result) {
                    try {
                        JSONObject video = new JSONObject(result);
                        // Here url is updated in place so existing bindings see the change.
                        // Nothing is set while url is still null.
                        if (url != null && video != null)
                            url.set(video.getJSONObject("data").getString("html"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

 }

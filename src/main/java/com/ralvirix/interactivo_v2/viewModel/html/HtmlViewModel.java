/*
 * Exposes an HTML string to a bound view as the observable url. The string comes from the item's
 * html when that is not null, or else from a MediaManager request keyed by the atcode and the
 * item's _id. The constructor and setModel both register the base data first and then take one of
 * those two paths. A reply is parsed as JSON and its data.html string is used, but only if the
 * item that started the request is still the current one, compared by reference. Malformed JSON is
 * logged and leaves url as it was.
 */
package com.ralvirix.interactivo_v2.viewModel.html;

import android.content.Context;
import android.databinding.ObservableField;

import com.ralvirix.core.media.MediaManager;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlViewModel extends BaseHistoryViewModel {

    /**
     * Starts with no value. setModel updates this same object with set.
     */
    public ObservableField<String> url = new ObservableField<>();

    HistoryItem<HtmlModel> historyItem;

    public HtmlViewModel(HistoryItem<HtmlModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);
        this.historyItem = item;
        // With html present, url is filled immediately. Otherwise it is filled only in the callback
        // and stays empty until the request finishes.
        final HistoryItem<HtmlModel> requested = item;
        if (item.data.html != null) {
            this.url = new ObservableField<>(item.data.html);
        }
        else {
            MediaManager.getMedia(context, atcode, historyItem.data._id, new MediaManager.MediaCallback() {
                @Override
                public void onFinishRequest(String result) {
                    try {
                        // getJSONObject and getString throw JSONException when data or html is
                        // missing, and the catch below only logs it.
                        JSONObject video = new JSONObject(result);
                        // This compares references. A setModel call that lands before the reply
                        // replaces historyItem, so the late result is ignored.
                        if (historyItem == requested)
                            url.set(video.getJSONObject("data").getString("html"));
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
        final HistoryItem<HtmlModel> requested = model;
        // This writes into the existing field, as the callback branch does, and skips any request.
        if (historyItem.data.html != null) {
            this.url.set(historyItem.data.html);
        }
        else {
            MediaManager.getMedia(context, atcode, historyItem.data._id, new MediaManager.MediaCallback() {
                @Override
                public void onFinishRequest(String result) {
                    try {
                        JSONObject video = new JSONObject(result);
                        // Here url is updated in place so existing bindings see the change. A
                        // reply for an item replaced since by setModel is dropped.
                        if (url != null && video != null && historyItem == requested)
                            url.set(video.getJSONObject("data").getString("html"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

 }

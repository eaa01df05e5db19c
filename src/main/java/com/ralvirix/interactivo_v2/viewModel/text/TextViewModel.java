/*
 * Exposes a history item's text to data binding. The constructor creates the observable from
 * data.text. setModel rebinds an existing instance to another item by setting that same
 * observable, so views already bound to it refresh. Both hand the item to setBaseModel first.
 */
package com.ralvirix.interactivo_v2.viewModel.text;

import android.content.Context;
import android.databinding.ObservableField;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class TextViewModel extends BaseHistoryViewModel{

    HistoryItem<TextModel> historyItem;
    public ObservableField<String> text;

    public TextViewModel(HistoryItem<TextModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;
        this.text = new ObservableField<>(historyItem.data.text);
    }

    public void setModel(HistoryItem<TextModel> historyItem, Context context, String atcode){
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;
        this.text.set(this.historyItem.data.text);
    }

}

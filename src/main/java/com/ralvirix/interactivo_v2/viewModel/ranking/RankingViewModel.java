/*
 * Binds the current user's own ranking entry (data.me) from a history item to the view, and shows
 * that block only when the entry exists. The constructor and setModel both hand the item to
 * setBaseModel, keep it, and call setData. Unlike ItemViewModel, points come from a plain int and
 * get a localized suffix, and the position has no "#".
 */
package com.ralvirix.interactivo_v2.viewModel.ranking;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class RankingViewModel extends BaseHistoryViewModel{

    HistoryItem<RankingModel> historyItem;

    public ObservableField<String> points;
    public ObservableField<String> position;
    public ObservableField<String> userName;
    public ObservableInt showMyInfo;
    public ObservableField<String> photoUrl;


    public RankingViewModel(HistoryItem<RankingModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;

        position = new ObservableField<>("");
        points = new ObservableField<>("");
        userName = new ObservableField<>("");
        photoUrl = new ObservableField<>("");
        showMyInfo =  new ObservableInt(View.GONE);
        setData();
    }

    private void setData() {
        // Resets every field and hides the block before filling, so a view reused for another item
        // keeps nothing from the earlier one.
        position.set("");
        points.set("");
        userName.set("");
        photoUrl.set("");
        showMyInfo.set(View.GONE);


        // historyItem.data must not be null; only data.me may be absent, which keeps showMyInfo
        // GONE.
        if(historyItem.data.me != null) {
            showMyInfo.set(View.VISIBLE);
            RankingModel.Me me = historyItem.data.me;
            if(me.points > 0) {
                // 25 points is shown as "25 " followed by the _puntos string; zero or less leaves
                // the field empty.
                points.set(me.points +" "+ context.getString(R.string._puntos));
            }
            // -1 or lower means no position; 7 is shown as "7".
            if(me.position > -1) {
                position.set(String.valueOf(me.position));
            }

            if (me.data != null) {
                userName.set(me.data.name);
                if (me.data.photo_url != null) {
                    photoUrl.set(me.data.photo_url);
                }
            }
        }
    }

    public void setModel(HistoryItem<RankingModel> historyItem, Context context, String atcode) {
        super.setBaseModel(historyItem, historyItem.user, context, atcode);
        this.historyItem = historyItem;
        setData();
    }

}

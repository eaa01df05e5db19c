/*
 * Holds the comment count for one history item. setModel, which BaseHistoryViewModel calls on each
 * bind, copies the item's comments value into the observable cantComments string and clamps
 * negative values to zero.
 */
package com.ralvirix.interactivo_v2.viewModel;

import android.content.Context;
import android.databinding.ObservableField;

import com.ralvirix.interactivo_v2.model.HistoryItem;

public class CommentViewModel {

    Context context;
    String atcode;
    String parentId;
    private int totalLikes;

    private HistoryItem historyItem;

    public ObservableField<String> cantComments;

    public ObservableField<String> errorMessage;
    public ObservableField<Boolean> hasError;


    public CommentViewModel(String code, Context context, HistoryItem itemId) {

        this.atcode = code;
        this.context = context;
        this.parentId = itemId.id;
        this.historyItem = itemId;

        cantComments = new ObservableField<>("0");

        // Error state starts as "0" / false, and nothing in this class changes it.
        errorMessage = new ObservableField<>("0");
        hasError = new ObservableField<>(false);


    }

    public void setModel( HistoryItem itemId) {

        this.parentId = itemId.id;
        this.historyItem = itemId;

        loadComments();
    }

    public void loadComments(){

        // A null item shows "0".
        if (this.historyItem != null) {
            setCantComments(this.historyItem.comments);
        } else {
            setCantComments(0);
        }

    }

    /**
     * Clamps before display, so -3 shows "0" and 12 shows "12". The clamped value is kept in
     * totalLikes.
     */
    public void setCantComments(int cant){
        this.totalLikes  = Math.max(cant, 0);
        this.cantComments.set(String.valueOf(this.totalLikes));
    }


}

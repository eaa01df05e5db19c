/*
 * Fills in the comment count of each HistoryItem in a batch, sending one count request per item
 * through Iamat. Each answer is stored in mCommentCountResponse and read at once by matchComments,
 * which writes the count into the item. pendingRequests counts unanswered requests, and the
 * listener fires once it reaches zero, whether the answers succeeded or failed. setContext and
 * setAtcode must come before execute, because every request uses them.
 */
package com.ralvirix.interactivo_v2;

import android.content.Context;
import android.util.Log;

import com.ralvirix.core.CommentCountResponse;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.interactivo_v2.model.HistoryItem;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentHistoryController {
    private Context context;
    private String atcode;
    private CommentControllerListener listener;
    private CommentCountResponse mCommentCountResponse;
    private ArrayList<CommentResponse.Comment> mComments;
    private ArrayList<HistoryItem> mHistoryItems;
    private HashMap<String, HistoryItem> historyItemMap;
    /**
     * Execute adds the batch size, and each success or failure takes one away.
     */
    private int pendingRequests;

    public interface CommentControllerListener{
        void onCommentsLoaded(ArrayList<HistoryItem> historyItems);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAtcode(String atcode) {
        this.atcode = atcode;
    }

    public void execute(ArrayList<HistoryItem> historyItems, CommentControllerListener listener){
        if (historyItemMap == null){
            historyItemMap = new HashMap<>();
        }
        this.listener = listener;
        // Added before the loop, so the count already covers the whole batch when the first answer
        // arrives. With an empty list, no request is sent and the listener is never called.
        pendingRequests += historyItems.size();
        for (final HistoryItem item :historyItems) {
            final String parentId = item.id;
            historyItemMap.put(parentId,item);
            getComments(parentId,item);
        }
        // matchComments and onRequestDone read this list when answers arrive.
        this.mHistoryItems = historyItems;
    }

    private void getComments(final String parentId, final HistoryItem item) {
        Iamat.getInstance(context).getCommentsCount(atcode, "history", parentId, new retrofit.Callback<CommentCountResponse>() {
            @Override
            public void success(CommentCountResponse commentCountResponse, Response response) {
                mCommentCountResponse = commentCountResponse;
                matchComments(parentId,item);
                onRequestDone();
            }

            @Override
            public void failure(RetrofitError error) {
                // The listener is called once, after every request has answered.
                onRequestDone();
            }
        });
    }

    private void onRequestDone() {
        pendingRequests--;
        // For a batch of 3, the counter goes 3, 2, 1, 0 and the listener runs once, at 0.
        // Resetting to 0 lets the next batch start from a clean count.
        if (pendingRequests <= 0){
            pendingRequests = 0;
            if (listener != null){
                listener.onCommentsLoaded(mHistoryItems);
            }
        }
    }

    private void matchComments(final String parentId, HistoryItem item) {
        if (item != null){
            int totalComments = 0;
            // An id missing from comment_count gets 0 comments.
            if(mCommentCountResponse.comment_count.has(parentId)){
                totalComments = mCommentCountResponse.comment_count.get(parentId).getAsInt();
            }
            item.comments = totalComments;
            historyItemMap.put(parentId,item);
            // indexOf matches by equals, so a list element equal to item but not the same object
            // also gets the count.
            int position = mHistoryItems.indexOf(item);
            Log.d("CommentController", "matchComments: "+parentId+ " count: "+totalComments);
            if (position > -1){
                mHistoryItems.get(position).comments = totalComments;
            }
        }
    }

}

/*
 * Loads likes for a batch of HistoryItems with a single Iamat request that carries all their ids.
 * The reply's list is matched to the items by position, each item's like is set, and then the
 * listener runs. On failure, the listener still runs with the items unchanged, so callers always
 * get an answer. setContext and setAtcode must be called before execute.
 */
package com.ralvirix.interactivo_v2;

import android.content.Context;
import android.util.Log;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.interactivo_v2.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikesHistoryController {
    private ArrayList<LikeResponse.Like> mLikes;
    private ArrayList<LikeResponse.Like> mDislikes;
    private ArrayList<HistoryItem> mHistoryItems;
    private Context context;
    private String atcode;
    private LikesControllerListener listener;

    public interface LikesControllerListener{
        void onLikesLoaded(ArrayList<HistoryItem> historyItems);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAtcode(String atcode) {
        this.atcode = atcode;
    }

    public void execute(ArrayList<HistoryItem> historyItems, LikesControllerListener listener) {
        this.listener = listener;
        List<String> parentsIds = new ArrayList<>();
        for (HistoryItem item: historyItems) {
            parentsIds.add(item.id);
        }
        // Kept so the callbacks can match the reply to the items and hand the same list back.
        mHistoryItems = historyItems;
        getLikes(parentsIds);
    }

    private void getLikes(List<String> parentsIds) {
        Iamat.getInstance(context).getLikes(atcode, Constantes.HISTORY_LIKE, parentsIds, new retrofit.Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                mLikes = likeResponse.likes;
                matchLikes();
            }

            @Override
            public void failure(RetrofitError error) {
                if (listener != null) {
                    listener.onLikesLoaded(mHistoryItems);
                }
                Log.e("LikesController", "error", error);
            }
        });
    }

    private void matchLikes() {
        // Matching is by index: the i-th Like goes to the i-th item, so the reply must keep
        // request order. For items [A, B, C] and likes [likeA, null], A gets likeA, B gets a
        // zero-count placeholder, and C keeps its old like.
        for (int i = 0; i < mHistoryItems.size(); i++) {
            if (mLikes != null && mLikes.size() > i) {
                LikeResponse.Like like = mLikes.get(i);
                if (like != null) {
                    mHistoryItems.get(i).like = like;
                } else {
                    // A null entry becomes a Like for this item's id with counts 0 and 0 and
                    // status "none", so views never see a null like.
                    mHistoryItems.get(i).like = new LikeResponse.Like(mHistoryItems.get(i).id, 0, 0, "none");
                }
            }
            if (mDislikes != null && mDislikes.size() > i) {
                LikeResponse.Like dislike = mDislikes.get(i);
                if (dislike != null) {
                    mHistoryItems.get(i).dislike = mDislikes.get(i);
                } else {
                    mHistoryItems.get(i).dislike = new LikeResponse.Like(mHistoryItems.get(i).id, 0, 0, "none");
                }
            }
        }
        // The listener runs once per execute, after every item has been matched.
        if (listener != null) {
            listener.onLikesLoaded(mHistoryItems);
        }
    }
}

/*
 * Drives the like controls of one history item. loadLikes copies counts and the user's own vote
 * (like.me) from the HistoryItem into observable counters and four button visibilities. doLike,
 * doDislike and undoLike first notify the DataListener, then call the Iamat like API if no request
 * is pending. On success they update the counters, write them back into the shared HistoryItem so
 * a later rebind shows the same state, and refresh visibilities; failures and parse exceptions set
 * hasError and errorMessage. flagGanzabal is cleared before each call and set again in both
 * callbacks.
 */
package com.ralvirix.interactivo_v2.viewModel;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.LikeDeleteResponse;
import com.ralvirix.core.LikePutResponse;
import com.ralvirix.interactivo_v2.model.HistoryItem;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikesViewModel {

    Context context;
    String atcode;
    String parentId;
    private int totalLikes;
    private int totalDislikes;
    private DataListener dataListener;

    private HistoryItem historyItem;

    // Blocks new like requests while one is still pending
    boolean flagGanzabal = true;

    /**
     * Mirror like.me. doLike reads isDislike to decide whether to lower the dislike count.
     */
    public ObservableField<Boolean> isLike;
    public ObservableField<Boolean> isDislike;

    public ObservableInt showDislikeButton;
    public ObservableInt showDislikedButton;
    public ObservableInt showLikeButton;
    public ObservableInt showLikedButton;

    public ObservableField<String> cantLikes;
    public ObservableField<String> cantDislikes;

    public ObservableField<String> errorMessage;
    public ObservableField<Boolean> hasError;

    /**
     * Until setModel runs, both counts read "0" and both plain buttons are visible.
     */
    public LikesViewModel(String code, Context context, HistoryItem itemId) {

        this.atcode = code;
        this.context = context;
        this.parentId = itemId.id;
        this.historyItem = itemId;

        isLike = new ObservableField<>(false);
        isDislike = new ObservableField<>(true);

        showDislikeButton = new ObservableInt(View.VISIBLE);
        showDislikedButton = new ObservableInt(View.GONE);
        showLikeButton = new ObservableInt(View.VISIBLE);
        showLikedButton = new ObservableInt(View.GONE);


        cantLikes = new ObservableField<>("0");
        cantDislikes = new ObservableField<>("0");

        errorMessage = new ObservableField<>("0");
        hasError = new ObservableField<>(false);


    }

    public void setModel( HistoryItem itemId) {

        this.parentId = itemId.id;
        this.historyItem = itemId;

        loadLikes();
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * totalLikes and totalDislikes hold the clamped values that the callbacks write back into the
     * item. For example, doLike with isDislike true and totalDislikes 0 calls setCantDislikes(-1),
     * which stores 0.
     */
    public void setCantLikes(int cant){
        this.totalLikes  = Math.max(cant, 0);
        this.cantLikes.set(String.valueOf(this.totalLikes));
    }

    public void setCantDislikes(int cant){
        this.totalDislikes  = Math.max(cant, 0);
        this.cantDislikes.set(String.valueOf(this.totalDislikes));
    }

    public void loadLikes(){

        // like.me is compared with equals, so it must be non-null whenever like is present. A
        // missing like block falls back to zero counts with isDislike true.
        if (this.historyItem != null && this.historyItem.like != null) {

            setCantLikes(this.historyItem.like.up);
            setCantDislikes(this.historyItem.like.down);

            this.isLike.set(this.historyItem.like.me.equals("like"));
            this.isDislike.set(this.historyItem.like.me.equals("dislike"));

            setVisibilityButtos(this.historyItem.like.me.equals("like"), this.historyItem.like.me.equals("dislike"));


        } else {
            setCantLikes(0);
            setCantDislikes(0);

            this.isLike.set(false);
            this.isDislike.set(true);

            setVisibilityButtos(false, true);


            Log.d("MEMO", "NO LIKES ON HISTORY ITEM");
        }
    }

    /**
     * Traced cases: (true,false) hides like and shows liked and dislike. (false,true) shows like
     * and disliked and hides dislike. (false,false) shows only the two plain buttons. (true,true)
     * shows all four.
     */
    private void setVisibilityButtos(boolean isLike, boolean isDislike) {


        showLikeButton.set(!isDislike && isLike ? View.GONE : View.VISIBLE);
        showLikedButton.set(isLike ? View.VISIBLE : View.GONE);
        showDislikeButton.set(isDislike && !isLike ? View.GONE : View.VISIBLE);
        showDislikedButton.set(isDislike ? View.VISIBLE : View.GONE);

    }

    /**
     * The listener hears every press, even one dropped because a request is pending. The like
     * count comes from the server's stats, while the dislike count only changes locally by one.
     */
    public void doLike(View view) {

        if (dataListener != null) {
            dataListener.onLikePress(view, historyItem);
        }


        if (flagGanzabal) {

            flagGanzabal = false;

            Iamat.getInstance(context).like(atcode, "historyLike", parentId, new Callback<LikePutResponse>() {
                @Override
                public void success(LikePutResponse likePutResponse, Response response) {

                    flagGanzabal = true;

                    try {

                        setCantLikes(likePutResponse.stats.likes);
                        historyItem.like.up = totalLikes;
                        historyItem.like.me = "like";

                        // Read before isDislike is reset below, so it still holds the earlier
                        // vote.
                        if (isDislike.get()) {

                            setCantDislikes(totalDislikes - 1);
                            historyItem.like.down = totalDislikes;
                        }

                        isLike.set(true);
                        isDislike.set(false);

                        setVisibilityButtos(true, false);

                    }catch(Exception ex){
                        Log.e("Like", ex.getMessage(), ex);
                        hasError.set(true);
                        errorMessage.set(ex.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    flagGanzabal = true;

                    hasError.set(true);
                    errorMessage.set(error.getMessage());
                }
            });
        }
    }

    /**
     * No server stats are used: the dislike count goes up by one locally, and the like count goes
     * down by one if the user had liked.
     */
    @Deprecated
    public void doDislike(View view) {

        if (dataListener != null) {
            dataListener.onDislikePress(view, historyItem);
        }


        if (flagGanzabal) {

            flagGanzabal = false;

            Iamat.getInstance(context).dislike(atcode, "historyLike", parentId, new Callback<LikePutResponse>() {
                @Override
                public void success(LikePutResponse likePutResponse, Response response) {

                    flagGanzabal = true;

                    try {

                        setCantDislikes(totalDislikes + 1);
                        historyItem.like.down = totalDislikes;
                        historyItem.like.me = "dislike";

                        if (isLike.get()) {
                            setCantLikes(totalLikes - 1);
                            historyItem.like.up = totalLikes;
                        }

                        isLike.set(false);
                        isDislike.set(true);

                        setVisibilityButtos(false, true);
                    }catch(Exception ex){
                        Log.e("Dislike", ex.getMessage(), ex);
                        hasError.set(true);
                        errorMessage.set(ex.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    flagGanzabal = true;

                    hasError.set(true);
                    errorMessage.set(error.getMessage());
                }
            });
        }
    }

    /**
     * On success, like.me becomes an empty string and both flags become false, which matches the
     * (false,false) visibility case.
     */
    public void undoLike(View view) {
        if (dataListener != null) {
            dataListener.onUndoLikePress(view, historyItem);
        }


        if (flagGanzabal) {

            flagGanzabal = false;

            Iamat.getInstance(context).deleteLike(atcode, "historyLike", parentId,  new Callback<LikeDeleteResponse>() {
                @Override
                public void success(LikeDeleteResponse likeDeleteResponse, Response response) {

                    flagGanzabal = true;

                    try {
                        setCantLikes(likeDeleteResponse.stats.likes);
                        historyItem.like.up = totalLikes;
                        historyItem.like.me = "";

                        isLike.set(false);
                        isDislike.set(false);

                        setVisibilityButtos(false, false);
                    }catch(Exception ex){
                        Log.e("Undo Like", ex.getMessage(), ex);
                        hasError.set(true);
                        errorMessage.set(ex.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    flagGanzabal = true;

                    hasError.set(true);
                    errorMessage.set(error.getMessage());
                }
            });
        }


    }

    /**
     * Only calls doLike, so the listener gets onLikePress, not a dislike event.
     */
    @Deprecated
    public void undoDislike(View view) {
       doLike(view);
    }

    /**
     * Each callback fires on the press itself, before the network result is known and whatever it
     * turns out to be.
     */
    public interface DataListener {

        void onLikePress(View view, HistoryItem model);

        void onDislikePress(View view, HistoryItem model);

        void onUndoLikePress(View view, HistoryItem model);
    }

}

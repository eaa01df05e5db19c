/*
 * Holds one item's like and dislike state as observable fields for data binding and sends like or
 * dislike requests through the Iamat singleton. doLike and doDislike first tell the DataListener,
 * then send a request only if none is pending. On success they adjust the counts and flip isLike
 * or isDislike; on failure they set hasError and errorMessage. parentId stays null until
 * setParentId is called, and null is then what gets passed to the listener and the request.
 */
package com.ralvirix.interactivo.viewModel;

import android.content.Context;
import android.databinding.ObservableField;
import android.util.Log;
import android.view.View;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.LikePutResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikesViewModel {
    private final Context context;
    private final String atcode;
    public ObservableField<Boolean> isLike;
    public ObservableField<Boolean> isDislike;
    public ObservableField<String> cantLikes;
    public ObservableField<String> cantDislikes;
    public ObservableField<String> errorMessage;
    public ObservableField<Boolean> hasError;
    public ObservableField<Boolean> allowLikes;
    private DataListener dataListener;
    /**
     * True while no like or dislike request is pending. It is cleared before sending and set back
     * in both callbacks, so a second tap while waiting sends nothing but still notifies the
     * listener.
     */
    boolean flagGanzabal = true;
    private String parentId;
    /**
     * Counts kept as ints so the callbacks can add or subtract one. cantLikes and cantDislikes
     * hold the same values as strings for the bound views.
     */
    private int totalLikes;
    private int totalDislikes;

    public LikesViewModel(Context context, String atcode, DataListener dataListener) {
        this.atcode = atcode;
        this.context = context;
        this.isLike = new ObservableField<>();
        this.isLike.set(false);
        this.isDislike = new ObservableField<>();
        this.isDislike.set(false);
        this.cantLikes = new ObservableField<>();
        this.cantLikes.set("");
        this.cantDislikes = new ObservableField<>();
        this.cantDislikes.set("");
        this.errorMessage = new ObservableField<>();
        this.errorMessage.set("");
        this.hasError = new ObservableField<>();
        this.hasError.set(false);
        this.allowLikes = new ObservableField<>();
        this.allowLikes.set(false);
        this.dataListener = dataListener;
    }

    public void setCantLikes(int cantLikes) {
        // Negative input is clamped to 0. For example, 0 dislikes minus one after switching to a
        // like shows "0", not "-1".
        this.totalLikes = Math.max(cantLikes, 0);
        this.cantLikes.set(String.valueOf(this.totalLikes));
    }

    public void setCantDislikes(int cantDislikes) {
        this.totalDislikes = Math.max(cantDislikes, 0);
        this.cantDislikes.set(String.valueOf(this.totalDislikes));
    }

    public void doLike(final View v) {
        // The listener is told about every press, even when flagGanzabal blocks the request.
        if (dataListener != null){
            dataListener.onLikePress(v,parentId);
        }
        if (flagGanzabal) {
            flagGanzabal = false;
            Iamat.getInstance(context).like(atcode, "historyLike", this.parentId, new Callback<LikePutResponse>() {
                @Override
                public void success(LikePutResponse likePutResponse, Response response) {
                    flagGanzabal = true;
                    try {

                        // With 5 likes, 3 dislikes and isDislike true, success leaves 6 likes and
                        // 2 dislikes, and only isLike set.
                        setCantLikes(totalLikes + 1);
                        if (isDislike.get()) {
                            setCantDislikes(totalDislikes - 1);
                        }
                        isLike.set(true);
                        isDislike.set(false);

                    } catch (Exception ex) {
                        Log.e("Like", ex.getMessage(), ex);
                        hasError.set(true);
                        errorMessage.set(ex.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // Resetting the flag here lets the next press send a request after a failed
                    // one.
                    flagGanzabal = true;
                    hasError.set(true);
                    errorMessage.set(error.getMessage());
                }
            });
        }
    }

    public void doDislike(final View v) {
        if (dataListener != null){
            dataListener.onDislikePress(v,parentId);
        }
        if (flagGanzabal) {
            flagGanzabal = false;
            Iamat.getInstance(context).dislike(atcode, "historyLike", this.parentId, new Callback<LikePutResponse>() {
                @Override
                public void success(LikePutResponse likePutResponse, Response response) {
                    flagGanzabal = true;
                    try {
                        // With 4 likes, 1 dislike and isLike true, success leaves 3 likes and 2
                        // dislikes, and only isDislike set.
                        setCantDislikes(totalDislikes + 1);
                        if (isLike.get()) {
                            setCantLikes(totalLikes - 1);
                        }
                        isLike.set(false);
                        isDislike.set(true);
                    } catch (Exception ex) {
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
     * Undoing a like sends a dislike request and moves the counts exactly as doDislike does.
     * undoDislike mirrors this with doLike.
     */
    public void undoLike(View view){
        doDislike(view);
    }

    public void undoDislike(View view){
        doLike(view);
    }

    public void setParentId(String id) {
        parentId = id;
    }

    public interface DataListener {
        void onLikePress(View v, String parentId);
        void onDislikePress(View v, String parentId);
    }
}

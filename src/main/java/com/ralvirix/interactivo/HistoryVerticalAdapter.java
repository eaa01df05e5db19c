/*
 * Feeds a RecyclerView from a JSON array, where each row hosts a FragmentInteractivoCard built
 * from the object at its position. Callers register listeners through the setters; the adapter
 * only stores them and hands the current ones to each card when a row is bound, so a listener set
 * later reaches only cards bound after that. Each ViewHolder gives its frame a generated id, and
 * showFragment uses that id to replace the row's card through the shared FragmentManager.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvirix.interactivo.photoaction.ShowPhotoActionFragment;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter de cards para los items de la historia.
 */
public class HistoryVerticalAdapter extends RecyclerView.Adapter<HistoryVerticalAdapter.ViewHolder> {

    // JSON array en el que se encuentran los items de la historia.
    private JSONArray mHistoryArray;
    /**
     * Runs every transaction that places a card into a row's frame.
     */
    private FragmentManager mFragmentManager;
    /**
     * Passed to every card under the "atcode" argument.
     */
    private String mAtcodeName;
    private final static String TAG = "HistoryVerticalAdapter";
    private Context mContext;
    /**
     * Listener fields start null and are copied into each new card in onBindViewHolder; a card
     * bound before a setter call keeps the old value until its row is bound again.
     */
    private ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;
    private ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener;
    private ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener;
    private ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;
    ShowPoll2Fragment.OnVoteListener mOnVoteListener;
    ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;

    private ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;
    private FragmentInteractivoCard.OnCommentRequestedListener mOnCommentRequestedListener;

    /**
     * Keeps a reference to historyItems rather than a copy, so getItemCount and onBindViewHolder
     * read its current contents on every call.
     */
    public HistoryVerticalAdapter(Context context, FragmentManager fm, JSONArray historyItems, String atcodeName) {
        Log.d(TAG, "Init"+ historyItems);
        this.mContext = context;
        mHistoryArray = historyItems;
        mAtcodeName = atcodeName;
        mFragmentManager = fm;
    }

    public void setHistoryItems(JSONArray historyItems) {
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HistoryVerticalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

        // Each created holder inflates item_list_history and, in its constructor, gets its own
        // container id.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_history, parent, false);
        Log.d(TAG, "onCreateViewHolder");


        return new HistoryVerticalAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HistoryVerticalAdapter.ViewHolder holder, int position) {

        JSONObject itemHistory = null;
        // Get history element from your dataset at this position
        // and replace the contents of the view with that element
        Log.d("viewpager", "posicion="+position);
        try {
            itemHistory = mHistoryArray.getJSONObject(position);
        } catch (JSONException e) {
            Log.d("viewpager", "return EXCEPTION!!!!");
            e.printStackTrace();

        }

        // The card receives the atcode and the item serialized with toString as a JSON string
        // under "jsonItem".
        Bundle arguments = new Bundle();
        arguments.putString("atcode", mAtcodeName);
        arguments.putString("jsonItem", itemHistory.toString());
        // A new card is created on every bind, including when a recycled holder is rebound; the
        // replace in showFragment discards the card previously shown in that frame.
        Fragment fragment = new FragmentInteractivoCard();
        fragment.setArguments(arguments);

        ((FragmentInteractivoCard) fragment).setOnVideoSelectedListener(mOnVideoSelectedListener);

        ((FragmentInteractivoCard) fragment).setOnPhotoActionRequestedListener(mOnPhotoActionRequestedListener);
        ((FragmentInteractivoCard) fragment).setOnRecetaDetalleClickListener(mOnRecetaDetalleClickListener);
        ((FragmentInteractivoCard) fragment).setOnTweetActionListener(mOnTweetActionListener);

        ((FragmentInteractivoCard) fragment).setOnVoteListener(mOnVoteListener);
        ((FragmentInteractivoCard) fragment).setOnVoteSMSListener(mOnVoteSMSListener);
        ((FragmentInteractivoCard) fragment).setOnCommentRequestedListener(mOnCommentRequestedListener);
        ((FragmentInteractivoCard) fragment).setTwitterInteractor(mTwitterInteractor);
        showFragment(fragment, holder);

    }

    // Return the size of a dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Row count follows the array length at the time of the call, so items appended to the
        // same JSONArray appear once the RecyclerView is notified.
        return mHistoryArray.length();
    }



    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's card container, found by R.id.content_frame and then renumbered.
         */
        FrameLayout frameLayout;

        /**
         * Container id the card fragment is placed into. Each holder gives its
         * R.id.content_frame its own generated id.
         */
        int idFragment;

        public ViewHolder(View v) {
            super(v);
            Log.d(TAG, "ViewHolder");

            frameLayout =  (FrameLayout) v.findViewById(R.id.content_frame);
            // A generated id makes each holder's container distinct; with the shared layout id,
            // replace in showFragment could not tell one row's frame from another's.
            idFragment = View.generateViewId();
            frameLayout.setId(idFragment);
        }
    }

    private void showFragment(Fragment fragment, ViewHolder holder) {
        final FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (!ft.isEmpty()) {
            Fragment curFrag = mFragmentManager.getFragments().get(0);
            ft.remove(curFrag);
        }

        // Replacing by the holder's generated id swaps only this row's card, removing whatever
        // fragment was in that container before adding the new one.
        ft.replace(holder.idFragment, fragment);
        // commitAllowingStateLoss lets the commit go ahead even after the host's state has been
        // saved, where commit would throw; the transaction runs later on the main thread rather
        // than immediately.
        ft.commitAllowingStateLoss();
    }

    public void setOnVoteSMSListener(ShowPoll2Fragment.OnVoteSMSListener listener){
        this.mOnVoteSMSListener = listener;
    }
    public void setOnVoteListener(ShowPoll2Fragment.OnVoteListener listener){
        this.mOnVoteListener = listener;
    }


    public void setOnRecetaDetalleClickListener(ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener onRecetaDetalleClickListener) {
        this.mOnRecetaDetalleClickListener = onRecetaDetalleClickListener;
    }

    public void setOnPhotoActionRequestedListener(ShowPhotoActionFragment.OnPhotoActionRequestedListener onPhotoActionRequestedListener) {
        this.mOnPhotoActionRequestedListener = onPhotoActionRequestedListener;
    }

    public void setOnTweetActionListener(ShowTweetActionFragment.OnTweetActionListener onTweetActionListener) {
        this.mOnTweetActionListener = onTweetActionListener;
    }

    public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor onTwitterInteractor) {
        this.mTwitterInteractor = onTwitterInteractor;
    }

    public void setOnVideoSelectedListener(ShowYoutubeFragment.OnVideoSelectedListener onVideoSelectedListener) {
        this.mOnVideoSelectedListener = onVideoSelectedListener;
    }

    public void setOnCommentRequestedListener(FragmentInteractivoCard.OnCommentRequestedListener onCommentRequestedListener) {
        this.mOnCommentRequestedListener = onCommentRequestedListener;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}

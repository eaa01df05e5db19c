/*
 * Lists Video items in a RecyclerView, and each row shows a thumbnail, the video text and the
 * speaker text. A tap on a row goes from the holder's View listener, as a position, to a callback
 * made in onCreateViewHolder, and then to the listener set with setClickListener. Images are
 * loaded through the ImageHelper of the peoples util package.
 */
package com.ralvirix.generica.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.generica.model.Video;
import com.ralvirix.peoples.util.ImageHelper;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The caller's list, stored by reference; positions index it directly.
     */
    private ArrayList<Video> mVideos;
    private IRecyclerClickListener mClickListener;
    private Context mContext = null;


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView ivSpeaker;
        TextView tvVideo;
        TextView tvSpeaker;
        /**
         * Per-holder callback that passes positions on to the adapter's listener.
         */
        IRecyclerViewHolderClicks mClickListener;

        public ViewHolder(View v, IRecyclerViewHolderClicks clickListener) {
            super(v);
            ivSpeaker = (ImageView) v.findViewById(R.id.ivSpeaker);
            tvVideo = (TextView) v.findViewById(R.id.tvVideo);
            tvSpeaker = (TextView) v.findViewById(R.id.tvSpeaker);

            mClickListener = clickListener;
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener !=  null) {
                // Sends only the position, so the receiver has to map it back to a Video itself.
                mClickListener.onClick(getPosition());
            }
        }

        public static interface IRecyclerViewHolderClicks {
            void onClick(int pos);
        }
    }

    public VideoAdapter(Context activity, ArrayList<Video> videos) {
        mContext = activity;
        mVideos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_video, parent, false);

        // The anonymous callback reads mClickListener at tap time, so a listener set after the
        // holders exist still gets clicks.
        ViewHolder vh = new ViewHolder(v, new ViewHolder.IRecyclerViewHolderClicks() {
            @Override
            public void onClick(int pos) {
                Log.d("ON_CLICK", ""+pos);
                if (mClickListener !=  null) {
                    mClickListener.onClick(pos);
                }
            }
        });
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Video video = mVideos.get(position);
        // No image load is requested when thumb is null.
        if (video.thumb != null){
            ImageHelper.getImage(mContext, video.thumb, holder.ivSpeaker);
        }
        holder.tvVideo.setText(video.video);
        holder.tvSpeaker.setText(video.orador);
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public void setClickListener(IRecyclerClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public static interface IRecyclerClickListener {
        void onClick(int pos);
    }
}

/*
 * Binds a list of IMedia items to square grid cells in a RecyclerView, choosing a loader by each
 * item's type string: image, youtube or video. Each loader first resets the recycled cell's play
 * icon, caption and click listener and cancels any pending Glide load. It then loads a thumbnail
 * with Glide and wires a tap to the matching listener. Glide uses the Context captured in
 * onCreateViewHolder, which RecyclerView calls before binding a new holder. Listeners are read
 * when a cell is tapped, so one set after binding still takes effect.
 */
package com.ralvirix.generica.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.generica.media.model.Image;
import com.ralvirix.generica.media.model.Video;
import com.ralvirix.generica.media.model.Youtube;

import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.ViewHolder> {
    OnImageSelectedListener mOnImageSelectedListener;
    OnYoutubePlayListener mOnYoutubePlayListener;
    OnVideoMediaPlayListener mOnVideoMediaPlayListener;
    ArrayList<IMedia> mMedias;
    /**
     * Taken from the parent in onCreateViewHolder and used by every Glide call during binding.
     */
    Context _Context;

    private final int mDisplayWidth;

    public void setOnImageSelectedListener(OnImageSelectedListener listener){
        mOnImageSelectedListener = listener;
    }

    public void setOnYoutubePlayListener(OnYoutubePlayListener listener){
        mOnYoutubePlayListener = listener;
    }

    public void setOnVideoMediaPlayListener(OnVideoMediaPlayListener mOnVideoMediaPlayListener) {
        this.mOnVideoMediaPlayListener = mOnVideoMediaPlayListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mImageTitle;
        public ImageView mPlayView;

        public ViewHolder(View v) {
            super(v);
            mImageView = (ImageView) v.findViewById(R.id.picture);
            mImageTitle = (TextView) v.findViewById(R.id.image_title);
            // square_image_grid_item must provide picture, image_title and iv_play, since every
            // loader touches all three.
            mPlayView = (ImageView) v.findViewById(R.id.iv_play);

        }
    }

    public MediaGridAdapter(ArrayList<IMedia> myDataset, int displayWidth) {
        // The caller's list is held by reference, so later changes to it show up once the adapter
        // is notified.
        mMedias = myDataset;
        mDisplayWidth = displayWidth;
    }

    @Override
    public MediaGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        _Context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.square_image_grid_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final IMedia media = mMedias.get(position);
        String type = media.getType();

        // The type string decides the cast, so an item typed "image" must be an Image, and so on;
        // any other type runs no loader and leaves the holder as its previous item bound it.
        if(type.equals("image")){
            loadImageMedia(holder,(Image) media);
        }
        else if(type.equals("youtube")){
            loadImageYoutubeMedia(holder, (Youtube) media);
        }
        else if(type.equals("video")){
            loadVideoMedia(holder, (Video) media);
        }
    }

    private void loadImageYoutubeMedia(ViewHolder holder, final Youtube media) {
        holder.mPlayView.setVisibility(View.VISIBLE);
        holder.mImageTitle.setVisibility(View.GONE);
        holder.mImageView.setOnClickListener(null);
        // Cancels a load still running for the holder's previous item so it cannot land in this
        // cell.
        Glide.clear(holder.mImageView);

        if(media.getData() != null){
            Youtube.YoutubeData youtubeData = (Youtube.YoutubeData)media.getData();
            // The play listener is attached whenever data exists, even if no thumbnail URL is
            // found below.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnYoutubePlayListener != null) {
                        mOnYoutubePlayListener.OnPlay(media);
                    }
                }
            });

            if(youtubeData.snippet != null){
                Youtube.YoutubeSnippet snippet = youtubeData.snippet;
                if(snippet.thumbnails != null){
                    Youtube.YoutubeThumbnails thumbnails = snippet.thumbnails;
                    if(thumbnails != null ){

                        // The first non-null size wins in the order default, medium, high,
                        // standard, maxres; with default missing and medium present, the medium
                        // URL is loaded.
                        String thumb = null;
                        if(thumbnails._default != null){
                            thumb = thumbnails._default.url;
                        }
                        else if(thumbnails.medium != null){
                            thumb = thumbnails.medium.url;
                        }
                        else if(thumbnails.high != null){
                            thumb = thumbnails.high.url;
                        }
                        else if(thumbnails.standard != null){
                            thumb = thumbnails.standard.url;
                        }
                        else if(thumbnails.maxres != null){
                            thumb = thumbnails.maxres.url;
                        }

                        // With no usable URL the cell stays cleared, showing only the play icon.
                        if(thumb != null && !thumb.isEmpty()) {
                            // Skips the memory cache and keeps the original download in the disk
                            // cache, so repeated binds read from disk.
                            Glide.with(_Context)
                                    .load(thumb)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.mImageView);
                        }



                    }
                }
            }
        }
    }

    private void loadImageMedia(ViewHolder holder, final Image image) {
        holder.mPlayView.setVisibility(View.GONE);
        // Null and empty captions both become "", which hides the title; any other caption is
        // shown.
        final String caption = (image.getCaption() != null && !image.getCaption().isEmpty() ? image.getCaption() : "");

        if (caption.isEmpty()) holder.mImageTitle.setVisibility(View.GONE);
        else holder.mImageTitle.setVisibility(View.VISIBLE);
        holder.mImageTitle.setText(caption);

        // Cleared before the base check, so an image without a base keeps no listener or picture
        // from an earlier item.
        holder.mImageView.setOnClickListener(null);
        Glide.clear(holder.mImageView);
        Atcode.Base base = image.getBase();
        if (base != null) {
            // The "medium" size of the base is used as the grid thumbnail.
            String url = base.getURL("medium");
            base.getURL("medium");


                Glide.with(_Context).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.mImageView);

                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageSelectedListener != null) {
                        mOnImageSelectedListener.OnImageSelected(image);
                    }
                }
            });
        }
    }

    private void loadVideoMedia(ViewHolder holder, final Video video) {
        // Video cells always show the play icon and never a title.
        holder.mPlayView.setVisibility(View.VISIBLE);
        holder.mImageTitle.setVisibility(View.GONE);
        holder.mImageView.setOnClickListener(null);
        Glide.clear(holder.mImageView);

        Atcode.Base base = video.getBase();
        if (base != null) {
            String url = base.getURL("medium");
            base.getURL("medium");

            Glide.with(_Context).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.mImageView);

            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a video cell calls the video listener, not the image listener,
                    // although both show a base thumbnail.
                    if (mOnVideoMediaPlayListener != null) {
                        mOnVideoMediaPlayListener.OnPlay(video);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly, so it reflects whatever the list contains when
        // RecyclerView asks.
        return mMedias.size();
    }

    public interface OnImageSelectedListener {
        void OnImageSelected(Image image);
    }
    public interface OnYoutubePlayListener {
        void OnPlay(Youtube video);
    }
    public interface OnVideoMediaPlayListener {
        void OnPlay(Video video);
    }
}

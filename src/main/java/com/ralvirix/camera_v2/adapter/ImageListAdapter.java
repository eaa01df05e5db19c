/*
 * Feeds a RecyclerView with one cell per path. Each holder keeps its data binding, reuses one
 * ItemMediaViewModel by changing its url, loads a centre-cropped thumbnail with Glide and wires
 * the tap to IItemListener. The list starts empty until setRepositories replaces it.
 */
package com.ralvirix.camera_v2.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralvirix.camera_v2.databinding.ItemMediaImageBinding;
import com.ralvirix.camera_v2.viewmodel.ItemMediaViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery cells for a list of media paths. A tap hands the cell's path to the IItemListener.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MediaViewHolder> {

    private List<String> repositories;
    private IItemListener itemListener;

    public ImageListAdapter() {
        this.repositories = new ArrayList<>();
    }

    public void setRepositories(List<String> repositories) {
        // The list is kept by reference, not copied, and no change is signalled here, so the
        // caller must notify the adapter. A null list would fail in getItemCount.
        this.repositories = repositories;
    }

    public void setItemListener(IItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMediaImageBinding binding = ItemMediaImageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // The position indexes the current list directly, so the list must not shrink without a
        // notification.
        holder.bindItem(repositories.get(position));
    }

    @Override
    public int getItemCount() {
        return repositories.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        final ItemMediaImageBinding binding;

        public MediaViewHolder(ItemMediaImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindItem(final String url) {
            // A recycled holder already has a view model, so only its url changes. A new model is
            // made once per holder.
            if (binding.getViewModel() == null) {
                binding.setViewModel(new ItemMediaViewModel(itemView.getContext(), url));
            } else {
                binding.getViewModel().setUrl(url);
            }
            // Glide reads a frame for a video path as well as an image.
            Glide.with(itemView.getContext()).load(Uri.fromFile(new File(url))).centerCrop().into(binding.ivImage);
            // The click listener is set again on every bind, so a recycled cell reports its
            // current path rather than the one it first showed.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after binding.
                    if (itemListener != null) itemListener.onSelectedItem(url);
                }
            });
        }
    }

    public interface IItemListener {
        void onSelectedItem(String url);
    }
}

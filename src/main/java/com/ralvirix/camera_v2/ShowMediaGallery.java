/*
 * Shows device media as a two-column grid and passes the path of a tapped item to an outside
 * listener. newInstance stores the gallery type in the arguments, and onCreateView builds a
 * GalleryViewModel with it. The fragment then installs an empty adapter and asks the view model to
 * load items. Loaded items arrive through onListChange and replace the adapter's list. Taps are
 * forwarded only once setGalleryListener has been called.
 */
package com.ralvirix.camera_v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.camera_v2.adapter.ImageListAdapter;
import com.ralvirix.camera_v2.databinding.FragmentShowMediaGalleryBinding;
import com.ralvirix.camera_v2.viewmodel.GalleryViewModel;

import java.util.List;

public class ShowMediaGallery extends Fragment implements GalleryViewModel.DataListener {



    FragmentShowMediaGalleryBinding binding;
    GalleryViewModel viewModel;
    private IGalleryListener mGalleryListener;



    /**
     * typeGallery is passed through to GalleryViewModel; CameraActivity passes 0 in image mode and
     * 1 in video mode.
     */
    public static ShowMediaGallery newInstance(int typeGallery) {

        ShowMediaGallery fragment = new ShowMediaGallery();
        Bundle args = new Bundle();
        args.putInt("galleryType", typeGallery);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentShowMediaGalleryBinding.inflate(inflater, container, false);
        int galleryType = getArguments().getInt("galleryType");
        viewModel = new GalleryViewModel(getActivity(), this, galleryType);
        binding.setViewModel(viewModel);
        // The adapter is installed before loadItemsMedia, so onListChange finds it even if the
        // view model answers at once.
        setupRecyclerView(binding.reposRecyclerView);
        viewModel.loadItemsMedia();


        return binding.getRoot();
    }

    private void setupRecyclerView(RecyclerView recyclerView) {

        ImageListAdapter adapter = new ImageListAdapter();
        adapter.setItemListener(new ImageListAdapter.IItemListener() {
            @Override
            public void onSelectedItem(String item) {
                // Taps made before a listener is set are dropped.
                if (mGalleryListener != null) {
                    mGalleryListener.onSelectedItem(item);
                }

            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

    }

    @Override
    public void onListChange(List<String> items) {

        // The cast relies on setupRecyclerView having installed an ImageListAdapter; the whole
        // list is replaced and redrawn on each change.
        ImageListAdapter adapter = (ImageListAdapter) binding.reposRecyclerView.getAdapter();
        adapter.setRepositories(items);
        adapter.notifyDataSetChanged();
    }

    public void setGalleryListener(IGalleryListener listener) {
        mGalleryListener = listener;
    }

    public interface IGalleryListener {
        void onSelectedItem(String url);
    }
}

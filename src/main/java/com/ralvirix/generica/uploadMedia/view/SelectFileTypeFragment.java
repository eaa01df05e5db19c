/*
 * Shows the file-type choice screen and relays the chosen upload type to a listener supplied by
 * the host. onCreateView builds a new SelectFileViewModel, wires its selection callback to this
 * fragment's DataListener, and binds the view model to the inflated layout.
 */
package com.ralvirix.generica.uploadMedia.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.databinding.FragemtSelectFileTypeBinding;
import com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel;
import com.ralvirix.upload_media.UploadHelper;

public class SelectFileTypeFragment extends Fragment {

    FragemtSelectFileTypeBinding binding;
    SelectFileViewModel viewModel;

    /**
     * May stay null, in which case selections are dropped.
     */
    DataListener listener;

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public static SelectFileTypeFragment newInstance() {
        // No arguments are stored; the bundle stays empty.
        Bundle args = new Bundle();
        SelectFileTypeFragment fragment = new SelectFileTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view model is made each time the view is created, so its state does not carry
        // across view recreation.
        viewModel = new SelectFileViewModel();
        viewModel.setListener(new SelectFileViewModel.DataListener() {
            @Override
            public void onSelected(UploadHelper.UploadType type) {
                // The field is read at click time, so a listener set after the view is created
                // still receives selections.
                if (listener != null)
                    listener.onSelectedType(type);
            }
        });
        binding = FragemtSelectFileTypeBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }


    public interface DataListener {
        void onSelectedType(UploadHelper.UploadType type);
    }

}

/*
 * Shows one featured card. newInstance stores the event JSON as a string argument. onCreateView
 * parses that string with Gson into a CardDestacado, binds a DeeplinkViewModel to the inflated
 * layout, fills it and attaches the call-to-action listener. The listener is copied into the view
 * model only inside onCreateView, so setListener must be called before the view is created to have
 * any effect.
 */
package com.ralvirix.interactivo.deeplink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.databinding.FragmentShowDeeplinkBinding;
import com.ralvirix.interactivo.deeplink.model.CardDestacado;

import org.json.JSONObject;

public class ShowFragmentDeeplink extends BaseFragment {

    FragmentShowDeeplinkBinding binding;
    DeeplinkViewModel.DataListener callToActionListener;

    private static final String ARG_SECTION = "arg";
    DeeplinkViewModel viewModel;

    public static ShowFragmentDeeplink newInstance(JSONObject jsEvent) {
        ShowFragmentDeeplink fragmentDeeplink = new ShowFragmentDeeplink();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION, jsEvent.toString());
        fragmentDeeplink.setArguments(args);
        return fragmentDeeplink;
    }

    @Override
    public String getFragmentPageName() {
        return "show_fragment_deeplink";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShowDeeplinkBinding.inflate(inflater, container, false);

        // getArguments is expected to be non-null, which holds for instances built through
        // newInstance.
        String stEvent = getArguments().getString(ARG_SECTION);

        CardDestacado card;
        Gson gson = new Gson();
        card = gson.fromJson(stEvent, CardDestacado.class);

        viewModel = new DeeplinkViewModel(card);
        binding.setViewModel(viewModel);
        viewModel.setData();
        // Passes whatever listener is held at this moment; a later setListener call does not reach
        // this view model.
        viewModel.setDataListener(callToActionListener);
        return binding.getRoot();
    }

    public void setListener(DeeplinkViewModel.DataListener listener) {
        this.callToActionListener = listener;
    }
}

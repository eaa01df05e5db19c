/*
 * Shows one banner ad inside the fragment's layout. onCreateView inflates the layout, and loadAds
 * builds a PublisherAdView with the unit id from resources, adds it to the adViewContainer and
 * requests a BANNER-size ad. The pause, resume and destroy callbacks pass on to that view after
 * checking that it exists. Any exception during setup is logged.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class ShowBannerFragment extends BaseFragment {
    AdView mAdView;

    private static final String TAG = "ShowBannerFragment";
    private PublisherAdView mAdView2;

    @Override
    public String getFragmentPageName() {
       return TAG;
    }

    public static ShowBannerFragment newInstance() {
        return new ShowBannerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_banner, container, false);
        loadAds(v);
        return v;
    }

    @Override
    public void onPause() {
        // The ad view is paused before the superclass call and resumed after it, so it is idle
        // while the fragment is not in the foreground.
        if (mAdView2 != null) {
            mAdView2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView2 != null) {
            mAdView2.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed and cleared together with the fragment's view, so the next
        // onCreateView starts with a new one.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        super.onDestroyView();
    }

    private void loadAds(View v) {
        try {
            String unitId = getString(R.string.banner_ad_unit_id);
            if (unitId != null)
            {
                LinearLayout llo = (LinearLayout) v.findViewById(R.id.adViewContainer);
                // The ad view is built in code and added to the container before it is given its
                // unit id, size and request.
                mAdView2 = new PublisherAdView(getActivity());
                llo.addView(mAdView2);

                mAdView2.setAdUnitId(unitId);
                mAdView2.setAdSizes(AdSize.BANNER);

                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                mAdView2.loadAd(adRequest);
            }
        } catch (Exception ex)
        {
            Log.e("Error_ADS", ex.getMessage(), ex);
        }
    }
}

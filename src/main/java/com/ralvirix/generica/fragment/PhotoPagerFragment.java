/*
 * Displays one image URL as a zoomable pager page, with an optional caption taken from a history
 * item. newInstance packs the atcode name, URL, history item and button flag into arguments, and
 * onCreateView reads them back. initializeViews builds a one-page adapter around the URL. The
 * pager's locked flag is written in onSaveInstanceState and restored when the fragment is
 * recreated. The inner adapter creates PhotoView pages and Glide loads the image into them.
 */
package com.ralvirix.generica.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvirix.generica.HackyViewPager;
import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerFragment extends Fragment {
    View view;
    /**
     * Argument keys shared by newInstance and onCreateView. ISLOCKED_ARG is a saved-state key
     * instead.
     */
    private static final String ARG_HISTORY_ITEM="history_item";
    private static final String ARG_URL="url";
    private static final String ARG_ATCODE_NAME = "atcode_name";
    private static final String ARG_SHOW_ACTION_BUTTON = "show_buttons";
    private static final String ISLOCKED_ARG = "isLocked";

    /**
     * Declared as ViewPager, but the layout holds a HackyViewPager; the casts for the locked flag
     * rely on that.
     */
    private ViewPager mViewPager;


    HistoryItem historyItem;
    String url;
    String atcodeName;
    boolean showButtons;


    /**
     * The item may be null, which hides the caption area. putSerializable requires HistoryItem to
     * be Serializable.
     */
    public static PhotoPagerFragment newInstance(String atcodeName, String url, HistoryItem item, boolean showAtionButton) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_HISTORY_ITEM,item);
        args.putString(ARG_URL,url);
        args.putString(ARG_ATCODE_NAME,atcodeName);
        args.putBoolean(ARG_SHOW_ACTION_BUTTON,showAtionButton);
        PhotoPagerFragment fragment = new PhotoPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photos_pager, container, false);
        // Arguments are read here, so the fragment must be created through newInstance.
        historyItem = (HistoryItem) getArguments().getSerializable(ARG_HISTORY_ITEM);
        url = getArguments().getString(ARG_URL);
        atcodeName = getArguments().getString(ARG_ATCODE_NAME);
        showButtons = getArguments().getBoolean(ARG_SHOW_ACTION_BUTTON);
        initializeViews(savedInstanceState);
        return view;
    }

    private void initializeViews(Bundle savedInstanceState) {
        TextView tvCaption = (TextView)view.findViewById(R.id.tvCaption);
        View container_detaile = view.findViewById(R.id.container_detaile);

        mViewPager = (HackyViewPager)view.findViewById(R.id.view_pager);

        // Restore the pager's locked state
        if (savedInstanceState != null) {
            // Defaults to unlocked when the saved bundle has no flag.
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager)mViewPager).setLocked(isLocked);
        }
        // The list holds exactly one URL, so the pager always has a single page, shown by
        // setCurrentItem(0).
        List<String> urls = new ArrayList<>(); urls.add(url);
        mViewPager.setAdapter(new PhotosPagerAdapter(getContext(),urls));
        mViewPager.setCurrentItem(0);
        if(historyItem !=null) {
            container_detaile.setVisibility(View.VISIBLE);
            // The caption is set only when the item's data is an ImageModel. Otherwise the detail
            // area is shown with its layout text.
            if(historyItem.data instanceof ImageModel)
                tvCaption.setText(((ImageModel)historyItem.data).text);
        }else {
            container_detaile.setVisibility(View.GONE);
        }
    }



    /**
     * onSaveInstanceState uses this so nothing is written when no pager has been assigned.
     */
    private boolean isViewPagerActive(){
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }


        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (isViewPagerActive()) {
                // Stored under the same key that initializeViews reads back.
                outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager)mViewPager).isLocked());
            }
            super.onSaveInstanceState(outState);
        }


    /**
     * Each page is a new PhotoView, added on instantiate and removed on destroy.
     */
    class PhotosPagerAdapter extends PagerAdapter {

        private final Context mContext;

        public PhotosPagerAdapter(Context context, List<String> images) {
            this.mData = images;
            mContext = context;
        }

        List<String> mData;

        @Override
        public int getCount() {
            return mData.size();
        }
        // Creates a zoomable PhotoView for the page at the given position
        // and adds it to the ViewPager
        @Override
        public View instantiateItem(final ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());
            // Shows a placeholder while loading and an error drawable on failure. The image skips
            // the memory cache and its source is cached on disk.
            Glide.with(getContext())
                    .load(mData.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder_error)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);
            // The returned PhotoView is the page key that isViewFromObject and destroyItem compare
            // against.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}

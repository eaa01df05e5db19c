package com.ralvirix.camera_v2.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The camera's tabs (gallery, camera): the same pager as generica.adapter.ViewPagerAdapter.
 */
public class ViewPagerAdapter extends com.ralvirix.generica.adapter.ViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}

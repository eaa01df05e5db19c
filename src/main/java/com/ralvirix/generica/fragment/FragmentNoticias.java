/*
 * Builds a tabbed news screen whose tabs come from a JSON menu description, where each item of its
 * items array becomes a Facebook, Twitter or JSON news feed tab. Both factory methods store that
 * description as a string argument. onCreateView sets the toolbar logo, parses the description,
 * fills the ViewPager and links the tabs. It then asks Iamat for the atcode's style and colors the
 * tab bar once that arrives. Activity results are relayed to the fragment on the current tab.
 */
package com.ralvirix.generica.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.ViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class FragmentNoticias extends Fragment {

    TabLayout tabLayout;
    private String mAtcode;
    private View mView;
    private JSONObject mParameter;

    public static FragmentNoticias newInstance(String atcodeName, JsonObject menuParameters) {
        Log.d("FragmentNoticias", atcodeName);
        FragmentNoticias f = new FragmentNoticias();
        Bundle args = new Bundle();
        args.putString("atcode", atcodeName);
        // The menu is kept as its JSON text and reparsed with org.json in loadAtcode.
        args.putString("parameterMenu", menuParameters.toString());
        f.setArguments(args);
        return f;
    }

    public static FragmentNoticias newInstance(String urlFeed, String atcodeName) {


        FragmentNoticias f = new FragmentNoticias();
        Bundle args = new Bundle();
        // The raw URL is also stored under feed, while the tab itself comes from the items
        // description below.
        args.putString("feed", urlFeed);
        // One news feed tab for this URL, as the menu parameters would give it.
        args.putString("parameterMenu", "{\"items\":[{\"type\":\"newsfeed\",\"urlJSON\":" + JSONObject.quote(urlFeed) + "}]}");
        args.putString("atcode", atcodeName);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any exception during setup ends in the error layout, including a null mParameter after a
        // parse failure or a menu with no items array.
        try {
            mView = inflater.inflate(R.layout.fragment_noticias_2,container,false);
            setupToolbar();
            setupTablayout();
            return mView;
        }catch (Exception e) {
            Log.e("FragmentNoticias", "inflate error", e);
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            return mView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void loadAtcode() {
        mAtcode = getArguments().getString("atcode");
        String json = getArguments().getString("parameterMenu");

        // On invalid JSON the error is printed and mParameter stays null.
        try {
            mParameter = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar(){
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

        ab.setDisplayShowCustomEnabled(true);
        // Replaces the title area with the logo layout, aligned right and sized to its content.
        ab.setCustomView(getActivity().getLayoutInflater().inflate(R.layout.logo, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));

    }

    private void setupTablayout() {

        // Must run first, because setupViewPager reads mParameter and the style request uses
        // mAtcode.
        loadAtcode();

        ViewPager viewPager = (ViewPager) mView.findViewById(R.id.view_pager_container);
        
        setupViewPager(viewPager);

        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        // Linked after the adapter is set, so the tabs are created from its pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        // The style comes back asynchronously, so the tabs first appear with default colors and
        // keep them if the request fails.
        Iamat.getInstance(getContext()).getAtcodeInfo(getContext(), mAtcode, new Iamat.AtcodeCallback(){
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if(atcode != null) {
                    if(atcode.style != null){
                        // Color.parseColor throws on text it cannot parse; such a value is
                        // logged and the default color kept. Empty values are not tried.
                        try {
                            if(atcode.style.menu_font != null && !atcode.style.menu_font.isEmpty()) {
                                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(atcode.style.menu_font));
                            }
                        } catch (IllegalArgumentException e) {
                            Log.e("FragmentNoticias", "invalid menu_font color", e);
                        }
                        try {
                            if(atcode.style.menu_color != null && !atcode.style.menu_color.isEmpty()) {
                                tabLayout.setBackgroundColor(Color.parseColor(atcode.style.menu_color));
                            }
                        } catch (IllegalArgumentException e) {
                            Log.e("FragmentNoticias", "invalid menu_color color", e);
                        }
                    }
                }
            }

            @Override
            public void OnError(RetrofitError error) {
            }
        });

    }

    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Each item is matched on its type, and an unknown type adds no tab. For example, type
        // twitter with search x and name Tweets adds a Twitter feed tab for x titled Tweets. A
        // missing name gives an empty title through optString.
        JSONArray jsonItems = mParameter.optJSONArray("items");
        for(int i = 0; i < jsonItems.length(); i++)
        {
            try {
                JSONObject item = jsonItems.getJSONObject(i);
                if(item.optString("type").equals("facebook")){
                    adapter.addFrag(FacebookFeedFragment.newInstance(item.optString("search")), item.optString("name"));
                }

                if(item.optString("type").equals("twitter")){
                    adapter.addFrag(TwitterFeedsFragment.newInstance(item.optString("search")), item.optString("name"));
                }

                if(item.optString("type").equals("newsfeed")){
                    // The tab is built from urlJSON, and an item without one passes an empty
                    // string.
                    String url = item.optString("urlJSON");
                    adapter.addFrag(NewsFeedFragment.newInstance(url), item.optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        viewPager.setAdapter(adapter);
    }

    public static String getFragmentPageName() {
        return "fragmentNoticias";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looks the pager up again from mView; the fragment the adapter returns for the visible
        // page gets the result, so a Facebook login started in a Facebook tab reaches that tab's
        // handler.
        ViewPager viewPager = (ViewPager) mView.findViewById(R.id.view_pager_container);
        ViewPagerAdapter adapter = (ViewPagerAdapter)viewPager.getAdapter();
        Fragment fr = adapter.getItem(viewPager.getCurrentItem());
        fr.onActivityResult(requestCode, resultCode, data);
    }
}

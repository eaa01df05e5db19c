/*
 * Hosts the ranking screen: a tabbed ViewPager with one RankingGeneralFragment per ranking type,
 * plus a header showing the current user's own rank. The types come from the "types" array of the
 * JSON parameter passed to the two-argument constructor, falling back to a single default type.
 * Each resume rebuilds the toolbar, header colour and pager. Each child tab then loads its ranking
 * and reports the user's entry back through IMyRanking, and loadMyRanking fills the header from
 * it.
 */
package com.ralvirix.generica.ranking;

import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.RankingResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.ViewPagerAdapter;
import com.ralvirix.peoples.util.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingFragment extends Fragment{
    View view;
    TabLayout tabLayout;
    /**
     * Passed to every child tab and to the colour helper. It is used both as the request key and
     * as the colour source.
     */
    String mAtcode;
    /**
     * Stays null when the constructor's string is not valid JSON or when the no-argument
     * constructor is used. setupViewPager then falls back to the default type.
     */
    JSONObject mParameter;


    /**
     * Stores the given string under the "context" argument key. It does not set mAtcode or
     * mParameter.
     */
    public static RankingFragment newInstance(String context) {
        RankingFragment f = new RankingFragment();
        Bundle args = new Bundle();
        args.putString("context", context);
        f.setArguments(args);
        return f;
    }

    public RankingFragment() {
    }

    /**
     * Parses the parameter at construction time. A JSONException is printed and swallowed, leaving
     * mParameter null.
     */
    public RankingFragment(String atcode, String parameter) {
        this.mAtcode = atcode;
        try {
            this.mParameter = new JSONObject(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    public static String getFragmentPageName() {
        return "RankingFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onResume and loadMyRanking look up header, tab and pager views
        // from it later.
        view = inflater.inflate(R.layout.fragment_ranking, container, false);

        return view;
    }




    /**
     * Runs from onResume, so every return to this fragment rebuilds the toolbar and sets a new
     * pager adapter.
     */
    private void findAndInitView(){
        setupToolbar();
        Utilities.replaceColor(getActivity(),mAtcode,view.findViewById(R.id.ranking_header),"#ff");
        try {
            setupTablayout();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        findAndInitView();
        super.onResume();
    }

    private void setupToolbar() {
        // Assumes the host is an AppCompatActivity with a support action bar; the right-aligned
        // logo is set as a custom view.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(getActivity().getLayoutInflater().inflate(R.layout.logo, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
        ab.setTitle("Ranking");
    }


    private void setupTablayout() throws UnsupportedEncodingException {

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager_container);
        // The adapter must be on the pager before setupWithViewPager, so tabs are created from the
        // adapter's page titles.
        setupViewPager(viewPager);


        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);

        // Recolours the tab strip the same way as the header, keyed by mAtcode.
        Utilities.replaceColor(getActivity(),mAtcode,tabLayout,"#ff");
    }

    private void setupViewPager(ViewPager viewPager) throws UnsupportedEncodingException {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());


        // Each entry of "types" is expected to hold "name", used as the tab title, and "route",
        // used as the child's ranking type.
        JSONArray jsonItems = mParameter != null ? mParameter.optJSONArray("types") : null;
        try {

            // An absent or empty array is replaced by the single default type, so the loop below
            // always has at least one tab.
            if (jsonItems == null || jsonItems.length() == 0) {
                jsonItems = addDefaultRanking();
            }
        }catch (Exception ex){
            Log.e("RANKING", "addDefaultRanking", ex);
        }

        for (int i = 0; i < jsonItems.length(); i++) {
            JSONObject type = jsonItems.optJSONObject(i);
            RankingGeneralFragment fragmentGeneral = RankingGeneralFragment.newInstance(mAtcode, type.optString("route"));
            adapter.addFrag(fragmentGeneral,type.optString("name"));
            // Every tab gets the same handler. Whichever tab finishes loading last writes the
            // header, and anonymous or missing user data leaves the header untouched.
            fragmentGeneral.setMyRanking(new RankingGeneralFragment.IMyRanking() {
                @Override
                public void onLoad(RankingResponse.RankingItem userData) {
                    if(userData != null && userData.data != null && userData.data.anonymous == false)
                        loadMyRanking(userData);
                }
            });

        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Builds a one-element array equivalent to
     * {"name":"General","type":"normal","route":"period"}.
     */
    private JSONArray addDefaultRanking() {
        JSONArray ret = new JSONArray();

        JSONObject ranking = new JSONObject();

        try {
            ranking.put("name", "General");
            ranking.put("type", "normal");
            ranking.put("route", "period");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ret.put(ranking);
        return ret;
    }

    private void loadMyRanking(RankingResponse.RankingItem userData)
    {
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        TextView tvPosition = (TextView) view.findViewById(R.id.tvPosition);
        TextView tvPuntos = (TextView) view.findViewById(R.id.tvPuntos);

        DisplayImageOptions avatarOption = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo) // image empty url
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        ImageHelper.getImage(getActivity(), userData.data.photo_url, ivAvatar, avatarOption);

        // A position of 5 shows "# 5". Zero or a negative position shows "0".
        if (userData.position > 0) {
            tvPosition.setText("# " + userData.position);
        } else {
            tvPosition.setText("0");
        }
        // For example, 120 points shows "120 pts.".
        tvPuntos.setText(userData.points + " pts.");
    }
}

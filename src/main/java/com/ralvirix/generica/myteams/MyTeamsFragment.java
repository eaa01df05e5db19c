/*
 * Shows one tab per selected team, each tab an embedded page for that team's url. newInstance puts
 * the atcode name and team list into the arguments; onCreateView inflates the layout, reads them
 * back and calls loadMyTeams. That method links the tab layout to the pager, adds one
 * ShowIframeFragment per team in list order, sets the adapter, then replaces each tab with a
 * custom view showing the team's name and logo.
 */
package com.ralvirix.generica.myteams;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.ViewPagerAdapter;
import com.ralvirix.generica.html.ShowIframeFragment;
import com.ralvirix.generica.myteams.model.MyTeam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MyTeamsFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ATCODE_NAME = "atcodeName";
    private static final String LIST_TEAM = "teams";
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    private String mAtcodeName;
    private View view;
    private UserData userData;
    private ArrayList<MyTeam> teamsSelected;
    ShowIframeFragment iframeFragment;

    /**
     * The list is stored as a Serializable, so MyTeam must stay Serializable for these arguments
     * to be saved.
     */
    public static MyTeamsFragment newInstance(String atcodeName, ArrayList<MyTeam> teamsItem){

        Bundle bundle = new Bundle();
        bundle.putString(ATCODE_NAME, atcodeName);
        bundle.putSerializable(LIST_TEAM, teamsItem);
        MyTeamsFragment fragment = new MyTeamsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_teams, container, false);

        userData = Iamat.getInstance(getContext()).getUser(getContext());

        // A missing name falls back to an empty string; a missing team list leaves teamsSelected
        // null, and the loop in loadMyTeams would then throw.
        mAtcodeName = getArguments().getString(ATCODE_NAME, "");
        teamsSelected = ((ArrayList<MyTeam>) getArguments().getSerializable(LIST_TEAM));

        // An UnsupportedEncodingException is only printed, so the inflated view is still returned,
        // possibly without its tabs.
        try {
            loadMyTeams();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return view;
    }

    private void loadMyTeams() throws UnsupportedEncodingException {

        // Must run first, because it finds the viewPager and tabLayout that the rest of this
        // method and setCustomView use.
        setupTablayout();

        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Pages and titles are added in list order, so page i and tab i belong to team i.
        for (MyTeam myTeam : teamsSelected){

            ShowIframeFragment iframeFragment = ShowIframeFragment.newInstance(myTeam.url, null);
            adapter.addFrag(iframeFragment, myTeam.name);
        }

        // The tab layout is already linked to this pager, so setting the adapter makes it create
        // one tab per page; setCustomView needs those tabs to exist.
        viewPager.setAdapter(adapter);

        setCustomView(teamsSelected);
    }

    /**
     * Replaces tab i with a new icon-and-title view for team i, so getTabAt(i) must return a tab
     * for every index; this holds when the list is the one that filled the adapter. With three
     * teams, tabs 0, 1 and 2 get the names and logos of teams 0, 1 and 2. Glide loads each logo
     * into its tab's icon.
     */
    private void setCustomView(ArrayList<MyTeam> lstMyTeam) {

        for(int i = 0; i < lstMyTeam.size(); i++ ){

            MyTeam myTeam = lstMyTeam.get(i);

            View v = view;
            View vCustom = View.inflate(getContext(), R.layout.custom_tab_with_icon, null);
            tabLayout.getTabAt(i).setCustomView(vCustom);

            TextView tvTitle = (TextView) vCustom.findViewById(R.id.tvTitle);
            ImageView imgIconTeam = (ImageView) vCustom.findViewById(R.id.ivIcon);

            tvTitle.setText(myTeam.name);
            Glide.with(getContext()).load(myTeam.logo).into(imgIconTeam);
        }
    }

    /**
     * Finds the pager and tab layout in the inflated view, makes the tabs fill the width, and
     * links them to the pager before any adapter is set. The colors come from
     * Utilities.replaceColor using the atcode name, so mAtcodeName must be read before this runs.
     */
    private void setupTablayout(){

        viewPager = (ViewPager) view.findViewById(R.id.view_pager_container);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setupWithViewPager(viewPager);

        Utilities.replaceColor(getActivity(), mAtcodeName, tabLayout, "#ff");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

}

/*
 * Loads the people of one atcode through Iamat, groups them by their category field and shows each
 * group as a page of a ViewPager with tabs. findAndInitView reads the arguments set by
 * newInstance, so the fragment must be created through one of those factories. The success
 * callback builds mCategories (page order) and mPeopleHashMap (page content) and hands the same
 * list and map to PeoplePagerAdapter. A click in any page travels from the page fragment through
 * the pager adapter to this fragment, which calls mOnPeopleClickListener or, if none is set, opens
 * the detail activity.
 */
package com.ralvirix.peoples.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.Atcode.People;
import com.ralvirix.peoples.PeopleDetalleActivity;
import com.ralvirix.peoples.R;
import com.ralvirix.peoples.TransitionHelper;
import com.ralvirix.peoples.adapter.PeopleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import retrofit.RetrofitError;

public class ListPeoplesFragment extends Fragment {

    public View view;

    public PeopleAdapter mAdapter;
    public ArrayList<People> mLstAgenda;

    protected String mAtcode;

    protected boolean mIsGrid = false;

    /**
     * Without an isGrid argument, findAndInitView falls back to false, so pages show a plain list.
     */
    public static ListPeoplesFragment newInstance(String _atcode) {
        ListPeoplesFragment f = new ListPeoplesFragment();
        Bundle args = new Bundle();
        args.putString("atcode", _atcode);

        f.setArguments(args);
        return f;
    }

    public static ListPeoplesFragment newInstance(String _atcode, boolean _isGrid) {
        ListPeoplesFragment f = new ListPeoplesFragment();
        Bundle args = new Bundle();
        args.putString("atcode", _atcode);
        args.putBoolean("isGrid",_isGrid);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_people_pager, container, false);

        findAndInitView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    protected ArrayList<String> mCategories;
    protected ViewPager mPager;

    /**
     * Called first from findAndInitView and empty here, so a subclass can override it.
     */
    protected void setupToolbar()
    {

    }

    public HashMap<String, ArrayList<People>> mPeopleHashMap;

    protected void findAndInitView() {
        setupToolbar();
        mAtcode = getArguments().getString("atcode");
        mIsGrid = getArguments().getBoolean("isGrid", false);

        // The pager is built only inside this callback, so until the answer arrives the inflated
        // layout stays empty.
        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                // The answer may come after the user has left the screen.
                if (!isAdded()) return;
                mLstAgenda = new ArrayList<People>(Arrays.asList(atcode.people));

                mCategories = new ArrayList<String>();
                mPeopleHashMap = new HashMap<String, ArrayList<People>>();
                // Example: categories A, B, A give the map A to [p1, p3] and B to [p2], with
                // mCategories [A, B].
                for(int i = 0; i < mLstAgenda.size(); i++)
                {
                    String category = mLstAgenda.get(i).category;
                    if(!mPeopleHashMap.containsKey(category))
                        mPeopleHashMap.put(category,new ArrayList<People>());

                    mPeopleHashMap.get(category).add(mLstAgenda.get(i));

                    // The HashMap keeps no order, so this list records each category once, in
                    // order of first appearance, and that becomes the page order.
                    if(!mCategories.contains(category))
                    {
                        mCategories.add(category);
                    }
                }

                boolean isMultiCategorias = false;
                if(mCategories.size() > 1) {

                    isMultiCategorias = true;
                    mCategories.add(0, "Todos");
                    mPeopleHashMap.put("Todos",mLstAgenda);
                }

                mPager = (ViewPager) view.findViewById(R.id.people_pager);

                // Pages are managed by the child fragment manager, so their lifecycle follows this
                // fragment.
                PeoplePagerAdapter mPeoplePagerAdapter = new PeoplePagerAdapter(getChildFragmentManager(), mCategories, mAtcode, mPeopleHashMap, mIsGrid);

                mPeoplePagerAdapter.setOnPeopleClickListener(new ListPeoplesFragmentOfPager.OnPeopleClickListener()
                {
                    @Override
                    public void OnPeopleClick(People _people, PeopleAdapter.ViewHolder _viewHolder)
                    {

                        // A listener set from outside replaces the default navigation entirely.
                        if( mOnPeopleClickListener != null )
                        {
                            mOnPeopleClickListener.OnPeopleClick(_people, _viewHolder);
                        }
                        else {
                            // default transition to the detail screen //
                            transitionToActivity(_viewHolder, _people);
                        }
                    }
                });
                mPager.setAdapter(mPeoplePagerAdapter);

                TabLayout tabLayout = (TabLayout) view.findViewById(R.id.people_tab);

                if(isMultiCategorias) {
                    Log.d("people", "categories " + mCategories.size());
                    tabLayout.setVisibility(View.VISIBLE);
                    // The first color is for unselected tabs and the second for the selected tab.
                    tabLayout.setTabTextColors(getResources().getColor(R.color.people_tab_text_color_unselected), getResources().getColor(R.color.people_tab_text_color));
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                    // Tabs are created from the adapter's getPageTitle, so each tab shows its
                    // category name.
                    tabLayout.setupWithViewPager(mPager);
                    Utilities.replaceColor(getActivity(), mAtcode, tabLayout, "#ff");
                }
                else
                {
                    tabLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });

    }

    /**
     * Opens the detail screen with the same extras as transitionToActivity but without a
     * shared-element animation.
     */
    protected void openDetalle(People _people) {
        Intent i = new Intent(getActivity(), PeopleDetalleActivity.class);
        i.putExtra("PEOPLE", _people);
        i.putExtra("ATCODE", mAtcode);
        getActivity().startActivity(i);
    }

    private void transitionToActivity(PeopleAdapter.ViewHolder _viewHolder, People _people) {
        Intent i = new Intent(getActivity(), PeopleDetalleActivity.class);
        i.putExtra("PEOPLE", _people);
        i.putExtra("ATCODE", mAtcode);

        // Scene transitions exist only from API 21; older devices get a plain activity start.
        if (Build.VERSION.SDK_INT >= 21) {

            // The speaker image and name views are paired with names from string resources, since
            // shared element transitions match views by these names.
            Pair[] pairs = TransitionHelper.createSafeTransitionParticipants(getActivity(), false,
                    new Pair<>(_viewHolder.ivSpeaker, getActivity().getString(R.string.speaker_animation_image)),
                    new Pair<>(_viewHolder.tvSpeaker, getActivity().getString(R.string.speaker_animation_name)));
            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            getActivity().startActivity(i, transitionActivityOptions.toBundle());
        }
        else
        {
            getActivity().startActivity(i);
        }

    }

    protected OnPeopleClickListener mOnPeopleClickListener;
    /**
     * Implementers must define both methods, although this fragment only calls the one that takes
     * a ViewHolder.
     */
    public interface OnPeopleClickListener
    {
        void OnPeopleClick(People _people, PeopleAdapter.ViewHolder viewHolder);
        void OnPeopleClick(People _people);
    }

    public void setOnPeopleClickListener(OnPeopleClickListener mOnPeopleClickListener) {
        this.mOnPeopleClickListener = mOnPeopleClickListener;
    }

    /**
     * Creates one ListPeoplesFragmentOfPager per category; as a FragmentStatePagerAdapter it may
     * destroy off-screen pages and call getItem again to rebuild them.
     */
    public static class PeoplePagerAdapter extends FragmentStatePagerAdapter
    {
        ArrayList<String> mCategories;
        ListPeoplesFragmentOfPager.OnPeopleClickListener mOnPeopleClickListener;
        String mAtcode;
        public HashMap<String, ArrayList<People>> mPeopleHashMap;
        boolean mIsGrid;

        public PeoplePagerAdapter(FragmentManager _fm, ArrayList<String> _categories, String _atcode, HashMap<String, ArrayList<People>> _hashAcos, boolean _isGrid)
        {

            super(_fm);
            mCategories = _categories;
            mAtcode = _atcode;
            mPeopleHashMap = _hashAcos;
            mIsGrid = _isGrid;
        }

        @Override
        public Fragment getItem(int _position)
        {

            // The page content is the map entry for the category at this position, so mCategories
            // and mPeopleHashMap must hold the same keys.
            ListPeoplesFragmentOfPager f = ListPeoplesFragmentOfPager.newInstance(mAtcode, mPeopleHashMap.get(mCategories.get(_position)), mIsGrid);
            // The adapter's field is read at click time, so a listener set after pages exist still
            // receives clicks, and with none set the click is dropped.
            f.setOnPeopleClickListener(new ListPeoplesFragmentOfPager.OnPeopleClickListener()
            {
                @Override
                public void OnPeopleClick(People _people, PeopleAdapter.ViewHolder viewHolder)
                {
                    if( mOnPeopleClickListener != null )
                    {
                        mOnPeopleClickListener.OnPeopleClick(_people, viewHolder);
                    }
                }
            });
            return f;
        }

        // Total of pages //
        @Override
        public int getCount()
        {
            return mCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mCategories.get(position);

        }

        public void setOnPeopleClickListener(ListPeoplesFragmentOfPager.OnPeopleClickListener _onPeopleClickListener)
        {
            mOnPeopleClickListener = _onPeopleClickListener;
        }
    }

}

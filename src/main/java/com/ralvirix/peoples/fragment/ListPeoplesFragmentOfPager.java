/*
 * Shows one page of people, taken from its arguments, in a RecyclerView laid out as a three-column
 * grid or a vertical list. newInstance packs the atcode, the list and the grid flag, and
 * findAndInitView reads them back when the view is created. Item clicks from PeopleAdapter are
 * passed on to mOnPeopleClickListener, which should be set before the user can tap.
 */
package com.ralvirix.peoples.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.core.models.Atcode.People;
import com.ralvirix.peoples.R;
import com.ralvirix.peoples.adapter.PeopleAdapter;

import java.util.ArrayList;

public class ListPeoplesFragmentOfPager extends Fragment {

    public View view;

    public PeopleAdapter mAdapter;
    public ArrayList<People> mLstAgenda;

    public String mAtcode;
    public boolean mIsGrid;

    public static ListPeoplesFragmentOfPager newInstance(String _atcode, ArrayList<People> _peopleHashMap, boolean _isGrid) {
        ListPeoplesFragmentOfPager f = new ListPeoplesFragmentOfPager();
        Bundle args = new Bundle();
        args.putString("atcode", _atcode);
        // ArrayList is Serializable, which lets the list travel in the Bundle.
        args.putSerializable("people", _peopleHashMap);
        args.putBoolean("isGrid",_isGrid);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_list_peoples, container, false);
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

    protected void setupToolbar()
    {

    }

    private void findAndInitView() {

        setupToolbar();

        mAtcode = getArguments().getString("atcode");
        // The cast holds because newInstance stored an ArrayList of People under this key.
        mLstAgenda = (ArrayList<People>) getArguments().getSerializable("people");
        mIsGrid = getArguments().getBoolean("isGrid" ,false );

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);

        RecyclerView.LayoutManager layoutManager;

        if( mIsGrid )
        {
            // The grid shows three items per row.
            layoutManager= new GridLayoutManager( getContext().getApplicationContext(), 3);
        }
        else
        {
            layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        }

        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its content, so adapter changes need not
        // trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        // loadAdapter must run before setAdapter because it is what assigns mAdapter.
        loadAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    protected void loadAdapter() {
        mAdapter = new PeopleAdapter(getActivity(), mAtcode, mLstAgenda);

        // The field is read at click time, so a click made while no listener is set is ignored.
        mAdapter.setClickListener(new PeopleAdapter.IRecyclerClickListener() {
            @Override
            public void onClick(People _people, PeopleAdapter.ViewHolder viewHolder) {

            if( mOnPeopleClickListener != null )
            {
                mOnPeopleClickListener.OnPeopleClick(_people, viewHolder);
            }
            }
        });

    }


    OnPeopleClickListener mOnPeopleClickListener;
    /**
     * Called with the clicked person and its ViewHolder, whose views the parent fragment uses for
     * the shared-element transition.
     */
    public interface OnPeopleClickListener
    {
        void OnPeopleClick(People _people, PeopleAdapter.ViewHolder viewHolder);
    }

    public void setOnPeopleClickListener(OnPeopleClickListener mOnPeopleClickListener) {
        this.mOnPeopleClickListener = mOnPeopleClickListener;
    }

}

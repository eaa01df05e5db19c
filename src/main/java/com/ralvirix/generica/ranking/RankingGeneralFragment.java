/*
 * Shows one ranking list inside a tab. On every resume it shows a blocking progress dialog,
 * requests the ranking for its atcode and type arguments, and installs a new RankingAdapter when
 * the response arrives. The response's own-user entry is forwarded to the IMyRanking listener set
 * by the parent, and the dialog is dismissed on both success and failure.
 */
package com.ralvirix.generica.ranking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.RankingResponse;
import com.ralvirix.generica.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankingGeneralFragment extends Fragment {
    View view;
    String mAtcode;
    RankingAdapter adapter;

    /**
     * At most one dialog is tracked; showWaitDialog dismisses the previous one before creating
     * another.
     */
    private ProgressDialog dialog;
    /**
     * Null until the parent calls setMyRanking. Results arriving before that are not forwarded.
     */
    private IMyRanking mMyRanking;

    /**
     * Any exception from showing the dialog, such as one raised without an attached activity, is
     * logged instead of propagated.
     */
    public void showWaitDialog(String message) {
        try {
            dismissWaitDialog();
            dialog = ProgressDialog.show(getActivity(), "", message);
            dialog.setCancelable(false);
            Log.d("dialog", "show wait dialog");
        }catch (Exception ex){
            Log.e("ProgressDialog", "showWaitDialog", ex);
        }
    }

    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        }catch (Exception ex){
            Log.e("ProgressDialog", "dismissWaitDialog", ex);
        }
    }

    /**
     * The arguments survive fragment recreation, unlike constructor fields, and are read on every
     * resume.
     */
    public static RankingGeneralFragment newInstance(String atcode, String type) {
        RankingGeneralFragment f = new RankingGeneralFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain the RecyclerView with id contextsList used in
        // loadRanking.
        view = inflater.inflate(R.layout.fragment_noticias, container, false);

        return view;
    }


    private void findAndInitView(){
        // Missing arguments become empty strings and are still sent in the request.
        String url = getArguments().getString("atcode","");
        String type = getArguments().getString("type","");


        showWaitDialog(getString(R.string.cargando_ranking));
        loadRanking(url,type);
    }

    /**
     * Triggers a fresh network load and dialog on every resume, not only on first display.
     */
    @Override
    public void onResume() {
        findAndInitView();
        super.onResume();
    }

    private void loadRanking(String atcode, String type) {
        Log.d("LoadRanking",atcode + " - " + type);
        // The callback may arrive after the user has left; the getActivity check below covers the
        // detached case.
        IamatServerApi.getInstance().service.getRanking(atcode,type,new Callback<RankingResponse>() {
            @Override
            public void success(RankingResponse rankingResponse, Response response) {
                // Without an activity there is no context for the list, so the callback only
                // dismisses the dialog.
                if (getActivity() == null) {
                    dismissWaitDialog();
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                // A new adapter replaces any previous one, so each reload shows exactly the latest
                // response's list.
                adapter = new RankingAdapter(getActivity(),rankingResponse.ranking);
                recyclerView.setAdapter(adapter);
                if(mMyRanking != null) {
                    Log.d("LoadMeRanking","" + (rankingResponse.me != null && rankingResponse.me.data != null ? rankingResponse.me.data.name : null));
                    // Forwards the entry even when it is null; the parent's handler filters null
                    // and anonymous data.
                    mMyRanking.onLoad(rankingResponse.me);
                }
                dismissWaitDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures only log the request URL and close the dialog; the previous list, if
                // any, stays visible.
                Log.d("LoadRanking",error.getUrl());
                dismissWaitDialog();
            }
        });
    }

    public void setMyRanking(IMyRanking myRanking) {
        this.mMyRanking = myRanking;
    }


    /**
     * Implemented by the hosting fragment to receive the current user's entry after each
     * successful load.
     */
    public interface IMyRanking {
        public void onLoad(RankingResponse.RankingItem userData);
    }
}

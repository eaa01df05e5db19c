/*
 * Shows a points ranking built from a JSON string passed in the arguments, with a list of users
 * and a separate row for the current user. newInstance stores the JSON, an atcode and a timestamp.
 * onCreateView and refreshFragment both call findAndInitViews, which resets view visibility, shows
 * the timestamp as a formatted date and passes the JSON to processJSONPuntos. That method builds a
 * RankingInteractivoAdapter from the "users" array, rebuilds the "me" row from the "me" object,
 * and then attaches the adapter to the list. If inflating or setting up the ranking view throws,
 * an error layout is returned instead.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRankingFragment extends BaseFragment {


    private String mAtcode;
    private View myView;
    RankingInteractivoAdapter mRankingLVAdapter;
    private ListView mUsersListView;
    private TextView mNoDataTV;
    private TextView mTime;
    private ImageView mNoDataImage;
    private TextView mRankingTV;

    public String getFragmentTag() {
        return "fragmentRanking";
    }

    /**
     * Set to true when a "users" array is found; nothing in this class sets it back to false on
     * refresh.
     */
    boolean rankingPeriodHasData = false;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try{
            myView = inflater.inflate(R.layout.fragment_show_ranking, container, false);

                findAndInitViews(myView);


            return myView;
        }catch (Exception ex){
            // Any exception from inflation or view setup, including JSON handling, ends here and
            // is logged with the error layout shown in its place.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowRankingFragment", ex);
            return myView;
        }
    }

    @Override
    public String getFragmentPageName() {
        return "rankingPage";
    }

    /**
     * A null or empty string shows the no-data text and image, hides the list, and returns before
     * the "me" row is touched.
     */
    protected void processJSONPuntos(String argCall) {
        Log.d("ranking", "args=" + argCall);

        if ((argCall == null) || (argCall.length() == 0)) {
            mNoDataTV.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.VISIBLE);
            mUsersListView.setVisibility(View.GONE);
            return;
        }

        try {

            // Malformed JSON throws here and is caught at the end, after which the adapter step
            // still runs with whatever mRankingLVAdapter already holds.
            JSONObject auxJsonObject = new JSONObject(argCall);
            if(auxJsonObject.has("users")){
                Log.d("ranking", "json has users");
                JSONArray usersListArr = auxJsonObject.optJSONArray("users");
                // optString returns "" when "type" is absent. Without a "users" key this line is
                // skipped, so the field keeps its previous adapter, or null on the first call.
                mRankingLVAdapter = new RankingInteractivoAdapter(getActivity(), usersListArr, mAtcode, auxJsonObject.optString("type"));
                rankingPeriodHasData = true;
            }

            LinearLayout meRanking = (LinearLayout)myView.findViewById(R.id.meRanking);

            if(auxJsonObject.has("me")) {
                // Failures inside the "me" block are caught and logged on their own, so the users
                // list is still attached afterwards.
                try {
                    meRanking.setVisibility(View.VISIBLE);
                    JSONObject meJSON = auxJsonObject.getJSONObject("me");
                    Log.d("ranking", meJSON.toString());
                    JSONObject meData = meJSON.getJSONObject("data");
                    if(meData.has("name")){
                        LayoutInflater inflater = (LayoutInflater) getActivity().
                                getSystemService (Context.LAYOUT_INFLATER_SERVICE);

                        // Removing the row tagged from an earlier pass keeps a refresh from
                        // stacking a second "me" row.
                        View oldMeRankingItem = meRanking.findViewWithTag("meRankingItem");
                        if(oldMeRankingItem != null){
                            meRanking.removeView(oldMeRankingItem);
                        }

                        View meRankingItem = inflater.inflate(R.layout.ranking_item_me, meRanking, false);
                        meRankingItem.setTag("meRankingItem");

                        final TextView txtUserName 	= (TextView) meRankingItem.findViewById(R.id.userName);
                        final TextView txtPosition	= (TextView) meRankingItem.findViewById(R.id.puesto);
                        final ImageView imgFoto 	= (ImageView) meRankingItem.findViewById(R.id.image);
                        final TextView txtPuntos 	= (TextView) meRankingItem.findViewById(R.id.puntos);

                        txtUserName.setText(meData.getString("name"));

                        if(meData.has("photo_url")){
                            String photoURL = meData.getString("photo_url");
                            ImageHelper.getImage(myView.getContext(), photoURL, imgFoto, R.drawable.placeholder);
                        }

                        if(meJSON.has("position")){
                            String position = meJSON.getString("position");
                            // "-1" means the user has no position yet
                            if(!position.equals("-1")){
                                txtPosition.setText(position);
                            }else{
                                txtPosition.setText("  ");
                            }
                        }

                        if(meJSON.has("points")){
                            String points = meJSON.getString("points");
                            // For example, points "120" shows as "120" followed by the _puntos
                            // string resource.
                            txtPuntos.setText("" + points + myView.getContext().getString(R.string._puntos));
                        }else{
                            txtPuntos.setVisibility(View.GONE);
                        }

                        meRanking.addView(meRankingItem);
                    }else{
                        meRanking.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.e("Ranking", "me", e);
                }
            }else{
                meRanking.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list is sized with setListViewHeightBasedOnChildren only after the adapter is set,
        // since it needs the rows the adapter supplies. Without an adapter the list is hidden.
        if(mUsersListView != null){
            if(mRankingLVAdapter!=null){
                mUsersListView.setAdapter(mRankingLVAdapter);
                Utilities.setListViewHeightBasedOnChildren(mUsersListView);
            }
            else{
                mUsersListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every view to its starting visibility before processing, so a refresh redraws from a
     * known state.
     */
    protected void findAndInitViews(View v){

        mRankingTV = (TextView)v.findViewById(R.id.rankingText);
        mRankingTV.setVisibility(View.VISIBLE);

        mUsersListView = (ListView)v.findViewById(R.id.listView);
        mUsersListView.setVisibility(View.VISIBLE);


        mNoDataTV = (TextView) v.findViewById(R.id.noDataText);
        mNoDataTV.setVisibility(View.GONE);

        mNoDataImage = (ImageView) v.findViewById(R.id.noDataImage);
        mNoDataImage.setVisibility(View.GONE);

        mTime = (TextView) v.findViewById(R.id.rankingTime);


        String data = getArguments().getString("data");
        mAtcode = getArguments().getString("atcode");

        try {
            // getLong returns 0 when "time" is missing. Any exception while formatting is logged,
            // and the time text is left unchanged.
            Long time = getArguments().getLong("time");
            String preetyTime = Utilities.prettyDate(time);
            mTime.setText(preetyTime);
        }catch (Exception e){
            Log.e("ranking", "error en time", e);
        }

        processJSONPuntos(data);
    }

    @Override
    public void refreshFragment() {
        // Re-reads the same arguments bundle, so the fragment redraws from the same JSON unless
        // those arguments have been replaced.
        findAndInitViews(myView);

        super.refreshFragment();
    }

    /**
     * The JSON is stored as a raw string and parsed only when the view is built or refreshed.
     */
    public static ShowRankingFragment newInstance(String data, String atcode, long time) {
        ShowRankingFragment f = new ShowRankingFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("atcode", atcode);
        args.putLong("time", time);
        f.setArguments(args);
        return f;
    }

}

/*
 * Card fragment showing two teams' logos and fan counts from a JSON "args" string, plus a check
 * mark on the team the user picked. findAndInitViews reads the "fields" object with org.json and
 * fills the header, counts and logos. It then asks findUserTeam for the saved team for the
 * fragment's atcode and compares that team's _id with team1Id and team2Id. Any JSON error stops
 * filling at that point and leaves the remaining views as inflated.
 */
package com.ralvirix.interactivo.cards;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.Utilities;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFragmentFansCard extends BaseFragment {
	
	private View myView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("sh_card", "onCreateView");
		View view;
        try {
	        view = inflater.inflate(R.layout.card_fans, container, false);
	    	myView = view;
	        findAndInitViews(view);
		} catch (Exception e) {
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			view = myView;
			Log.e("CreateViewError", "ShowTextFragment", e);
		}
        return view;
	}
	
	@Override
	public String getFragmentPageName() {
		return "";
	}
	
	/**
	 * Missing arguments throw here. onCreateView catches that and shows the error layout, which
	 * refreshFragment skips.
	 */
	protected void findAndInitViews(View v)
	{
		String args = getArguments().getString("args");
		String atcode = getArguments().getString("atcode");
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		TextView txtTeam1Qty = (TextView) v.findViewById(R.id.txtTeam1Qty);
		TextView txtTeam2Qty = (TextView) v.findViewById(R.id.txtTeam2Qty);
		ImageView imgTeam1Logo = (ImageView) v.findViewById(R.id.imgTeam1Logo);
		ImageView imgTeam2Logo = (ImageView) v.findViewById(R.id.imgTeam2Logo);
		ImageView imgTeam1LogoOK = (ImageView) v.findViewById(R.id.imgTeam1LogoOK);
		ImageView imgTeam2LogoOK = (ImageView) v.findViewById(R.id.imgTeam2LogoOK);
		try {
			JSONObject json1 = new JSONObject(args);
			JSONObject json2 = json1.getJSONObject("fields");
			txtHeader.setText(json2.getString("header"));
			// getInt accepts a number or a numeric string, and the count is shown as decimal text,
			// e.g. 1500 becomes "1500".
			txtTeam1Qty.setText(String.valueOf(json2.getInt("fansQty1")));
			txtTeam2Qty.setText(String.valueOf(json2.getInt("fansQty2")));
			String url1 = json2.getString("logo1");
			// An empty logo URL leaves the image view as inflated; getString never returns null
			// here, since it throws on a missing key.
			if ((url1 != null) && !(url1.equals(""))) {
				ImageHelper.getImage(getActivity(), url1, imgTeam1Logo);
			}
			
			String url2 = json2.getString("logo2");
			if ((url2!=null) && !(url2.equals(""))) {
				ImageHelper.getImage(getActivity(), url2, imgTeam2Logo);
			}
			JSONObject userJSON = new JSONObject();
			JSONArray userTeams = userJSON.optJSONArray("teams");
			JSONObject atcodeTeam = findUserTeam(userTeams, atcode);
			// These getString calls throw on a missing team id, which skips the check mark
			// entirely.
			String team1Id = json2.getString("team1Id");
			String team2Id = json2.getString("team2Id");
			// At most one mark shows, and team 1 wins when both ids match. Example: saved _id "7",
			// team1Id "3", team2Id "7" shows only imgTeam2LogoOK. A saved team without _id gives
			// "" from optString.
			if (atcodeTeam != null) {
				if(team1Id.equals(atcodeTeam.optString("_id"))){
					imgTeam1LogoOK.setVisibility(View.VISIBLE);
				} else if (team2Id.equals(atcodeTeam.optString("_id"))){
					imgTeam2LogoOK.setVisibility(View.VISIBLE);
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}


		Log.d("sh_card", "json2=" + args);
	}
	
	/**
	 * Returns the user's team loaded from shared preferences with atcode and "userTeam", parsed as
	 * JSON. An empty, missing or unparsable value falls through to the teams check and returns
	 * null.
	 */
	private JSONObject findUserTeam(JSONArray teams, String atcode){
		String userTeamStr = Utilities.loadStringFromSharedPrefs(getActivity(), atcode, "userTeam");
		if((userTeamStr != null) && !userTeamStr.equals("")){
			try {
				return new JSONObject(userTeamStr);
			} catch (JSONException e) {
				Log.e("findUserTeam", "userTeamStr "+userTeamStr, e);
			}
		}
		if ((teams != null) && (teams.length() > 0)) {
			Log.d("menu.team", teams.toString());
			for (int i = 0; i < teams.length(); i++) {
			}
		} else {
			Log.d("menu.team", "team is null");
		}
		return null;
	}
	
	@Override
	public void refreshFragment(){
		if(myView.findViewById(R.id.txtHeader)!=null)
			findAndInitViews(myView);
		// The base refresh runs whether or not the card was refilled.
		super.refreshFragment();
	}

	/**
     * Factory method for this fragment class.
     */
    public static ShowFragmentFansCard newInstance(String args1, String atcode) {
    	// atcode is kept beside args so findUserTeam can look up the saved team.
    	ShowFragmentFansCard f = new ShowFragmentFansCard();
        Bundle args = new Bundle();
        args.putString("args", args1);
        args.putString("atcode", atcode);
        
        f.setArguments(args);
        return f;
    }

}

/*
 * Shows a team card built from a JSON string. newInstance stores the string in the arguments under
 * "args", and onCreateView inflates the card layout and hands it to findAndInitViews. That method
 * reads the nested "fields" object into a name label, two images and two HTML web views, and hides
 * each image or web view whose value is empty. refreshFragment repeats the same fill on the stored
 * view before delegating to the base class.
 */
package com.ralvirix.interactivo.cards;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowFragmentTeamCard extends BaseFragment{
	private View myView=null;

	
	@Override 
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View viewf=null;
		
		Log.d("sh_card","onCreateView");
		
		// Any exception while inflating or filling the card swaps in the error layout. myView
		// always holds whichever view was returned; refreshFragment skips the error view.
		try {
			viewf = inflater.inflate(R.layout.card_team, container, false);
			myView=viewf;
			findAndInitViews (viewf);

		} catch(Exception ex) {
			viewf=inflater.inflate(R.layout.fragment_show_error, container, false);
			myView=viewf;
			
			Log.e("CreateViewError","ShowTextFragment",ex);
			
			}
		
		return viewf;
	}
	
	public String getFragmentPageName() {
		return "";
	}
	

	/**
	 * Reads the arguments on every call, so it needs the Bundle that newInstance sets. Bad JSON or
	 * a missing "fields" object raises JSONException, which is only printed and stops the fill
	 * where it happened. The name label and web views are not null-checked, so a layout lacking
	 * them throws out of this method.
	 */
	protected void findAndInitViews (View view)
	{
		
		Bundle extras=getArguments();
		String json=extras.getString("args");
		
		TextView mTeam=(TextView)view.findViewById(R.id.team_name);
		ImageView mTeamLogo=(ImageView)view.findViewById(R.id.team_logo);
		ImageView mTeamFlag=(ImageView)view.findViewById(R.id.team_flag);
		
		WebView mTeamInfo=(WebView)view.findViewById(R.id.team_info);
		WebView mTeamBody=(WebView)view.findViewById(R.id.card_body);
		
		try {
			JSONObject json2=new JSONObject(json);
			json2=json2.getJSONObject("fields");
			Log.d("sh_card","fiels arrived=" + json2);

			mTeam.setText(json2.optString("team"));

			if(mTeamLogo!=null) {
				// optString gives an empty string for a missing key, so an absent value hides the
				// view instead of loading it. Note that "image" feeds the logo view and "logo"
				// feeds the flag view.
				String url=json2.optString("image");
				
				if((url!=null) && !url.equals("")) {
					ImageHelper.getImage(getActivity(), url, mTeamLogo);
				} else
					mTeamLogo.setVisibility(View.GONE);
				
			}
			
			if(mTeamFlag!=null) {
				String url=json2.optString("logo");

				if((url!=null) && !url.equals("")) {
					ImageHelper.getImage(getActivity(), url, mTeamFlag);
				} else
					mTeamFlag.setVisibility(View.GONE);

			}
			
			String html2=json2.optString("info");
			if(!html2.equals("")) {
				mTeamInfo.loadDataWithBaseURL(null, html2, "text/html", "utf-8","");
			} else
				mTeamInfo.setVisibility(View.GONE);

			
			html2=json2.optString("body");
			if(!html2.equals("")) {
				mTeamBody.loadDataWithBaseURL(null, html2, "text/html", "utf-8","");
			} else
				mTeamBody.setVisibility(View.GONE);
				

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		Log.d("sh_card", "json2=" + json);

	}
	
	 public void refreshFragment() {
		if(myView.findViewById(R.id.team_name)!=null)
			findAndInitViews(myView);
		super.refreshFragment();
	}
	
	/**
	 * Create the fragment through this method so that getArguments holds the JSON that
	 * findAndInitViews parses.
	 */
	static public ShowFragmentTeamCard newInstance(String json) {
		ShowFragmentTeamCard f = new ShowFragmentTeamCard();

        Bundle args = new Bundle();
        args.putString("args", json);
        f.setArguments(args);

        Log.d("sh_card","newInstance");

        return f;
	}

}

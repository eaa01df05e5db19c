/*
 * Card fragment that fills a match layout from a JSON "args" string: header, title and text, two
 * team logos, an action image and an optional HTML body in a WebView. findAndInitViews reads the
 * "fields" object with org.json. A JSONException stops filling at that point and is printed,
 * leaving later views as inflated. Other exceptions during onCreateView swap in the error layout.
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

public class ShowFragmentMatchCard extends BaseFragment {
	
	private View myView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("sh_card", "onCreateView");
		View view;
        try {
	        view = inflater.inflate(R.layout.card_match, container, false);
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
	
	protected void findAndInitViews(View v)
	{
		// Throws if the fragment has no arguments; onCreateView's catch then shows the error
		// layout.
		String args = getArguments().getString("args");
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		TextView txtText = (TextView) v.findViewById(R.id.txtText);
		ImageView imgAction = (ImageView) v.findViewById(R.id.imgAction);
		ImageView imgTeam1Logo = (ImageView) v.findViewById(R.id.imgTeam1Logo);
		ImageView imgTeam2Logo = (ImageView) v.findViewById(R.id.imgTeam2Logo);
		WebView cardBody = (WebView) v.findViewById(R.id.cardBody);
		try {
			JSONObject json1 = new JSONObject(args);
			JSONObject json2 = json1.getJSONObject("fields");
			// getString throws on any missing key, so the required fields run in this order and a
			// gap skips everything after it, including the body.
			txtHeader.setText(json2.getString("header"));
			txtText.setText(json2.getString("text"));
			txtTitle.setText(json2.getString("title"));
			String url1 = json2.getString("logo1");
			if ((url1 != null) && !(url1.equals(""))) {
				ImageHelper.getImage(getActivity(), url1, imgTeam1Logo);
			}
			
			String url2 = json2.getString("logo2");
			if ((url2!=null) && !(url2.equals(""))) {
				ImageHelper.getImage(getActivity(), url2, imgTeam2Logo);
			}
			String urlAction = json2.getString("action");
			if ((urlAction!=null) && !(urlAction.equals(""))) {
				ImageHelper.getImage(getActivity(), urlAction, imgAction);
			}
			// optString yields "" for a missing body, so the WebView is hidden instead of
			// throwing.
			String bodyHtml = json2.optString("body");
			if(!bodyHtml.equals("")){
				// A null base URL loads the HTML as plain data with UTF-8 encoding; the last
				// argument is the history URL.
				cardBody.loadDataWithBaseURL(null, bodyHtml, "text/html", "utf-8", "");
			} else {
				cardBody.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


		Log.d("sh_card", "json2=" + args);
	}
	
	@Override
	public void refreshFragment(){
		// Only the card layout has txtHeader, so an error layout is not refilled.
		if(myView.findViewById(R.id.txtHeader)!=null)
			findAndInitViews(myView);
		super.refreshFragment();
	}

	/**
	 * Factory method for this fragment class.
	 */
	public static ShowFragmentMatchCard newInstance(String args1) {
		ShowFragmentMatchCard f = new ShowFragmentMatchCard();
		Bundle args = new Bundle();
		args.putString("args", args1);
		
		f.setArguments(args);
		return f;
	}

}

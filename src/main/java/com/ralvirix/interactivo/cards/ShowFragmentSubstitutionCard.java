/*
 * Card fragment for a substitution that fills two player panels from a JSON "args" string: "first"
 * feeds the entering views and "second" the leaving ones. Each side gets an action image and a
 * player photo, with the anonymous avatar when a URL is empty. Each side also gets number, team,
 * name and position, plus an HTML body in a WebView that is hidden when empty. The entering side
 * checks each view for null before use, while the leaving side assumes every view exists.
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

public class ShowFragmentSubstitutionCard extends BaseFragment {
	
	private View myView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("sh_card", "onCreateView");
		View view;
        try {
	        view = inflater.inflate(R.layout.card_substitution, container, false);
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
		// Missing arguments throw here; onCreateView's catch then shows the error layout, and
		// refreshFragment's catch logs it.
		String args = getArguments().getString("args");
		
		ImageView enterImage = (ImageView) v.findViewById(R.id.enter_image);
		ImageView enteringPlayer = (ImageView) v.findViewById(R.id.entering_player);
		TextView enteringNumber = (TextView) v.findViewById(R.id.entering_number);
		TextView enteringName = (TextView) v.findViewById(R.id.entering_name);
		TextView enteringTeam = (TextView) v.findViewById(R.id.entering_team);
		TextView enteringPosition = (TextView) v.findViewById(R.id.entering_position);
		WebView enteringCard = (WebView) v.findViewById(R.id.entering_card_body);
		
		
		ImageView leavingImage = (ImageView) v.findViewById(R.id.leaving_image);
		ImageView leavingPlayer = (ImageView) v.findViewById(R.id.leaving_player);
		TextView leavingNumber = (TextView) v.findViewById(R.id.leaving_number);
		TextView leavingName = (TextView) v.findViewById(R.id.leaving_name);
		TextView leavingTeam = (TextView) v.findViewById(R.id.leaving_team);
		TextView leavingPosition = (TextView) v.findViewById(R.id.leaving_position);
		WebView leavingCard = (WebView) v.findViewById(R.id.leaving_card_body);
		
		try {
			JSONObject json1 = new JSONObject(args);
			JSONObject json2 = json1.getJSONObject("fields");
			
			// Entering data: getString throws on a missing key, so a gap ends the fill here and
			// leaves the whole leaving panel as inflated.
			JSONObject enteringJSON = json2.getJSONObject("first");
			String enteringActionURL = enteringJSON.getString("action");
			// Even with no enter_image in the layout the action URL is still read, so a missing
			// "action" key throws anyway.
			if(enterImage != null){
				if ((enteringActionURL != null) && !(enteringActionURL.equals(""))) {
					ImageHelper.getImage(getActivity(), enteringActionURL, enterImage);
				} else {
					enterImage.setImageResource(R.drawable.avatar_usuario_anonimo);
				}
			}
			String enteringPlayerURL = enteringJSON.getString("player");
			if(enteringPlayer != null){
				if ((enteringPlayerURL != null) && !(enteringPlayerURL.equals(""))) {
					ImageHelper.getImage(getActivity(), enteringPlayerURL, enteringPlayer);
				} else {
					enteringPlayer.setImageResource(R.drawable.avatar_usuario_anonimo);
				}
			}
			if(enteringNumber != null){
				enteringNumber.setText(enteringJSON.getString("number"));
			}
			if(enteringTeam != null){
				enteringTeam.setText(enteringJSON.getString("team"));
			}
			if(enteringName != null){
				enteringName.setText(enteringJSON.getString("name"));
			}
			if(enteringPosition != null){
				enteringPosition.setText(enteringJSON.getString("position"));
			}
			// body is read only when the WebView exists, and with getString, so a missing body
			// throws instead of hiding the view.
			if(enteringCard != null){
				String enteringBodyHtml = enteringJSON.getString("body");
				if(!enteringBodyHtml.equals("")){
					enteringCard.loadDataWithBaseURL(null, enteringBodyHtml, "text/html", "utf-8", "");
				} else {
					enteringCard.setVisibility(View.GONE);
				}
			}
			// Leaving data: a null leaving view throws NullPointerException, which the
			// JSONException catch does not take, so it reaches the caller's catch.
			JSONObject leavingJSON = json2.getJSONObject("second");
			String leavingURL = leavingJSON.getString("action");
			if ((leavingURL != null) && !(leavingURL.equals(""))) {
				ImageHelper.getImage(getActivity(), leavingURL, leavingImage);
			} else {
				leavingImage.setImageResource(R.drawable.avatar_usuario_anonimo);
			}
			String leavingPlayerURL = leavingJSON.getString("player");
			if ((leavingPlayerURL != null) && !(leavingPlayerURL.equals(""))) {
				ImageHelper.getImage(getActivity(), leavingPlayerURL, leavingPlayer);
			} else {
				leavingPlayer.setImageResource(R.drawable.avatar_usuario_anonimo);
			}
			leavingNumber.setText(leavingJSON.getString("number"));
			leavingTeam.setText(leavingJSON.getString("team"));
			leavingName.setText(leavingJSON.getString("name"));
			leavingPosition.setText(leavingJSON.getString("position"));
			String leavingBodyHtml = leavingJSON.getString("body");
			if(!leavingBodyHtml.equals("")){
				leavingCard.loadDataWithBaseURL(null, leavingBodyHtml, "text/html", "utf-8", "");
			} else {
				leavingCard.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			// JSON errors end here after printing; views filled before the failing key keep their
			// new values.
			e.printStackTrace();
		}


		Log.d("sh_card", "json2=" + args);
	}
	
	@Override
	public void refreshFragment(){
		// No layout check here, unlike the other cards: any exception, such as a
		// NullPointerException from an error layout lacking these views, is logged and the base
		// refresh still runs.
		try {
			findAndInitViews(myView);
		} catch (Exception e) {
			Log.e("RefreshError", "ShowFragmentSubstitutionCard", e);
		}
		super.refreshFragment();
	}

	/**
     * Factory method for this fragment class.
     */
    public static ShowFragmentSubstitutionCard newInstance(String args1) {
    	// newInstance only stores args; parsing waits until onCreateView.
    	ShowFragmentSubstitutionCard f = new ShowFragmentSubstitutionCard();
        Bundle args = new Bundle();
        args.putString("args", args1);
        
        f.setArguments(args);
        Log.d("sh_card", "newInstance");
        return f;
    }

}

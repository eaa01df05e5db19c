/*
 * Card fragment showing one player from a JSON "args" string. It shows position, number, team and
 * name, a photo with an anonymous-avatar fallback, and two optional HTML sections in WebViews.
 * findAndInitViews reads the "fields" object with org.json. A JSONException is printed and leaves
 * the views not yet filled as inflated, while other exceptions in onCreateView swap in the error
 * layout.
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

public class ShowFragmentPlayerCard extends BaseFragment {
	
	private View myView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("sh_card", "onCreateView");
		View view;
        try {
	        view = inflater.inflate(R.layout.card_player, container, false);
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
		String args = getArguments().getString("args");
		TextView position = (TextView) v.findViewById(R.id.position);
		TextView number = (TextView) v.findViewById(R.id.number);
		TextView name = (TextView) v.findViewById(R.id.name);
		TextView team = (TextView) v.findViewById(R.id.team);
		ImageView player = (ImageView) v.findViewById(R.id.player);
		WebView playerInfo = (WebView) v.findViewById(R.id.player_info);
		WebView cardBody = (WebView) v.findViewById(R.id.card_body);
		try {
			// fields holds every value shown, so a missing fields object throws before any view is
			// filled.
			JSONObject json1 = new JSONObject(args);
			JSONObject json2 = json1.getJSONObject("fields");
			position.setText(json2.getString("position"));
			// getString coerces a JSON number, so number 10 shows as "10"; a missing key throws.
			number.setText(json2.getString("number"));
			team.setText(json2.getString("team"));
			name.setText(json2.getString("name"));
			String url = json2.getString("image");
			// Photo order: the URL when non-empty, otherwise the anonymous avatar drawable set
			// directly.
			if ((url != null) && !(url.equals(""))) {
				ImageHelper.getImage(getActivity(), url, player, R.drawable.avatar_usuario_anonimo);
			} else {
				player.setImageResource(R.drawable.avatar_usuario_anonimo);
			}
			// playerInfo and body use optString, so a missing key hides that WebView rather than
			// stopping the fill.
			String playerInfoHtml = json2.optString("playerInfo");
			if(!playerInfoHtml.equals("")){
				playerInfo.loadDataWithBaseURL(null, playerInfoHtml, "text/html", "utf-8", "");
			} else {
				playerInfo.setVisibility(View.GONE);
			}
			String bodyHtml = json2.optString("body");
			if(!bodyHtml.equals("")){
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
		// position exists only in the card layout, so the error layout is left alone on refresh.
		if(myView.findViewById(R.id.position)!=null)
			findAndInitViews(myView);
		super.refreshFragment();
	}

	/**
     * Factory method for this fragment class.
     */
    public static ShowFragmentPlayerCard newInstance(String args1) {
    	// newInstance only stores args; parsing waits until onCreateView.
    	ShowFragmentPlayerCard f = new ShowFragmentPlayerCard();
        Bundle args = new Bundle();
        args.putString("args", args1);
        
        f.setArguments(args);
        Log.d("sh_card", "newInstance");
        return f;
    }

}

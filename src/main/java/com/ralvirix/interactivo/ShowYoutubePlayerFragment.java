/*
 * Shows one YouTube video card from a JSON string passed in through newInstance. The card shows a
 * thumbnail, a title and a description, and the real player is created only when the thumbnail is
 * tapped. The tap creates a YouTubePlayerSupportFragment and initializes it with the API key from
 * resources, with this fragment as its listener. It then puts the player into the child container,
 * and onInitializationSuccess loads the video id that findAndInitViews saved in idYoutube. Any
 * failure while reading the JSON reaches onCreateView, which inflates the error layout instead. A
 * failed player start shows either the library's recovery dialog or a toast.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.json.JSONObject;

public class ShowYoutubePlayerFragment extends BaseFragment implements YouTubePlayer.OnInitializedListener {

	private View myView;
	YouTubePlayerSupportFragment youTubePlayerFragment;
	/**
	 * Request code passed to the recovery dialog in onInitializationFailure.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;
	/**
	 * Filled while parsing in findAndInitViews and read later in onInitializationSuccess, so it
	 * must be set before the player starts.
	 */
	private String idYoutube;
	ImageView youtubeThumb,playIcon;
	
	/**
	 * The raw JSON string goes under the "data" key, which findAndInitViews reads back, so the two
	 * keys must match.
	 */
	public static ShowYoutubePlayerFragment newInstance(String jsYoutube) {
		ShowYoutubePlayerFragment newFragment = new ShowYoutubePlayerFragment();
		Bundle args = new Bundle();
		args.putString("data", jsYoutube);
		newFragment.setArguments(args);
		return newFragment;
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The catch covers both inflating the layout and parsing the arguments, so a bad payload
		// gives the error layout rather than a crash.
		try{
			myView = inflater.inflate(R.layout.fragment_show_youtube_player, container, false);
			findAndInitViews(myView);
		}catch(Exception e){
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError", "ShowVideoFragment", e);
		}   
		return myView;
	}

	private void findAndInitViews(final View rootView) {
		String args = getArguments().getString("data");
		Log.d("youtube", "args " + args);
		
		try{
			// The video object is nested two "data" levels deep. A missing "id" throws, and the
			// outer catch rethrows it so onCreateView shows the error layout.
			JSONObject js = (new JSONObject(args)).getJSONObject("data");
			// The id is read before any optional field, so a payload with an id but no snippet
			// still stores a playable id.
			idYoutube= js.getJSONObject("data").getString("id");
			
			if(js.getJSONObject("data").has("snippet")){
				JSONObject snippet = js.getJSONObject("data").getJSONObject("snippet");
				if(snippet.has("thumbnails")){
					String thumbURL;
					// Thumbnail choice prefers "high", then "medium", then "default"; if none of
					// them exists, the last lookup throws and the error layout is shown.
					if(snippet.getJSONObject("thumbnails").has("high")){
						thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url");
					}else if(snippet.getJSONObject("thumbnails").has("medium")){
						thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url");
					}else{
						thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
					}
					// myView is the same view that onCreateView passed in as rootView, so these
					// lookups find views in this card's layout.
					youtubeThumb = (ImageView)myView.findViewById(R.id.youtubeLiveThumb);
					playIcon = (ImageView)myView.findViewById(R.id.play_icon_youtube);
					ImageHelper.getImage(getActivity(), thumbURL, youtubeThumb, R.drawable.placeholder_landscape);
					js.getJSONObject("data").getString("id");
					
					youtubeThumb.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							youTubePlayerFragment = null;
							youTubePlayerFragment=new YouTubePlayerSupportFragment();

							// The container is shown, and the thumbnail and play icon are hidden,
							// before the player fragment is placed in the container.
							rootView.findViewById(R.id.fragment_youtube_player).setVisibility(View.VISIBLE);
							youtubeThumb.setVisibility(View.GONE);
							playIcon.setVisibility(View.GONE);
							if(youTubePlayerFragment!=null){
								// initialize is called before the transaction is committed; the
								// success or failure result comes back to this fragment's
								// callbacks.
								youTubePlayerFragment.initialize(ShowYoutubePlayerFragment.this.getString(R.string.google_api_key), ShowYoutubePlayerFragment.this);

								// The child fragment manager ties the player to this fragment's
								// own lifecycle.
								FragmentManager fragmentManager = getChildFragmentManager();
								FragmentTransaction fragTransaction=fragmentManager.beginTransaction();
								fragTransaction.replace(R.id.fragment_youtube_player, youTubePlayerFragment);
								fragTransaction.commit();
							}else{
								Log.d("youtube", "ES NULL");
							}
						}
					});
				}

				// optString gives an empty string when "text" is absent, so the empty check covers
				// a missing key. This text comes from the outer "data" object, not the inner video
				// object.
				String textoDeConsola=js.optString("text");
				if(!textoDeConsola.isEmpty()){
					Log.d("youtube", "tiene text de consola");
				
					TextView youtubeTitle = (TextView)myView.findViewById(R.id.youtubeLiveTitle);
					youtubeTitle.setText(textoDeConsola);
				}else{
					// With no outer text, the snippet's title and description are used, and the
					// description view is made visible only when it has content.
					if(snippet.has("title")){
						TextView youtubeTitle = (TextView)myView.findViewById(R.id.youtubeLiveTitle);
						youtubeTitle.setText(snippet.getString("title"));
					}
					
					if(snippet.has("description")){
						TextView youtubeDescription = (TextView)myView.findViewById(R.id.youtubeLiveSubtitle);
						youtubeDescription.setText(snippet.getString("description"));
						youtubeDescription.setVisibility(View.VISIBLE);
					}
				}				
			}
	}catch(Exception ex){
			Log.e("youtube", "featured error", ex);
			// Wrapping the checked exception lets onCreateView's catch swap in the error layout.
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getFragmentPageName() {
		return "youtube";
	}

	
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer yp, boolean b) {
		// b is the wasRestored flag, so the video is loaded only on a fresh start; a restored
		// player keeps its current state.
		if (!b) {
		    Log.d("youtube", "onInitializationSuccess: " + idYoutube);
		    yp.loadVideo(idYoutube);
		    yp.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
				
				@Override
				public void onVideoStarted() {
				}
				
				@Override
				public void onVideoEnded() {
				}
				
				@Override
				public void onLoading() {
				}
				
				@Override
				public void onLoaded(String arg0) {
				}
				
				@Override
				public void onError(YouTubePlayer.ErrorReason arg0) {
				}
				
				@Override
				public void onAdStarted() {
				}
			});
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
		// Recoverable errors show the library's own dialog; other errors show a long toast built
		// from the error_player format and the result's text.
		if (error.isUserRecoverableError()) {
		        error.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
		    } else {
		        String errorMessage = String.format(getString(R.string.error_player), error.toString());
		        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
		    }
	}
}

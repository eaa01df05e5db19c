package com.ralvirix.interactivo.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.IamatServerApi;

public class ShowAdStoreFragment extends ShowAdImageFragment {

	@Override
	protected void onAdClick() {
		String args = null;
		if(getArguments() != null){
			args = getArguments().getString("args");
		}
		if(args != null){
			Gson gson = new GsonBuilder().create();
			// Parsed again because the stored mSocketCommandShAd is a plain ShAd with no android
			// field.
			ShAdAppStore clickThroughData = gson.fromJson(args, ShAdAppStore.class);
			// Sent on every tap, on top of the request already made when the view was built.
			IamatServerApi.getInstance().get(mSocketCommandShAd.url_track, new IamatServerApi.HttpResponseHandlerInterface() {
				@Override
				public void onSuccess(String response) {
				}
				@Override
				public void onFailure(String responseBody, Throwable error) {
				}
			});
			// Without an android block, the tap only sends the tracking request.
			if(clickThroughData.android != null){
				try {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughData.android.app_uri));
					startActivity(adIntent);
				} catch (ActivityNotFoundException ex) {
					// App not installed: fall back to its store page
					Log.e("ShowAdStoreFragment", "error", ex);
					try {
						Intent adIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="+clickThroughData.android.id_store));
						startActivity(adIntent);
					} catch (ActivityNotFoundException ex2) {
						Log.e("ShowAdStoreFragment", "error", ex2);
					}
				} catch (Exception ex) {
					Log.e("ShowAdStoreFragment", "error", ex);
				}
			}
		}
		
	}

	/**
     * Factory method for this fragment class.
     */
    public static ShowAdStoreFragment newInstance(String args1) {
    	ShowAdStoreFragment f = new ShowAdStoreFragment();
        Bundle args = new Bundle();
        args.putString("args", args1);
        
        f.setArguments(args);
        return f;
    }

}

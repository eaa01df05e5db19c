/*
 * Base fragment that shows an ad image parsed from a JSON "args" argument and hands taps on it to
 * a subclass. onCreateView inflates the ad layout and calls findAndInitViews. That method parses
 * the JSON with Gson into mSocketCommandShAd, loads the image, shows the optional caption,
 * registers the click listener and sends a request to url_track through IamatServerApi.get. Any
 * exception there swaps in the error layout. Subclasses implement onAdClick and read the parsed
 * fields it stores.
 */
package com.ralvirix.interactivo.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class ShowAdImageFragment extends BaseFragment implements View.OnClickListener {

    protected ImageView recievedImage;
	/**
	 * Parsed ad, set by findAndInitViews; subclasses read it in onAdClick.
	 */
	ShAd mSocketCommandShAd;
	String mURL;
	String mImageText;
	
	private View myView;
	
	@Override
	public String getFragmentPageName() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
        try {
			view = inflater.inflate(R.layout.fragment_show_ad, container, false);
			myView = view;
	        findAndInitViews(view);
		} catch (Exception e) {
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			view = myView;
			Log.e("CreateViewError", "ShowImageFragment", e);
		}
		return view;
	}

	protected void findAndInitViews(View v)
	{
		recievedImage = (ImageView) v.findViewById(R.id.sh_main_image);
		String args = null;
		if(getArguments() != null){
			args = getArguments().getString("args");
		}
		if(args != null){
			Gson gson = new GsonBuilder().create();
			mSocketCommandShAd = gson.fromJson(args, ShAd.class);
			// Image source order: base takes priority, and url_img is used only when base is null;
			// with neither, the image view keeps its layout content.
			if (mSocketCommandShAd.base != null){
				String url = mSocketCommandShAd.base.getURL("medium");
				ImageHelper.getImage(getActivity(), url, recievedImage, R.drawable.placeholder);
			} else if (mSocketCommandShAd.url_img != null){
				// EXACTLY scaling plus memory and disk caching; an empty URI shows the
				// placeholder.
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
				ImageHelper.getImage(getActivity(), mSocketCommandShAd.url_img, recievedImage, displayOptions);
			}
			
			String texto = mSocketCommandShAd.text;
			// The caption is set only for non-null, non-empty text; otherwise mImageText keeps its
			// earlier value, which is null on first load.
			if (texto != null && !texto.equals("")){
				TextView imageText = (TextView) v.findViewById(R.id.imageText);
				if (imageText != null) {
					imageText.setText(texto);
					imageText.setVisibility(View.VISIBLE);
				}
				mImageText = texto;
			}
			recievedImage.setOnClickListener(this);
			
			// This runs on every call, so each refreshFragment sends the tracking request again;
			// both callbacks ignore the result.
			IamatServerApi.getInstance().get(mSocketCommandShAd.url_track, new IamatServerApi.HttpResponseHandlerInterface() {
				@Override
				public void onSuccess(String response) {
				}
				@Override
				public void onFailure(String responseBody, Throwable error) {
				}
			});
		}
	}
	
	@Override
	public void refreshFragment(){
		// Re-parses the arguments into the view kept from onCreateView, then runs the base
		// refresh.
		findAndInitViews(myView);
		super.refreshFragment();
	}

	@Override
	public String getShareImageURL() {
		return mURL;
	}

	@Override
	public String getShareCaption() {
		return mImageText;
	}

	@Override
	public boolean canShareContent(){
		return true;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.sh_main_image){
			onAdClick();
		}
	}

	protected abstract void onAdClick();
}

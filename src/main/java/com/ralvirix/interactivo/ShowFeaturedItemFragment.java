/*
 * Shows one tweet passed in as a JSON string under the "args" argument. newInstance stores the
 * string, onCreate reads it back, and onCreateView inflates the layout and has findAndInitViews
 * parse it to fill the text, names, relative date, avatar, optional media image and banner. Taps
 * on reply, retweet, favourite and the media image are forwarded to the TwitterInteractor set
 * through setTwitterInteractor, and do nothing while none is set. Taps on the avatar or handle
 * open the profile through a VIEW intent. Any exception that escapes while building the normal
 * layout swaps in an error layout.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowFeaturedItemFragment extends BaseFragment {

    /**
     * Width of the default display in pixels, read again on each findAndInitViews call.
     */
    protected int mWidth;
	protected TextView mftext;
	protected TextView mfname;
	protected TextView mfname_at;
	protected ImageView mPhotoURL;
	protected ImageView mMediaURL;
	protected LinearLayout menuTopBar;
	/**
	 * Raw tweet JSON read from the arguments in onCreate; null when the fragment has no arguments.
	 */
	private String myArgs;
	/**
	 * Last inflated root, either the tweet layout or the error layout; refreshFragment binds it
	 * again.
	 */
	private View myView;

    /**
     * Callbacks receive the tweet id from "id_str" converted with Long.parseLong at tap time;
     * replyRequested also receives the text typed in the dialog.
     */
    public interface TwitterInteractor {
        public void replyRequested(final Long status_id_str,final String response);
        public void retweetRequested(final Long status_id_str);
        public void favRequested(final Long status_id_str);
        public void imageOnClick(final String imageURL);
    }

	/**
	 * May be null; each listener checks it before calling, so taps before it is set are dropped.
	 */
	TwitterInteractor  mTwitterInteractor;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myArgs = getArguments() != null ? getArguments().getString("args") : null;
	}
		
	@Override
	public String getFragmentPageName(){return "";}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//Now we add the items to display
		try
		{
			myView = inflater.inflate(R.layout.fragment_show_featured_item, container, false);
			findAndInitViews(myView);
			return myView;
		}
		catch (Exception e)
		{
			// Only exceptions that escape findAndInitViews reach here; JSONException is already
			// caught and logged inside it, so malformed JSON still returns the normal, partly
			// filled layout.
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError", "ShowFeaturedItemFragment", e);
		}
		
		return myView;
	}

	protected void findAndInitViews(View v)
	{
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    mWidth = display.getWidth();// deprecated
	    
		mftext = (TextView)v.findViewById(R.id.featured_text);
		mfname = (TextView)v.findViewById(R.id.featured_name);
		mfname_at = (TextView)v.findViewById(R.id.featured_name_at);
		mPhotoURL = (ImageView)v.findViewById(R.id.featured_photo_url);
		mMediaURL = (ImageView)v.findViewById(R.id.featured_media_url);
        final TextView reply = (TextView) v.findViewById(R.id.reply);
        final TextView retwit = (TextView) v.findViewById(R.id.retwitt);
        final TextView favorite = (TextView)v.findViewById(R.id.favorite);
	
	
		TextView createdAt = (TextView)v.findViewById(R.id.created_at);
		JSONObject user,jsonData;
		try {
			
			// A missing required key (user, name, screen_name, id_str, created_at or text) throws
			// JSONException and jumps to the final catch, so no later view is filled and no button
			// listener is set.
			jsonData = new JSONObject(myArgs);
			Log.d("tweet", "data=" + jsonData);
			user = jsonData.getJSONObject("user");
			final String name = user.getString("name");
			// The "@" prefix is kept everywhere the handle is used: "abc" becomes "@abc" on
			// screen, in both profile URIs and at the start of the reply text.
			final String screen_name = "@" + user.getString("screen_name");
            final String status_id_str = jsonData.getString("id_str");
			try {
				// A ParseException is only printed, leaving createdAt with its layout text; parser
				// is an instance field, so it is ready before any view code runs.
				Date d = parser.parse(jsonData.getString("created_at"));
				if (d != null) {
					// A relative label from Utilities.prettyDate is preferred; when it returns
					// null, the absolute locale string is shown instead.
					String prettyDate = Utilities.prettyDate(d.getTime());
					if (prettyDate != null) {
						createdAt.setText(prettyDate);
					} else {
						createdAt.setText(d.toLocaleString());						
					}
				}
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}
			
			
			Log.d("Twitter", "screen_name "  + screen_name);
			Log.d("Twitter", "status_id_str " +  status_id_str);
			
			final String text = jsonData.getString("text");
			// media_url is optional; the image view is made visible only when URLUtil.isValidUrl
			// accepts it, and otherwise keeps its layout visibility and gets no click listener.
			if (jsonData.has("media_url"))
			{
				final String media_url= jsonData.getString("media_url");
				Log.d("ShowFeaturedItem","media_url " + media_url);
				if (URLUtil.isValidUrl(media_url)){
					// Scales the image exactly to the view, shows a placeholder for an empty URI
					// and caches on disk only.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.placeholder)
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.build();
					ImageHelper.getImage(getActivity(),media_url, mMediaURL, options);
					mMediaURL.setVisibility(View.VISIBLE);
					mMediaURL.setOnClickListener( new View.OnClickListener() {
						
						public void onClick(View v) {
							if(mTwitterInteractor != null)
								mTwitterInteractor.imageOnClick(media_url);
						}
					});
				}else
					Log.w("ShowFeaturedItem","media url is not valid");
						
			}
			
			View.OnClickListener profileOpenClickListener = new View.OnClickListener() {
				
				public void onClick(View v)
				{
					
					try
					{
						// The app URI scheme is tried first; any exception from startActivity,
						// such as no app handling the scheme, falls back to the web profile URL.
						startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=" + screen_name )));
					}
					catch (Exception e)
					{
						startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/#!/" + screen_name )));
						
					}														
				}
			};
			if (user.has("profile_image_url_https"))
			{
				// Removes "_normal" from the avatar URL, for example ".../pic_normal.jpg" becomes
				// ".../pic.jpg".
				final String iconURL = user.getString("profile_image_url_https").replace("_normal", "");
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
				ImageHelper.getImage(getActivity(), iconURL, mPhotoURL, options);			
				mPhotoURL.setOnClickListener(profileOpenClickListener);
			}
			ImageView bannerImView = (ImageView) v.findViewById(R.id.profile_banner_url);
			// The banner is requested only when the user has one and the layout shows the banner
			// view.
			if (user.has("profile_banner_url") && (bannerImView.getVisibility() == View.VISIBLE))
			{
				String banner_url = user.getString("profile_banner_url") + "/mobile_retina";
				ImageHelper.getImage(getActivity(), banner_url, bannerImView);
			}else{
				Log.d("tweet","no banner image");
			}
			
			mftext.setText(text);
            // Runs after setText so it works on the final tweet text.
            Utilities.linkyfyTweeter(mftext);
			mfname.setText(name);
			mfname_at.setText(screen_name);
			mfname_at.setOnClickListener(profileOpenClickListener);

            new Handler();
            reply.setOnClickListener( new View.OnClickListener() {
				
				public void onClick(View v) 
				{

                    // The dialog is prefilled with the handle and a space so the reply starts with
                    // a mention; the mediaID passed to the callback is not used.
                    new PostDialog(getActivity(), "Respoder a Twitter", screen_name + " ", null, R.drawable.sharetw, new PostDialog.PostDialogCallBack() {
                        @Override
                        public void onFinishEditDialog(String inputText, String mediaID) {
                            if (mTwitterInteractor != null) {
                                mTwitterInteractor.replyRequested(Long.parseLong(status_id_str), inputText);
                            }
                        }
                    }).show();

				}
            });
            retwit.setOnClickListener( new View.OnClickListener() {

                public void onClick(View v)
                {
                    if (mTwitterInteractor != null) {
                        mTwitterInteractor.retweetRequested(Long.parseLong(status_id_str));
                    }
                }
            });
            favorite.setOnClickListener( new View.OnClickListener() {

                public void onClick(View v)
                {
                    if (mTwitterInteractor != null) {
                        mTwitterInteractor.favRequested(Long.parseLong(status_id_str));
                    }
                }
            });
		} catch (JSONException e) {
			Log.e("ShowFeaturedTweet","findAndInitViews", e);
		}

	}

    /**
     * Locale.US makes the English day and month abbreviations parse on any device locale, and Z
     * reads a numeric offset such as +0000.
     */
    private SimpleDateFormat parser=new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

	@Override
	public void onDestroyView() 
	{
	    super.onDestroyView();
	    Log.d("fragment", "new home fragment destroyed view");
	}
	
	@Override
	public void refreshFragment()
	{
		// Binds the current myArgs to the existing view again, setting new listeners over the old
		// ones before the base refresh.
		findAndInitViews(myView);
		super.refreshFragment();
	}
	
	/**
	 * Puts the JSON under "args", the key onCreate reads.
	 */
	public static ShowFeaturedItemFragment newInstance(String jsonArgs) {
		ShowFeaturedItemFragment f = new ShowFeaturedItemFragment();
	    Bundle args = new Bundle();
	    args.putString("args", jsonArgs);
	    f.setArguments(args);
	    
	    return f;
	}
	
	
	public void setTwitterInteractor(TwitterInteractor ti){mTwitterInteractor = ti;}

}

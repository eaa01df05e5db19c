/*
 * Shows one image with an optional caption, taken from a JSON string that newInstance stores under
 * "args". findAndInitViews parses that string into a ShImg and loads the "medium" URL with Glide.
 * It shows the caption and attaches a click listener that forwards the item and tapped view to an
 * OnImageSelectedAllDataListener. The URL and caption are kept in mURL and mImageText, which are
 * what the share methods return. refreshFragment runs the same parsing again against the view
 * built in onCreateView.
 */
package com.ralvirix.interactivo.image;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.R;

public class ShowImageFragment extends BaseFragment {


    protected boolean mFullScreen = false;

	protected ImageView recievedImage;
    private TextView imageText;
	protected String mImageID;
	protected boolean isUrl;
	protected String base64Image;
    private View myView;
    ShImg mSocketCommandShImg;
    String mURL;
    String mImageText;
    private OnImageSelectedAllDataListener mOnImageSelectedAllDataListener;

    @Override
    public String getFragmentPageName() {

        return "";
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Any exception while inflating or filling the views swaps in the error layout and is logged.
	 * One example is JSON with no data object, which fails on the first data access.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        try {
            myView = inflater.inflate(R .layout.fragment_show_image, container, false);
			findAndInitViews(myView);

		} catch (Exception e) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError",
					"ShowImageFragment", e);
		}
		return (myView);
    }

	/**
	 * With no arguments or no "args" string, the views stay as inflated. The image load and click
	 * listener are set up only when data.base is non-null, while the caption is handled
	 * independently.
	 */
	protected void findAndInitViews(View v) {

		recievedImage = (ImageView) v .findViewById(R .id.sh_main_image);
        imageText = (TextView) v.findViewById(R .id.imageText);
		String args = null;
		if (getArguments() != null) {
			args = getArguments().getString("args");
		}

		if (args != null) {

            Gson gson = new GsonBuilder().create();
            mSocketCommandShImg = gson.fromJson(args, ShImg.class);
            if(mSocketCommandShImg.data.base!=null)
            {
                mURL = mSocketCommandShImg.data.base.getURL("medium");
                // Skips the memory cache and keeps the downloaded source on disk. The placeholder
                // shows while loading and placeholder_error shows on failure.
                Glide.with(getActivity())
                        .load(mURL)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder_error)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(recievedImage);

                recievedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the tap happens, so one set after the view was
                        // built still receives clicks.
                        if(mOnImageSelectedAllDataListener!=null){
                            mOnImageSelectedAllDataListener.OnImageSelectedAllDataListener(mSocketCommandShImg, view);
                        }
                    }
                });
            }


            // A null or empty caption leaves imageText untouched and mImageText at its previous
            // value, which is null on a first pass.
            String texto = mSocketCommandShImg.data.text;
            if (texto != null && !texto.equals("")) {
                if (imageText != null) {
                    imageText.setText(texto);
                    imageText.setVisibility(View.VISIBLE);
                }
                mImageText = texto;
            }

		}

	}

    /**
     * Exceptions from re-parsing are logged rather than thrown, and the base refresh runs in
     * either case.
     */
    @Override
    public void refreshFragment() {
        try {
            findAndInitViews(myView);
        } catch (Exception e) {
            Log.e("RefreshError",
                    "ShowImageFragment", e);
        }
        super.refreshFragment();
    }

    /**
	 * Returns a new ShowImageFragment.
	 * 
	 * @param historyItem
	 *            JSON of the image item to show in the fragment.
	 * @return the new fragment.
	 */
	public static ShowImageFragment newInstance(String historyItem) {
		ShowImageFragment f = new ShowImageFragment();
		Bundle args = new Bundle();
		args.putString("args", historyItem);
		f.setArguments(args);
		return f;
	}




    @Override
    public String getShareImageURL() {
        // Null until an image with a base has been loaded.
        return mURL;
    }

    @Override
    public String getShareCaption() {
        return mImageText;
    }

    @Override
    public boolean canShareContent() {
        return true;
    }


    public interface OnImageSelectedAllDataListener {
        /**
         * The click listener calls only the two-argument form, passing the tapped view.
         */
        void OnImageSelectedAllDataListener(ShImg mSocketCommandShImg);
        void OnImageSelectedAllDataListener(ShImg mSocketCommandShImg, View view);
    }

    public void setOnImageSelectedAllDataListener(OnImageSelectedAllDataListener listener) {
        this.mOnImageSelectedAllDataListener = listener;
    }
}

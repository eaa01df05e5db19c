/*
 * Shows one image with an optional caption from a history item passed as a Serializable under
 * "args". findAndInitViews casts it to HistoryImage, loads its "medium" URL through ImageHelper
 * with a placeholder, and shows its text. It keeps the URL and caption in mURL and mImageText for
 * the share methods. refreshFragment re-runs the same setup on the view from onCreateView, and any
 * failure there is logged.
 */
package com.ralvirix.interactivo.image;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.models.history.HistoryImage;
import com.ralvirix.core.models.history.IHistoryData;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;

public class ShowImageFragmentV2 extends BaseFragment {


    protected boolean mFullScreen = false;

	protected ImageView recievedImage;
    private TextView imageText;
	protected String mImageID;
	protected boolean isUrl;
	protected String base64Image;
    private View myView;
    HistoryImage mHistoryImage;
    String mURL;
    String mImageText;

    @Override
    public String getFragmentPageName() {
        return "";
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        try {
            myView = inflater.inflate(R .layout.fragment_show_image, container, false);
			findAndInitViews(myView);

		} catch (Exception e) {
            // A failure during setup, including a failed cast, shows the error layout instead of
            // the image layout.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError",
					"ShowImageFragment", e);
		}
		return (myView);
    }

	protected void findAndInitViews(View v) {

		recievedImage = (ImageView) v .findViewById(R .id.sh_main_image);
        imageText = (TextView) v.findViewById(R .id.imageText);

        // Cleared on each call, so a refresh without arguments leaves no item from an earlier
        // pass.
        mHistoryImage = null;
		if (getArguments() != null) {
            // newInstance accepts any IHistoryData, but this cast succeeds only for a
            // HistoryImage. Any other type throws here.
            mHistoryImage = (HistoryImage)getArguments().getSerializable("args");
		}

        if (mHistoryImage != null) {

            // Without a base, no image is requested and mURL keeps its previous value.
            if(mHistoryImage.base!=null)
            {
                mURL = mHistoryImage.base.getURL("medium");
                ImageHelper.getImage(getActivity(),mURL,recievedImage,R.drawable.placeholder);
            }

            String texto = mHistoryImage.text;
            // A null or empty caption leaves imageText as it is and does not update mImageText.
            if (texto != null && !texto.equals("")) {
                if (imageText != null) {
                    imageText.setText(texto);
                    imageText.setVisibility(View.VISIBLE);
                }
                mImageText = texto;
            }

		}

	}

    @Override
    public void refreshFragment() {
        try {
            // Errors are logged, and super.refreshFragment still runs.
            findAndInitViews(myView);
        } catch (Exception e) {
            Log.e("RefreshError",
                    "ShowImageFragment", e);
        }
        super.refreshFragment();
    }

    /**
	 * Returns a new ShowImageFragmentV2.
	 * 
	 * @param historyData
	 *            History item to show in the fragment.
	 * @return the new fragment.
	 */
	public static ShowImageFragmentV2 newInstance(IHistoryData historyData) {
		ShowImageFragmentV2 f = new ShowImageFragmentV2();
		Bundle args = new Bundle();
		// The item travels as a Serializable, and findAndInitViews reads it back with the same
		// "args" key.
		args.putSerializable("args", historyData);
		f.setArguments(args);
		return f;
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
    public boolean canShareContent() {
        return true;
    }

}

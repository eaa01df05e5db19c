/*
 * Ad fragment whose image tap opens url_click_through with an ACTION_VIEW intent; it is built
 * through newInstance with the ad JSON.
 */
package com.ralvirix.interactivo.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ShowAdImageLinkFragment extends ShowAdImageFragment {

	@Override
	protected void onAdClick() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// url_click_through comes from the ShAd parsed in findAndInitViews.
		i.setData(Uri.parse(mSocketCommandShAd.url_click_through));
		startActivity(i);
	}

	/**
     * Factory method for this fragment class.
     */
    public static ShowAdImageLinkFragment newInstance(String args1) {
        ShowAdImageLinkFragment f = new ShowAdImageLinkFragment();
        Bundle args = new Bundle();
        // Stored under "args", the key findAndInitViews reads.
        args.putString("args", args1);
        
        f.setArguments(args);
        return f;
    }

}

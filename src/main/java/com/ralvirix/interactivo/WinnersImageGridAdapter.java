/*
 * Grid adapter over a JSON array of winners given as a string. Each cell reuses or inflates
 * ranking_grid_item and loads the entry's "img" URL into its image view through ImageHelper.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class WinnersImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private JSONArray mJSONWinners;

	public WinnersImageGridAdapter(Context context, String winners) {
		mContext = context;
		try {
			// The string is parsed once here; every later call reads this array.
			mJSONWinners = new JSONArray(winners);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return mJSONWinners.length();
	}

	@Override
	public Object getItem(int pos) {
		Object result = null;
		try {
			// Returns the entry as JSON text, or null when the index lookup fails.
			result = mJSONWinners.get(pos).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public long getItemId(int pos) {
		// Every item gets id 0, so ids do not tell items apart.
		return 0;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup container) {
		LinearLayout layout;
		if (convertView == null) {
			// Inflate a new row when there is no view to reuse
			LayoutInflater li = LayoutInflater.from(mContext);
			layout = (LinearLayout) li.inflate(R.layout.ranking_grid_item,
					container, false);
		} else {
			layout = (LinearLayout) convertView;
		}

		try {
			// An entry that is not an object or has no "img" key is only logged, and the cell is
			// returned as it is.
			String imgUrl = mJSONWinners.getJSONObject(pos).getString("img");

			ImageView imgView = (ImageView) layout.findViewById(R.id.image);
			// The null check keeps a layout without R.id.image from failing.
			if (imgView != null) {
				ImageHelper.getImage(mContext, imgUrl, imgView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return layout;
	}
	
}

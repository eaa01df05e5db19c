/*
 * ListView adapter over a JSONArray of photo items that shows the array back to front. getView
 * reuses or inflates a photo_action_picture row, loads the photo from the item's "base" object at
 * "medium" size, and fills the friend's name and avatar from "userData". Those fields are cleared
 * first so a recycled row does not keep the previous item's values. Any exception is logged and
 * the row is returned as it stands.
 */
package com.ralvirix.interactivo.photoaction;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept as passed in, so getCount reads its current length on each call.
     */
    JSONArray mItems;

    public PhotoActionAdapter(Context c, JSONArray items) {
        mContext = c;
        mItems = items;
    }

    public int getCount() {
        return mItems.length();
    }

    // Items are shown in reverse order, last one first
    public Object getItem(int position) {
        Object obj = null;
        try {
            // With 5 items, position 0 maps to index 4 and position 4 maps to index 0; an
            // out-of-range index is logged and returns null.
            obj = mItems.get(mItems.length()-(position+1));
        } catch (JSONException e) {
            Log.e("PhotoActionAdapter", "getItem", e);
        }
        return  obj;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout row;

        // Reuses the recycled row when the ListView offers one; the cast assumes the layout's root
        // is a RelativeLayout.
        if (convertView == null)
            row = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.photo_action_picture, parent, false);
        else
            row = (RelativeLayout)convertView;

        // Guards against a position beyond the array, which would give a negative index below.
        if (mItems.length()>position) {
            try {
                JSONObject photo = mItems.getJSONObject(mItems.length()-(position+1));
                if (photo != null) {
                    ImageView picture = (ImageView)row.findViewById(R.id.photo_action_picture);
                    JSONObject base= photo.optJSONObject("base");
                    if (picture != null && base != null)
                        ImageHelper.loadBaseImage(mContext, base, picture, mContext.getResources().getDrawable(R.drawable.placeholder), "medium");
                    JSONObject userData = photo.optJSONObject("userData");
                    TextView   friendName = (TextView)row.findViewById(R.id.photo_action_friend_name);
                    ImageView  friendPicture = (ImageView)row.findViewById(R.id.photo_action_friend_picture);

                    // Resets the name and avatar before filling them, because a reused row still
                    // shows the earlier item.
                    if (friendName != null)
                        friendName.setText("");
                    if (friendPicture != null)
                        friendPicture.setImageDrawable(null);

                    if (userData != null) {
                        // optString yields "" for a missing key, so the empty check also covers an
                        // absent photo_url or name.
                        String photoURL = userData.optString("photo_url");

                        if (!photoURL.equals("") && friendPicture != null) {
                            ImageHelper.getImage(mContext, photoURL, friendPicture, R.drawable.avatar_usuario_anonimo );
                        }

                        String userName = userData.optString("name");

                        if (!userName.equals("") && friendName != null) {
                            friendName.setText(userName);
                        }
                    }
                }

            } catch (Exception e) {
                // A failure leaves the row only partly filled but still returned, so the list
                // keeps its row count.
                Log.e("PhotoActionAdapter", "getView", e);
            }
        }

        return row;
    }
}

/*
 * Backs a ListView with a JSON array of YouTube API items, one row per element. getView reuses or
 * inflates a row, and getViewFromChannel fills the thumbnail, title, description and date from the
 * item's snippet and attaches a click handler. The click handler extracts the video id according
 * to the item's kind and passes the title and id to the OnVideoSelectedListener. addVideos appends
 * a further page to the same array and refreshes the list.
 */
package com.ralvirix.generica.youtube;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeListAdapter extends BaseAdapter {

    /**
     * The array given to the constructor is held by reference; addVideos appends to it, so
     * getCount grows with each page.
     */
    private JSONArray mJSONVideos;
    private FragmentActivity mMainActivity;
    private int mDisplayWidth;
    OnVideoSelectedListener mOnVideoSelectedListener;
    /**
     * Receives the title and video id of a clicked row; the id is empty when the item's kind is
     * not recognised.
     */
    public interface OnVideoSelectedListener {
        public void OnYoutubeSelected(String title, String videoId);
    }

    public YoutubeListAdapter(FragmentActivity activity, JSONArray jsonArray, int displayWidth) {
        mJSONVideos = jsonArray;
        mMainActivity = activity;
        mDisplayWidth = displayWidth;
    }

    @Override
    public int getCount() {
        return mJSONVideos.length();
    }

    @Override
    public Object getItem(int position) {
        Log.d("YoutubeListAdapter","getItem position "+position);
            Object obj = null;
            try {
                obj = mJSONVideos.get(position).toString();
            } catch (JSONException e) {
                Log.e("YoutubeListAdapter", "getItem", e);
            }
        return obj;
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the id.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Log.d("YoutubeListAdapter","getView position "+position);
        // A recycled convertView is reused, so getViewFromChannel must overwrite or clear every
        // field it sets.
        View row = (convertView == null ? 
                LayoutInflater.from(mMainActivity).inflate(R.layout.youtube_list_item, arg2, false) : convertView);
        row = getViewFromChannel(position, row, arg2);
        return row;
    }

    private View getViewFromChannel(final int position, View row, ViewGroup arg2) {
        // Clearing the listener first means that a recycled row whose item fails to parse does not
        // keep the previous item's click handler.
        row.setOnClickListener(null);
        try {
            final JSONObject jsonItem = mJSONVideos.getJSONObject(position);
            Log.d("YoutubeListAdapter", "json video " + jsonItem.toString());
            final JSONObject snippet = jsonItem.getJSONObject("snippet");

            if (snippet.has("thumbnails")) {
                JSONObject thumbs = snippet.getJSONObject("thumbnails");
                String thumbURL;
                // Same size ladder as the featured view; for example, a width of 400 skips
                // standard (400 is not above 480) and takes high if present (400 is above 320).
                if (thumbs.has("maxres") && mDisplayWidth > 640) {
                    thumbURL = thumbs.getJSONObject("maxres").getString("url");
                } else {
                    if (thumbs.has("standard") && mDisplayWidth > 480) {
                        thumbURL = thumbs.getJSONObject("standard").getString("url");
                    } else if (thumbs.has("high") && mDisplayWidth > 320) {
                        thumbURL = thumbs.getJSONObject("high").getString("url");
                    } else if (thumbs.has("medium") && mDisplayWidth > 120) {
                        thumbURL = thumbs.getJSONObject("medium").getString("url");
                    } else {
                        thumbURL = thumbs.getJSONObject("default").getString("url");
                    }
                }
                ImageView youtubeThumb = (ImageView) row.findViewById(R.id.youtubeThumb);
                Picasso.with(mMainActivity)
                        .load(thumbURL)
                        .placeholder(R.drawable.placeholder_landscape)
                        .into(youtubeThumb);
            } else {
                // Cancels any pending image load for this recycled view, so an earlier item's
                // thumbnail cannot land on it, and then shows the placeholder.
                ImageView youtubeThumb = (ImageView) row.findViewById(R.id.youtubeThumb);
                Picasso.with(mMainActivity).cancelRequest(youtubeThumb);
                youtubeThumb.setImageResource(R.drawable.placeholder_landscape);
            }
            if (snippet.has("title")) {
                TextView youtubeTitle = (TextView) row.findViewById(R.id.youtubeTitle);
                youtubeTitle.setText(snippet.getString("title"));
            } else {
                ((TextView) row.findViewById(R.id.youtubeTitle)).setText("");
            }
            if (snippet.has("description")) {
                TextView youtubeDescription = (TextView) row.findViewById(R.id.youtubeDescription);
                youtubeDescription.setText(snippet.getString("description"));
            } else {
                ((TextView) row.findViewById(R.id.youtubeDescription)).setText("");
            }
            if (snippet.has("publishedAt")) {
                TextView youtubePublishDate = (TextView) row.findViewById(R.id.youtubePublishDate);
                // Keeps the first ten characters, the date part of the timestamp.
                String strDate = snippet.getString("publishedAt").substring(0,10);
                youtubePublishDate.setText(strDate);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String videoId = "";

                        // get videoId depending on the returned type
                        String kind = jsonItem.optString("kind");
                        // The id sits in a different place for each kind: a plain string for a
                        // video, id.videoId for a search result, and snippet.resourceId.videoId
                        // for a playlist item.
                        if (kind.equals("youtube#video")) {
                            videoId = jsonItem.optString("id");
                        } else if (kind.equals("youtube#searchResult")) {
                            videoId = jsonItem.optJSONObject("id")
                                    .optString("videoId");
                        } else if (kind.equals("youtube#playlistItem")) {
                            JSONObject snippet = jsonItem.optJSONObject("snippet");
                            if (snippet != null) {
                                JSONObject resourceId = snippet.optJSONObject("resourceId");
                                if (resourceId != null) {
                                    videoId = resourceId.optString("videoId");
                                }
                            }
                        }
                        Log.d("youtube","id="+videoId);
                        if (mOnVideoSelectedListener != null) {
                            // The title comes from the snippet of the outer method, read at click
                            // time.
                            mOnVideoSelectedListener.OnYoutubeSelected(snippet.optString("title"), videoId);
                        }else{
                            Log.d("youtube","no listener");
                        }
                    }catch(Exception ex) {
                        Log.e("YoutubeListAdapter","row.onClick",ex);
                    }
                }
            });
        }catch(Exception ex) {
            Log.e("YoutubeListAdapter", "getView",ex);
        }
        return row;
    }

    public void setOnVideoSelectedListener(OnVideoSelectedListener listener) {
        mOnVideoSelectedListener = listener;
    }

    /**
     * Appends each element to the shared array, skipping any element whose read fails, then
     * redraws the list with notifyDataSetChanged.
     */
    public void addVideos(JSONArray arrayResult) {
        for(int i=0; i < arrayResult.length(); ++i){
            try {
                mJSONVideos.put(arrayResult.get(i));
            }catch(JSONException e) {
                Log.e("YoutubeListAdapter", "error getting "+i, e);
            }
        }
        notifyDataSetChanged();
    }
}

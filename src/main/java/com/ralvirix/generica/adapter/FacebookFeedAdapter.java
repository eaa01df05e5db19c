/*
 * Turns a JSONArray of feed posts into RecyclerView rows. Each row shows the author's square
 * picture and name, the post text, and an optional image whose URL is built from the
 * graph_api_host string resource. The adapter keeps the caller's array itself, so rows show
 * whatever the array holds at bind time. Taps reach the caller in two hops: the holder's View
 * listener reports its position to a callback made in onCreateViewHolder, which forwards it to the
 * listener set with setClickListener. Binding a post that has a from object replaces that row
 * listener with one that opens the post itself.
 */
package com.ralvirix.generica.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo.ImageHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFeedAdapter extends RecyclerView.Adapter<FacebookFeedAdapter.ViewHolder> {

    /**
     * The caller's array, stored by reference; its indexes are the adapter positions.
     */
    private JSONArray noticias;
    /**
     * Holds the view inflated most recently by onCreateViewHolder; each new holder overwrites it.
     */
    View mView = null;
    /**
     * Receives row positions; while it is null, the forwarding callback ignores taps.
     */
    private IRecyclerClickListener mClickListener;
    /**
     * Used to start activities, read string resources and load images.
     */
    private Context mContext = null;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView icon;
        ImageView picture;
        TextView name;
        TextView message;
        IRecyclerViewHolderClicks mClickListener;



        /**
         * Looks up the four child views once so binding can reuse them, and makes the whole row
         * the click target that calls onClick below.
         */
        public ViewHolder(View v, IRecyclerViewHolderClicks clickListener) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.facebook_icon);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            name = (TextView) v.findViewById(R.id.facebook_user_name);
            message = (TextView) v.findViewById(R.id.facebook_message);
            picture = (ImageView) v.findViewById(R.id.facebook_image);
            mClickListener = clickListener;
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener !=  null) {
                // Reports the holder's position as RecyclerView currently sees it.
                mClickListener.onClick(getPosition());
            }
        }

        public static interface IRecyclerViewHolderClicks {
            public void onClick(int pos);
        }
    }

    public FacebookFeedAdapter(JSONArray noticias, Context context) {
        this.noticias = noticias;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // getItemViewType returns its argument, so viewType is already the position that triggered
        // creation; this value is only logged.
        int listViewItemType = getItemViewType(viewType);
        Log.d("onCreateViewHolder", ""+listViewItemType);

        // Every view type inflates the same layout.
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facebook_list_item, parent, false);

        ViewHolder vh = new ViewHolder(mView, new ViewHolder.IRecyclerViewHolderClicks() {
            @Override
            public void onClick(int pos) {
                Log.d("ON_CLICK", ""+pos);
                if (mClickListener !=  null) {
                    mClickListener.onClick(pos);
                }
            }
        });
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only gives a holder back to the
        // position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // optJSONObject returns null for a missing index or a non-object entry, and the row is
        // then left unbound.
        JSONObject jsonObject = noticias.optJSONObject(position);
        if (jsonObject != null) {
            // A top-level link wins; otherwise the link of the first actions entry is used, so
            // {"actions":[{"link":"L"}]} gives L; with neither, link stays null.
            String link = null;
            if (jsonObject.has("link")) {
                link = jsonObject.optString("link");
            } else if (jsonObject.has("actions")) {
                JSONArray actions = jsonObject.optJSONArray("actions");
                if (actions != null) {
                    JSONObject linkObj = actions.optJSONObject(0);
                    if (linkObj != null) {
                        if (linkObj.has("link")) {
                            link = linkObj.optString("link");
                        }
                    }
                }
            }
            final String finalLink = link;
            String id = null;
            if (jsonObject.has("id")){
                id = jsonObject.optString("id");
            }

            JSONObject from = jsonObject.optJSONObject("from");
            if (from != null) {
                // optString gives an empty string when from has no id.
                final String fromid = from.optString("id");
                final String finalID = id;
                // This replaces the listener the ViewHolder set on itemView, so rows with a from
                // object open the post instead of calling mClickListener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String objectURL = "fb://post/"
                                + finalID + "?owner=" + fromid;

                        Log.d("fcbk", objectURL);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(objectURL));
                        // startActivity throws when no app handles the fb scheme, and the catch
                        // then retries with the web link chosen above.
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(finalLink));
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Author avatar URL: graph_api_host + "graph/" + fromid + "/picture?type=square".
                String iconURL = mContext.getString(R.string.graph_api_host) + "graph/" + fromid +"/picture?type=square";
                ImageView iconFB = holder.icon;
                ImageHelper.getImage(mContext, iconURL, iconFB);
                String nameStr = from.optString("name");
                holder.name.setText(nameStr);
            }

            // optString returns "" for a missing key, so a post with neither message nor story
            // shows empty text.
            String messageStr = "";
            if (jsonObject.has("message")) {
                messageStr = jsonObject.optString("message");
            } else {
                messageStr = jsonObject.optString("story");
            }

            holder.message.setText(messageStr);

            ImageView pictureFB = holder.picture;
            // An id takes precedence over the picture field, even when picture is present.
            if (id != null) {
                // Use the part of the id after the underscore for the picture URL
                String[] ids = id.split("_");
                // Only ids containing an underscore load an image: "123_456" gives
                // graph/456/picture, while an id without one requests nothing and leaves the
                // view's visibility unchanged.
                if (ids.length > 1){
                    String pictureURL = mContext.getString(R.string.graph_api_host) + "graph/"+ids[1]+"/picture";
                    ImageHelper.getImage(mContext, pictureURL, pictureFB, R.drawable.placeholder);
                    // Logs the post's own picture field, not the URL just requested.
                    Log.d("IMAGELOAD_1", ""+ jsonObject.optString("picture"));
                    holder.picture.setVisibility(View.VISIBLE);
                }
            } else if (jsonObject.has("picture")) {
                // Reached only when the post has no id; the picture field is then used directly as
                // the image URL.
                try {
                    String pictureURL = jsonObject.optString("picture");
                    ImageHelper.getImage(mContext, pictureURL, pictureFB, R.drawable.placeholder);
                    holder.picture.setVisibility(View.VISIBLE);
                } catch (Exception ex){
                    Log.e("ErrorImage", ex+"");
                }
            } else {
                // Posts with neither an id nor a picture hide the image area.
                holder.picture.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the array on every call.
        return noticias.length();
    }

    public void setClickListener(IRecyclerClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public static interface IRecyclerClickListener {
        public void onClick(int pos);
    }
}

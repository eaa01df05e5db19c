/*
 * Binds a JSONArray of ranking entries to list rows. getCount reports the array length, and
 * getView reads the entry at the requested position. That entry's "data" object supplies the name,
 * photo and team, and its "points" object is keyed first by the atcode and then by the type given
 * to the constructor. Its "position" string picks the row layout and the rank label. A fresh row
 * is inflated on every getView call and images are fetched through ImageHelper.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.models.Atcode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingInteractivoAdapter extends BaseAdapter
{
    private Context mContext;
    private JSONArray mJSONUsers;
    private LayoutInflater mInflater;
    /**
     * Key into each entry's "points" object that selects this ranking's scores.
     */
    private String mAtcode;
    /**
     * Key inside the atcode's points object that picks which score is shown, e.g. "total".
     */
    private String mType;

    public RankingInteractivoAdapter(Context context, JSONArray array, String atcode, String type)
    {
        mContext = context;
        mAtcode = atcode;
        mJSONUsers = array;
        mType = type;
        Log.d("ranking.general", "array " + mJSONUsers.length() );
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount()
    {
        return mJSONUsers.length();
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        Log.d("ranking.general.adapter", "position " + position);
        View renglon_view;
        JSONObject jsonData;
        String points;
        JSONObject pointTemp;
        String posicion;

        jsonData = null;
        points = null;
        pointTemp = null;
        posicion = null;

        // optJSONObject yields null for an out-of-range or non-object entry, so every read below
        // is guarded by the user check and the row then shows empty text.
        JSONObject user = mJSONUsers.optJSONObject(position);
        if (user != null) {
            jsonData = user.optJSONObject("data");
            JSONObject puntos = user.optJSONObject("points");
            // Points are shown only when the entry has a value under the atcode; e.g. points
            // {"abc":{"total":"40"}} with atcode "abc" and type "total" gives "40". Otherwise
            // points stays null and the points text is cleared.
            if (puntos != null && puntos.has(mAtcode)) {
                pointTemp = puntos.optJSONObject(mAtcode);
                points = pointTemp.optString(mType);
            }
            posicion = user.optString("position");
        }

        // Only the entry whose position is exactly "1" gets the winner layout; every other entry,
        // including one with no position, uses the standard item layout.
        if(posicion != null && posicion.equals("1")){
            renglon_view = mInflater.inflate(R.layout.ranking_winner, null);
        }else{
            renglon_view = mInflater.inflate(R.layout.ranking_item, null);
        }

        final ViewHolder holder = new ViewHolder();
        holder.puesto = (TextView) renglon_view.findViewById(R.id.puesto);
        holder.img = (ImageView) renglon_view.findViewById(R.id.image);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.name = (TextView) renglon_view.findViewById(R.id.userName);
        holder.puntos = (TextView) renglon_view.findViewById(R.id.puntos);
        holder.teamLogo = (ImageView) renglon_view.findViewById(R.id.team_logo);

        String puesto = null;

        // With no data object the name text is set to null, which clears it.
        holder.name.setText(jsonData != null ? jsonData.optString("name") : null);

        Log.d("ranking.general.adapter", "name " + (jsonData != null ? jsonData.optString("name") : null) );

        // Ranks below 10 get a leading space so one- and two-digit ranks line up: "3" becomes "
        // #3" and "12" becomes "#12". An empty or missing position leaves the label as inflated.
        if(posicion != null && !posicion.equals("")) {
            puesto = " #" ;
            if(Integer.parseInt(posicion) >= 10)
                puesto = "#";

            puesto += posicion ;

            holder.puesto.setText(puesto);
        }

        holder.puntos.setText(points);

        String url = null;

        // optString returns "" when photo_url is absent, and the isEmpty check below then skips
        // the load, leaving the inflated image.
        if (user != null) {
            if(!(jsonData == null)) {
                url = jsonData.optString("photo_url");
            }
        }

        if(url != null && !url.isEmpty()){

            // The string resource works as a flag: when it is "true", images load with exact
            // scaling, disk-only caching and the anonymous avatar for an empty URI; otherwise only
            // that avatar drawable is passed as the placeholder.
            String circularProfileImages = mContext.getString(R.string.circular_profile_images);
            if(circularProfileImages != null && circularProfileImages.equals("true"))
            {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                        .cacheInMemory(false).cacheOnDisk(true)
                        .build();

                ImageHelper.getImage(mContext, url, holder.img, options);
            }else
            {
                ImageHelper.getImage(mContext, url, holder.img, R.drawable.avatar_usuario_anonimo);
            }
        }

        // get team logo
        Atcode.TeamItem atcodeTeam = (Atcode.TeamItem) (jsonData != null ? jsonData.opt("atcodeTeam") : null);
        // The team comes from the "atcodeTeam" value of the data object; its small logo URL is
        // loaded into the team view with a generic placeholder.
        if(atcodeTeam != null)
        {
            Atcode.Base logo = atcodeTeam.logo;
            if(logo != null)
            {
                url = logo.getURL("small");
                ImageHelper.getImage(mContext, url, holder.teamLogo, R.drawable.placeholder);
            }
        }

        return renglon_view;
    }

    /**
     * Groups the row's views; a new one is built on each getView call.
     */
    class ViewHolder
    {
        TextView puesto;
        TextView name;
        TextView puntos;
        ImageView img;
        ImageView teamLogo;
    }
}

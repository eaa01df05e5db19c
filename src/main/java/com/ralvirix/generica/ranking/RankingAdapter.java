/*
 * Feeds a RecyclerView with ranking rows, one per item in the list given to the constructor. Each
 * row shows the item's rank, points and name, and loads its avatar through ImageHelper with the
 * anonymous avatar as placeholder. The adapter reads the list on every bind and count, so it holds
 * a reference to that list rather than a copy.
 */
package com.ralvirix.generica.ranking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.models.RankingResponse;
import com.ralvirix.generica.R;
import com.ralvirix.peoples.util.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder, so changes to this list show up at the
     * next refresh.
     */
    ArrayList<RankingResponse.RankingItem> mRankingResponse;
    /**
     * Caches the row's three text views and avatar image so binding needs no repeated findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView position, userName, points;
        ImageView ivAvatar;


        public ViewHolder(View v) {
            super(v);

            position = (TextView) v.findViewById(R.id.tvPosition);
            userName = (TextView) v.findViewById(R.id.tvUserName);
            points = (TextView) v.findViewById(R.id.tvPuntos);
            ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);

        }
    }

    /**
     * The context is kept only for the avatar load in onBindViewHolder.
     */
    public RankingAdapter(Context context, ArrayList<RankingResponse.RankingItem> rankingResponse) {
        mRankingResponse = rankingResponse;
        mContext = context;
    }

    @Override
    public RankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ranking_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Fills a recycled row from the item at this position, for example position 3 with 120 points
     * showing "#3" and "120".
     */
    @Override
    public void onBindViewHolder(RankingAdapter.ViewHolder holder, int position) {
        RankingResponse.RankingItem rankingItem = mRankingResponse.get(position);

        holder.position.setText("#" + rankingItem.position);
        holder.points.setText(rankingItem.points + "");
        holder.userName.setText(rankingItem.data.name);
        // Resetting to the anonymous avatar first replaces any image left from the row's previous
        // item until the new image arrives.
        holder.ivAvatar.setImageResource(R.drawable.avatar_usuario_anonimo);

        // Scales the avatar exactly, shows the anonymous avatar when the URL is empty, and caches
        // on disk but not in memory.
        DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo) // image empty url
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        ImageHelper.getImage(mContext, rankingItem.data.photo_url, holder.ivAvatar, commentImageOptions);
    }

    @Override
    public int getItemCount() {
        return mRankingResponse.size();
    }
}

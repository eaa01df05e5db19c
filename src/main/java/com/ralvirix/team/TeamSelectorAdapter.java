/*
 * Shows teams as cards with name, connected count and logo, and reports a tapped team to an
 * optional listener. The constructor keeps the caller's list as the displayed list and copies its
 * items into searchItems. filter rebuilds the displayed list from that copy by name prefix and
 * restores it on an empty query. Because the displayed list is the caller's own ArrayList,
 * filtering also changes that list.
 */
package com.ralvirix.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvirix.core.models.Atcode;

import java.util.ArrayList;
import java.util.Locale;

public class TeamSelectorAdapter extends RecyclerView.Adapter<TeamSelectorAdapter.ViewHolder> {
    Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TeamSelectorAdapter(Context context,ArrayList<Atcode.TeamItem> myDataset) {
        mDataset = myDataset;
        searchItems = new ArrayList<>();
        searchItems.addAll(mDataset) ;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_card, parent, false);
        ViewHolder vh = new ViewHolder(mView);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Atcode.TeamItem teamItem  = mDataset.get(position);
        holder.mName.setText(teamItem.name);
        // The connected count is shown as the number followed by a fixed trailing label.
        holder.mAmount.setText(String.valueOf(teamItem.amount)+"  Conectados.");
        // A team without a logo loads a null model, which makes Glide clear the view, so a
        // recycled card does not keep another team's logo.
        if(teamItem.logo != null){
            String url = teamItem.logo.getURL("small");
            Glide.with(mContext).load(url).into(holder.mLogo);
        } else {
            Glide.with(mContext).load((String) null).into(holder.mLogo);
        }
        // The click reads mDataset at the bound position when tapped. notifyDataSetChanged after a
        // filter rebinds the rows, so positions follow the filtered list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTeamSelectedListener!=null){
                    mOnTeamSelectedListener.OnTeamSelected(mDataset.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    OnTeamSelectedListener mOnTeamSelectedListener;
    View mView;
    public void setOnTeamSelectedListener(OnTeamSelectedListener listener ){
        mOnTeamSelectedListener = listener;
    }
    private ArrayList<Atcode.TeamItem> mDataset;
    private ArrayList<Atcode.TeamItem> searchItems;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mName;
        public TextView mAmount;
        public ImageView mLogo;
        public ViewHolder(View v) {
            super(v);
            mName = (TextView) v.findViewById(R.id.name);
            mAmount =(TextView) v.findViewById(R.id.amount);
            mLogo =(ImageView) v.findViewById(R.id.ivLogo);
        }
    }


    public interface OnTeamSelectedListener{
        void OnTeamSelected(Atcode.TeamItem teamItem);
    }

    //Items, se debe solicitar al filtrado por palabra que se necesita
    public void filter(String charText) {
        // Matching is a case-insensitive prefix test on name in the default locale. With names
        // River and Racing, the query "Ri" becomes "ri" and keeps only River; an empty query
        // restores every original item.
        charText = charText.toLowerCase(Locale.getDefault());
        mDataset.clear();
        if (charText.length() == 0) {
            mDataset.addAll(searchItems);
        }
        else
        {
            for (Atcode.TeamItem it : searchItems)
            {
                if (it.name.toLowerCase(Locale.getDefault()).startsWith(charText))
                {
                    mDataset.add(it);
                }
            }
        }
        notifyDataSetChanged();
    }

}

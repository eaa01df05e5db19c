/*
 * A RecyclerView adapter that shows one banner row per Metadata.Atcodes entry, with its medium
 * image, an optional background colour and its full name. A click goes from the row view to
 * ViewHolder.onClick, then to the relay created in onCreateViewHolder, and finally to the listener
 * given to setClickListener. Clicks made while no listener is set are only logged. The constructor
 * keeps the caller's list reference, so any changes the caller makes to that list are seen on the
 * next bind.
 */
package com.ralvirix.generica.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.R;
import com.ralvirix.peoples.util.ImageHelper;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    private ArrayList<Metadata.Atcodes> mAtcodes;
    private Context mContext;
    private IRecyclerClickListener mClickListener;

    public interface IRecyclerClickListener {
        void onClick(int position);
    }


    // Constructor: Pasamos por referencia todas nuestras actividades y context.
    public BannerAdapter(Context activity, ArrayList<Metadata.Atcodes> atcodes) {
        mContext = activity;
        mAtcodes = atcodes;
    }

    // Invocamos el view holder para cuando llamemos a nuestros items (cargamos el diseño).
    @Override
    public BannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adcode_banner, parent, false);
        return new ViewHolder(v, new ViewHolder.IRecyclerViewHolderClicks() {
            @Override
            public void onClick(int position) {
                Log.d("ON_CLICK",""+position);
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position and never hands one row's holder to another.
        return position;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        //Asignamos (seteamos) los datos a nuestros elementos del view holder.

        final Metadata.Atcodes atcode = mAtcodes.get(position);

        if (atcode.banner != null) {

            // Only the "medium" rendition of the banner image is requested, and ImageHelper loads
            // it into ivBanner.
            String url = atcode.banner.base.getURL("medium");
            ImageHelper.getImage(mContext, url, holder.ivBanner);

            if (atcode.banner.background_color != null && !atcode.banner.background_color.isEmpty()) {
                String bannerBackgroundColor = atcode.banner.background_color;
                // Color.parseColor needs a leading '#', so "FF0000" becomes "#FF0000". A string
                // that is still not a valid colour makes parseColor throw an
                // IllegalArgumentException.
                if (!bannerBackgroundColor.startsWith("#"))
                    bannerBackgroundColor = "#" + bannerBackgroundColor;
                holder.rlBannerText.setBackgroundColor(Color.parseColor(bannerBackgroundColor));
            }

            if (atcode.banner.text_color != null && !atcode.banner.text_color.isEmpty()) {
            }
        }

        // The name is set whether or not the atcode has a banner.
        holder.tvAtcodeName.setText(atcode.fullname);
    }

    @Override
    public int getItemCount() {
        return mAtcodes.size();
    }


    public void setClickListener(IRecyclerClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    // Creamos el static class que extiende de Recylerview.View Holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBanner;
        TextView tvAtcodeName;
        RelativeLayout rlBannerText;

        IRecyclerViewHolderClicks mClickListener;

        public ViewHolder(View v, IRecyclerViewHolderClicks clickListener) {
            super(v);

            ivBanner = (ImageView) v.findViewById(R.id.ivBanner);
            tvAtcodeName = (TextView) v.findViewById(R.id.tvAtcodeName);
            rlBannerText = (RelativeLayout) v.findViewById(R.id.rlBannerText);

            this.mClickListener = clickListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getPosition() reads the holder's position at the moment of the click, not when
                // it was bound.
                mClickListener.onClick(getPosition());
            }
        }

        public interface IRecyclerViewHolderClicks {
            void onClick(int position);
        }

    }
}

/*
 * Binds a list of NewsFeed items to RecyclerView rows, using a larger layout for the first item
 * and a regular one for the rest. Titles and descriptions are HTML and are shown as styled text.
 * The image is loaded from the item's image URL. Tapping the image, title or description hands the
 * item and its holder to the listener set with setClickListener, if there is one.
 */
package com.ralvirix.generica.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.generica.model.NewsFeed;
import com.ralvirix.interactivo.ImageHelper;

import java.util.ArrayList;

public class NoticiaAdapter extends RecyclerView.Adapter<NoticiaAdapter.ViewHolder> {

        /**
         * The caller's list, stored by reference; positions index it directly.
         */
        private ArrayList<NewsFeed> noticias;
        private IRecyclerClickListener mClickListener;
        private Context mContext;

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView desc;
            public ImageView imageView;
            public ImageView ivPlay;

            /**
             * Finds the child views once; both layouts must contain all four ids, because binding
             * calls methods on each view.
             */
            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.tvTitle);
                desc = (TextView) v.findViewById(R.id.tvDescription);
                ivPlay = (ImageView) v.findViewById(R.id.ivPlay);
                imageView = (ImageView) v.findViewById(R.id.ivNoticia);
            }
        }

        public NoticiaAdapter(Context context, ArrayList<NewsFeed> noticias) {
            this.noticias = noticias;
            mContext = context;
        }



        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            // Because getItemViewType returns its argument, viewType is the position being created
            // and this call returns it unchanged.
            int listViewItemType = getItemViewType(viewType);
            Log.d("onCreateViewHolder", ""+listViewItemType);
            View v;
            // Only position 0 gets the principal layout.
            if (listViewItemType == 0) {

                // create a new view principal
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_noticia_principal, parent, false);
            } else {
                // create a new view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_noticia, parent, false);
            }

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }



        @Override
        public int getItemViewType(int position) {
            // Giving every position its own type is what lets position 0 use a different layout;
            // it also means holders are only reused for the same position.
            return position;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final NewsFeed noticia = noticias.get(position);
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            Spanned sTitleHtml = Html.fromHtml(noticia.title);
            holder.title.setText(sTitleHtml);


            // Hidden first, so the description shows only when it is non-null and non-empty.
            holder.desc.setVisibility(View.GONE);

            if (noticia.description != null && !noticia.description.isEmpty()) {

                Spanned sTitleDesc = Html.fromHtml(noticia.description);
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(sTitleDesc);
            }

            // The play icon is always hidden here.
            holder.ivPlay.setVisibility(View.GONE);

            // All three listeners capture this bind's item and holder and do nothing while no
            // listener is set.
            holder.imageView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if (mClickListener !=  null) {
                        mClickListener.onClick(noticia, holder);
                    }
                }
            });

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener !=  null) {
                        mClickListener.onClick(noticia, holder);
                    }
                }
            });

            holder.desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener !=  null) {
                        mClickListener.onClick(noticia, holder);
                    }
                }
            });

            // placeholder_error is passed to the loader along with the URL.
            ImageHelper.getImage(mContext, noticia.image, holder.imageView, R.drawable.placeholder_error);

       }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return noticias.size();
        }

        public void setClickListener(IRecyclerClickListener clickListener) {
            this.mClickListener = clickListener;
        }

        /**
         * Receives the tapped item together with its holder, so the caller can reach the row's
         * views.
         */
        public static interface IRecyclerClickListener {
            public void onClick(NewsFeed noticia, ViewHolder holder);
        }



    }

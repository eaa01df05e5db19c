/*
 * Binds a list of comments to item_comment rows, showing the text, the author's name and round
 * avatar, and one nested include_comment view for each direct reply. Taps on tvResponder or
 * ivResponder report the row's position to the listener given to setClickListener. The holder's
 * own relay only logs, and the holder never registers itself as the row's click listener.
 * commentImageOptions is rebuilt in onBindViewHolder before any reply is loaded, and loadRepuestas
 * reuses it, so reply avatars depend on that order.
 */
package com.ralvirix.generica.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.generica.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private List<CommentResponse.Comment> comments;
    private Activity mActivity;
    private IRecyclerClickListener mClickListener;
    /**
     * Stays null until the first bind. loadRepuestas is only called from onBindViewHolder, after
     * this field has been assigned.
     */
    DisplayImageOptions commentImageOptions;

    public interface IRecyclerClickListener {
        void onClick(int position);
    }


    // Constructor: Pasamos por referencia todas nuestras actividades y context.
    public CommentAdapter(List<CommentResponse.Comment> comments, Activity activity) {
        mActivity = activity;
        this.comments = comments;
    }

    // Invocamos el view holder para cuando llamemos a nuestros items (cargamos el diseño).
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(v, new ViewHolder.IRecyclerViewHolderClicks() {
            @Override
            public void onClick(int position) {
                Log.d("ON_CLICK", "" + position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        //Asignamos (seteamos) los datos a nuestros elementos del view holder.

        final CommentResponse.Comment comment = comments.get(position);

        Log.d("Comment", comment.comment);

        // Rounds avatars with a radius of 100, downsamples by powers of two, shows the anonymous
        // avatar for an empty URI, and caches on disk but not in memory. The options are rebuilt
        // on every bind.
        commentImageOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(100))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true).build();

        holder.tvComment.setText(comment.comment);

        if (comment.userData != null) {
            holder.tvUserName.setText(comment.userData.name);

            // With no photo URL, ivAvatar is left as it is, showing whatever was set on this
            // holder before.
            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageHelper.getImage(mActivity, comment.userData.photo_url, holder.ivAvatar, commentImageOptions);


            }
        }

        // Clearing first stops a rebound holder from keeping the replies added by its previous
        // binding.
        holder.container_respuestas.removeAllViews();
        if (comment.replies != null && !comment.replies.isEmpty()) {
            holder.container_respuestas.setVisibility(View.VISIBLE);
            for (CommentResponse.Comment respuesta : comment.replies) {
                loadRepuestas(holder.container_respuestas, respuesta);
            }
        } else
            holder.container_respuestas.setVisibility(View.GONE);

        holder.tvResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Reports the position captured at bind time, not the holder's current
                    // position.
                    mClickListener.onClick(position);
                }
            }
        });

        holder.ivResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Inflating with a null parent drops the layout parameters of the XML root, so addView gives
     * the reply the LinearLayout's default parameters. Only this reply's text, name and avatar are
     * shown, and its own replies are not rendered.
     */
    private void loadRepuestas(LinearLayout container_respuestas, CommentResponse.Comment comment) {

        LinearLayout contenedor = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.include_comment, null);
        TextView tvComment = (TextView) contenedor.findViewById(R.id.tvComment);
        tvComment.setText(comment.comment);

        if (comment.userData != null) {
            TextView tvUserName = (TextView) contenedor.findViewById(R.id.tvUserName);
            tvUserName.setText(comment.userData.name);

            if (comment.userData.photo_url != null && !comment.userData.photo_url.isEmpty()) {
                ImageView ivAvatar = (ImageView) contenedor.findViewById(R.id.ivAvatar);
                ImageHelper.getImage(mActivity, comment.userData.photo_url, ivAvatar, commentImageOptions);
            }
        }

        container_respuestas.addView(contenedor);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    public void setClickListener(IRecyclerClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    // Creamos el static class que extiende de Recylerview.View Holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvUserName, tvComment, tvResponder;
        LinearLayout container_respuestas;
        ImageView ivAvatar;
        ImageView ivResponder;
        IRecyclerViewHolderClicks mClickListener;

        public ViewHolder(View v, IRecyclerViewHolderClicks clickListener) {
            super(v);

            tvUserName = (TextView) v.findViewById(R.id.tvUserName);
            tvComment = (TextView) v.findViewById(R.id.tvComment);
            tvResponder = (TextView) v.findViewById(R.id.tvResponder);
            ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);
            ivResponder = (ImageView) v.findViewById(R.id.ivResponder);
            container_respuestas = (LinearLayout) v.findViewById(R.id.container_respuestas);

            // The listener is stored, but v.setOnClickListener(this) is never called here, so this
            // constructor never sets up the onClick below to fire.
            this.mClickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onClick(getPosition());
            }
        }

        public interface IRecyclerViewHolderClicks {
            void onClick(int position);
        }

    }
}

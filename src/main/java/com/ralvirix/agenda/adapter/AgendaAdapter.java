/*
 * Binds a flat list of Agenda rows to a RecyclerView: rows typed "AGENDA" are activities, and
 * every other type is drawn as a day header. onCreateViewHolder picks a layout for each row.
 * onBindViewHolder fills the title, time, track, color and timeline connectors. loadSpeakers asks
 * the server for atcode info and fills up to three speaker avatars asynchronously. Row taps pass
 * from the ViewHolder to a wrapper listener built in onCreateViewHolder and then to the host's
 * IRecyclerClickListener, while avatar taps go to the IPeopleSelectedListener; both are set
 * through setters after construction, and the list passed in is used directly, not copied.
 */
package com.ralvirix.agenda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.agenda.R;
import com.ralvirix.agenda.model.Agenda;
import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.media.MediaManager;
import com.ralvirix.core.models.Atcode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.ViewHolder> {

    /**
     * Receives row positions from the wrapper listener built in onCreateViewHolder; while it is
     * null, row taps are dropped.
     */
    private IRecyclerClickListener mClickListener;
    private IRecyclerClickListenerView mClickListenerView;
    /**
     * Avatar click handlers in loadSpeakers call this without a null check, so it has to be set
     * before avatars can be tapped.
     */
    private IPeopleSelectedListener mPeopleListener;

    /**
     * Shared with the caller; an index here is both the adapter position and, through
     * getItemViewType, the view type.
     */
    private ArrayList<Agenda> mAgenda;
    private Context mContext;
    /**
     * Atcode name sent to the server and to MediaManager when speakers are loaded.
     */
    public String mAtcode;


    /**
     * Holds the views for either kind of row; for day headers only tvTitle is looked up and every
     * other field stays null, which is why onBindViewHolder touches them only for "AGENDA" rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvTitle;
        View lineTop;
        View lineBottom;
        View radio;
        LinearLayout eventoDetalle;
        TextView eventoHorario;
        LinearLayout containerOradores;
        TextView trackName;
        TextView masOradores;
        ImageView ivOrador1;
        ImageView ivOrador2;
        ImageView ivOrador3;
        ImageView ivFavorito;

        IRecyclerViewHolderClicks mClickListener;


        public ViewHolder(boolean isDay,View v, IRecyclerViewHolderClicks clickListener) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);

            // Day headers skip this block, so they also keep a null mClickListener and tapping
            // them does nothing.
            if(!isDay) {
                eventoHorario = (TextView) v.findViewById(R.id.eventoHorario);
                trackName = (TextView) v.findViewById(R.id.trackName);
                containerOradores = (LinearLayout) v.findViewById(R.id.containerOradores);
                eventoDetalle = (LinearLayout) v.findViewById(R.id.eventoDetalle);
                lineTop = v.findViewById(R.id.lineTop);
                radio = v.findViewById(R.id.radio);
                lineBottom = v.findViewById(R.id.lineBottom);
                masOradores = (TextView)v.findViewById(R.id.masOradores);


                ivOrador1 = (ImageView) v.findViewById(R.id.ivOrador1);
                ivOrador2 = (ImageView) v.findViewById(R.id.ivOrador2);
                ivOrador3 = (ImageView) v.findViewById(R.id.ivOrador3);
                ivFavorito = (ImageView) v.findViewById(R.id.ivFavorito);
                mClickListener = clickListener;
            }

            //Capturo el onClick
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getPosition gives the holder's current adapter position, which the host uses to
            // index its own copy of the list.
            if (mClickListener != null) {
                mClickListener.onClick(getPosition());
            }
        }

        public interface IRecyclerViewHolderClicks {
            void onClick(int position);
        }

    }


    /**
     * Stores references only; no layout work happens until the RecyclerView asks for holders.
     */
    public AgendaAdapter(Context activity, String atcode,ArrayList<Agenda> agenda) {
        mContext = activity;
        mAgenda = agenda;
        mAtcode = atcode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the row position (see getItemViewType), so the item at that index decides
        // which layout is inflated.
        Agenda agenda = mAgenda.get(viewType);
        View v=null;
        boolean isDay=false;


        // Any type other than "AGENDA" is treated as a day header and inflated with the group
        // layout.
        if(agenda.type.equals("AGENDA")) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_agenda, parent, false);
        }else
        {
            isDay=true;
            v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_agenda_group, parent, false);
        }
        Log.d("viewType",""+viewType);
        // The wrapper reads mClickListener at tap time, so a listener set after holders already
        // exist still receives clicks.
        ViewHolder vh = new ViewHolder(isDay,v, new ViewHolder.IRecyclerViewHolderClicks() {
            @Override
            public void onClick(int position) {
                Log.d("ON_CLICK",""+position);
                if (mClickListener != null){
                    mClickListener.onClick(position);
                }

            }
        });


        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so onCreateViewHolder can read
        // the item at that index; a holder is then reused only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Agenda agenda = mAgenda.get(position);
        holder.tvTitle.setText(agenda.title);

        // Header rows get only their title; everything below applies to activity rows.
        if(agenda.type.equals("AGENDA")) {

            // With neither a time nor a track the detail strip is hidden; both fields must be
            // non-null here, because isEmpty is called on them.
            if(agenda.time.isEmpty() && agenda.trackTitle.isEmpty() ){

                holder.eventoDetalle.setVisibility(View.GONE);

            }else
            {
                holder.eventoDetalle.setVisibility(View.VISIBLE);

                // The time arrives as 24-hour "HH:mm" text and is shown in the device's 12- or
                // 24-hour format, e.g. "14:30" may appear as "2:30 PM"; text that fails to parse
                // is shown as it came.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                try {
                    Date agendaTime = sdf.parse(agenda.time);
                    String horaFormateada = DateFormat.getTimeFormat(mContext).format(agendaTime);
                    holder.eventoHorario.setText(horaFormateada);

                } catch (ParseException e) {
                    Log.e("AGENDA",e.getMessage(),e);
                    holder.eventoHorario.setText( agenda.time);
                }




                holder.trackName.setText(agenda.trackTitle);

            }

            // Alpha 00 makes this default fully transparent; it stays that way unless the track
            // has a color, and it is later used for the top connector.
            int defColor = Color.parseColor("#00FAFAFA");

            if(agenda.trackColor!=null && !agenda.trackColor.isEmpty()) {


                // trackColor is stored without '#', so "FF5722" becomes "#FF5722";
                // Color.parseColor throws IllegalArgumentException for text that is not a valid
                // color.
                String color = "#";

                color+=agenda.trackColor;

                 defColor = Color.parseColor(color);
                 holder.itemView.setBackgroundColor(defColor);
            }

            if(agenda.personids!=null && !agenda.personids.isEmpty()) {
                holder.containerOradores.setVisibility(View.VISIBLE);

                loadSpeakers(position, agenda.personids,holder );
            }
            else
            {
                holder.containerOradores.setVisibility(View.GONE);
                // With no speaker strip, the bottom connector is set to 35 scaled pixels converted
                // to pixels; at a scaled density of 2.0 that is 70 px.
                float dp = 35f;
                int pixel= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,dp, mContext.getResources().getDisplayMetrics());
                holder.lineBottom.getLayoutParams().height=pixel;
            }
            // Connectors change only after the first row: an activity right after a header gets
            // its top line in the track color, and one that ends the list or comes before a header
            // hides its bottom line.
            if (position > 0) {
                if (mAgenda.get(position-1).type.equals("DAY")) {
                        holder.lineTop.setBackgroundColor(defColor);
                }

                if(mAgenda.size()-1 == position){
                    holder.lineBottom.setVisibility(View.GONE);
                }
                else
                {
                    if(mAgenda.get(position+1).type.equals("DAY")) {
                        holder.lineBottom.setVisibility(View.GONE);
                    }
                }
            }

            holder.ivFavorito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Boolean tag holds the star state: a tag of false switches to true with
                    // agenda_star_ico, and any other tag, including none yet, switches to false
                    // with agenda_star_ico_on. The state lives only on the view, not in Agenda.
                    if (holder.ivFavorito.getTag() instanceof Boolean && !(boolean) holder.ivFavorito.getTag()) {
                        holder.ivFavorito.setTag(true);
                        holder.ivFavorito.setImageResource(R.drawable.agenda_star_ico);
                    } else {
                        holder.ivFavorito.setTag(false);
                        holder.ivFavorito.setImageResource(R.drawable.agenda_star_ico_on);
                    }
                }
            });
        }

    }

    /**
     * Fills up to three avatar slots from an activity's speaker ids. The "+N" counter is set and
     * unused slots are hidden right away. It then requests the whole atcode, matches each returned
     * person against the first ids, fetches each match's photo record from MediaManager and loads
     * its "src" URL into the slot whose index equals the id's index.
     */
    private void loadSpeakers(int position,final ArrayList<String> personIds, final ViewHolder holder) {

        holder.masOradores.setVisibility(View.GONE);

        int cantSpeakers = personIds.size();

        // For example, five ids show "+2", and only the first three ids are matched.
        if(personIds.size()>3)
        {
            holder.masOradores.setVisibility(View.VISIBLE);
            holder.masOradores.setText("+"+(cantSpeakers-3));
            cantSpeakers=3;
        }

        // One id hides slots 2 and 3; two ids hide slot 3.
        if(personIds.size()<3)
        {
            holder.ivOrador3.setVisibility(View.GONE);
        }

        if(personIds.size()<2)
        {
            holder.ivOrador2.setVisibility(View.GONE);
        }



        // Missing URLs fall back to the anonymous speaker drawable; images are cached on disk but
        // not in memory.
        final DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.ic_speaker_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true).build();


        final int finalCantSpeakers = cantSpeakers;

        final String atcodeName = mAtcode;
        // This request runs on every bind; on failure the avatars stay as they are and nothing is
        // shown.
        IamatServerApi.getInstance().service.getAtcodeInfo(atcodeName,new Callback<Atcode>() {
            @Override
            public void success(final Atcode atcode, Response response) {


                        for (final Atcode.People people : atcode.people) {

                            for(int i=0; i< finalCantSpeakers; i++) {
                                String personId = personIds.get(i);
                            // The slot index comes from the id's position in personIds, not from
                            // the order of atcode.people.
                            if (people._id.equals(personId)) {
                                final int finalI = i;
                                MediaManager.getMedia(mContext, atcodeName, people.photo, new MediaManager.MediaCallback() {
                                    @Override
                                    public void onFinishRequest(String data) {
                                        JSONObject json = null;
                                        try {
                                            // The media response must be a JSON object holding a
                                            // "data" object; if "data" is missing, a JSONException
                                            // is thrown and only printed, while a missing "src"
                                            // gives an empty string.
                                            json = new JSONObject(data);

                                            String url = json.getJSONObject("data").optString("src");

                                            if (finalI == 0) {
                                                ImageHelper.getImage(mContext, url, holder.ivOrador1, commentImageOptions);

                                                holder.ivOrador1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mPeopleListener.onSelected(people,holder.ivOrador1);
                                                    }
                                                });
                                            }
                                            if (finalI == 1) {
                                                ImageHelper.getImage(mContext, url, holder.ivOrador2, commentImageOptions);
                                                holder.ivOrador2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mPeopleListener.onSelected(people,holder.ivOrador2);
                                                    }
                                                });
                                            }
                                            if (finalI == 2) {
                                                ImageHelper.getImage(mContext, url, holder.ivOrador3, commentImageOptions);
                                                holder.ivOrador3.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mPeopleListener.onSelected(people,holder.ivOrador3);
                                                    }
                                                });
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }


            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts every row, headers included.
        return mAgenda.size();
    }


    public interface IRecyclerClickListener {
        /**
         *
         * @param position Posicion actual
         */
        void onClick(int position);

    }

    public interface IRecyclerClickListenerView {
        /**
         *
         * @param position Posicion actual
         */
        void onClick(int position,int idView);
    }

    /**
     * Within the adapter, only the two-argument form is called, and it passes the tapped avatar
     * view.
     */
    public interface IPeopleSelectedListener {
        void onSelected(Atcode.People people);
        void onSelected(Atcode.People people, ImageView avatar);
    }

    public void setClickListener(IRecyclerClickListener mClickListener){
        this.mClickListener = mClickListener;
    }
    public void setClickListenerView(IRecyclerClickListenerView mClickListener){
        this.mClickListenerView = mClickListener;
    }

    public void setSelectedPeopleListener(IPeopleSelectedListener peopleListener){
        this.mPeopleListener = peopleListener;
    }



}

/*
 * Displays each Encuesta as a card with its question text and one multiple-choice MyRadioButton
 * per option, and keeps selectedItems as the ids of checked options. The constructor keeps the
 * caller's list as mDataset, copies its entry references into searchItems, and seeds selectedItems
 * from the isChecked flags. Clicks update selectedItems, copy the option's state into searchItems,
 * and notify an optional OnTeamSelected listener. filter rebuilds mDataset in place from
 * searchItems, keeping only options whose name starts with the query. An empty query restores
 * every entry.
 */
package com.ralvirix.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirix.team.models.Encuesta;
import com.ralvirix.team.models.EncuestaOpcion;

import java.util.ArrayList;
import java.util.Locale;

public class TeamMultipleChoiceInCategoryAdapter extends RecyclerView.Adapter<TeamMultipleChoiceInCategoryAdapter.ViewHolder> {
    Context mContext;
    private ArrayList<Encuesta> mDataset;
    private ArrayList<Encuesta> searchItems;
    private EncuestaOpcion mSelectedItem;
    View mView;
    /**
     * Ids of currently checked options; the contains checks in loadSelectedItem and the click
     * listener keep it free of duplicates.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    OnTeamSelected mOnTeamSelected;
    static final int TAG_RADIO_BUTTON = 100;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TeamMultipleChoiceInCategoryAdapter(Context context, ArrayList<Encuesta> myDataset) {
        mDataset = myDataset;
        searchItems = new ArrayList<>();
        searchItems.addAll(myDataset);
        mContext = context;
        // Must run after mDataset is assigned, since it reads the isChecked flags from that list.
        loadSelectedItem();
    }

    /**
     * Collects ids of options already checked in the data. Removing an id before possibly
     * re-adding it leaves one entry per checked id, so two checked options sharing id "x" still
     * give a single "x".
     */
    private void loadSelectedItem() {
        for(Encuesta encuesta : mDataset) {
            for (EncuestaOpcion opcion: encuesta.opciones) {
                //Adding nonexistant selected items
                if(selectedItems.contains(opcion._id)) {
                    selectedItems.remove(opcion._id);
                }
                if (opcion.isChecked) {
                    selectedItems.add(opcion._id);
                }
            }
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_multiple_choice_card, parent, false);
        ViewHolder vh = new ViewHolder(mView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mQuestion.setText(mDataset.get(position).pregunta);
        ArrayList<EncuestaOpcion> opcions = mDataset.get(position).opciones;
        // Holders are recycled, so buttons from the previous binding must be removed before this
        // question's options are added.
        holder.mChoices.removeAllViews();
        for (EncuestaOpcion opcion : opcions) {
            final MyRadioButton myRadioButton = new MyRadioButton(mContext);
            myRadioButton.setMultipleChoice(true);
            myRadioButton.setChecked(opcion.isChecked);
            // The option itself is the tag, so the click listener gets back the same
            // EncuestaOpcion object and reads its isChecked after the click.
            myRadioButton.setTag(opcion);
            myRadioButton.setListener(new MyRadioButton.Listener() {
                @Override
                public void onClick(Object tag) {
                    mSelectedItem = (EncuestaOpcion) tag;
                    // Checked options are added once and unchecked ones removed. Clicking an
                    // unchecked option "a1" adds "a1"; clicking it again removes it.
                    if (mSelectedItem.isChecked) {
                        if(!selectedItems.contains(mSelectedItem._id))
                            selectedItems.add(mSelectedItem._id);
                    } else {
                        selectedItems.remove(mSelectedItem._id);
                    }
                    // position is captured at bind time, so the question is read from mDataset as
                    // it stands when the click happens. The option's state is then copied to the
                    // matching entry in searchItems so a later filter shows it.
                    checkOptionsInListSearchable(mDataset.get(position).pregunta, mSelectedItem);
                    if (mOnTeamSelected != null) {
                        mOnTeamSelected.OnTeamSelected(mSelectedItem._id);
                    }
                }
            });
            myRadioButton.setText(opcion.name);
            if (opcion.logo != null) {
                Log.d("Teams", "Exist Image logo!=null");
                String logo = opcion.logo.getURL("small");
                Log.d("Teams", "Exist Image logo: " + logo);
                // Glide loads the small logo asynchronously and sets it on the button only once
                // the bitmap is ready.
                Glide.with(mContext)
                        .load(logo)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                myRadioButton.setImage(resource);
                            }

                        });
            }
            holder.mChoices.addView(myRadioButton.getView());
        }
    }

    /**
     * Scans all of searchItems and copies the checked state onto each option with the same
     * question text and the same _id. Other options are left untouched, so several can stay
     * checked.
     */
    private void checkOptionsInListSearchable(String question, EncuestaOpcion searchedOption) {
        for (Encuesta encuesta : searchItems) {
            for (EncuestaOpcion opcion: encuesta.opciones) {
                if(encuesta.pregunta.equals(question)) {
                    if(opcion._id.equals(searchedOption._id)) {
                        opcion.isChecked = searchedOption.isChecked;
                    }
                }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mQuestion;
        public LinearLayout mChoices;
        public ViewHolder(View v) {
            super(v);
            mQuestion = (TextView) v.findViewById(R.id.tvQuestion);
            mChoices = (LinearLayout) v.findViewById(R.id.radiogroup);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so later clicks change what the caller
     * holds.
     */
    public ArrayList<String> getSelectedItem() {
        return selectedItems;
    }

    public void setOnTeamSelected(OnTeamSelected listener) {
        mOnTeamSelected = listener;
    }

    public interface OnTeamSelected {
        public void OnTeamSelected(String team);
    }

    /**
     * mDataset is the caller's list, so clearing and refilling it here changes that list too.
     * Matching is a lowercase prefix test on option names: with options "Barcelona", "Betis" and
     * "Real" under one question, query "B" yields one card holding Barcelona and Betis.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("FilterTeam", "Query: "+ charText);
        mDataset.clear();
        this.notifyDataSetChanged();
        if (charText.length() == 0) {
            //Populate dataset with searchItems
            mDataset.addAll(searchItems);
        } else {
            //Recorrer todos los Items
            for (Encuesta encuesta : searchItems) {
                //Recorrer todos los Opciones
                for (EncuestaOpcion opcion: encuesta.opciones) {
                    //Verificar si esa Opcion le corresponde
                    if (opcion.name.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        //Si se aprueba, agregar al dataset
                        searchItem(encuesta, opcion);
                    }
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Merges a matching option into mDataset by finding the first card with the same question
     * text. If none exists, it creates a new card with only this option; otherwise it appends the
     * option unless one with the same _id is already there.
     */
    private void searchItem(Encuesta encuestaSearched, EncuestaOpcion opcionSearched) {
        Encuesta encuesta = null;
        // An empty dataset takes the same path as a question not found: a new card is created
        // holding just this option.
        if (!mDataset.isEmpty()) {
            for (Encuesta pregunta : mDataset) {
                if(pregunta.pregunta.equals(encuestaSearched.pregunta)) {
                    encuesta = pregunta;
                    break;
                }
            }

            if (encuesta == null) {//Si no encuentra question, entonces agregar question con respectiva opcion
                encuesta = new Encuesta();
                encuesta.pregunta = encuestaSearched.pregunta;
                encuesta.opciones = new ArrayList<>();
                encuesta.opciones.add(opcionSearched);
                mDataset.add(encuesta);
            } else { //Si encuentra question, entonces agregar option dentro de esa question
                boolean existeOpcion = false;
                for (EncuestaOpcion opcion : encuesta.opciones) {
                    if (opcion._id.equals(opcionSearched._id)) {
                        existeOpcion = true;
                    }
                }
                if (!existeOpcion) {
                    encuesta.opciones.add(opcionSearched);
                }
            }
        } else {
            encuesta = new Encuesta();
            encuesta.pregunta = encuestaSearched.pregunta;
            encuesta.opciones = new ArrayList<>();
            encuesta.opciones.add(opcionSearched);
            mDataset.add(encuesta);
        }
    }
}

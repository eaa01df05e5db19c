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
import java.util.HashMap;
import java.util.Locale;

/**
 * Shows each question with its options as single-choice buttons, and lets options be filtered by
 * name prefix. selectedItems maps question text to the chosen option's _id, so two questions with
 * equal text share one entry.
 */
public class TeamMultipleChoiceAdapter extends RecyclerView.Adapter<TeamMultipleChoiceAdapter.ViewHolder> {
    Context mContext;
    private ArrayList<Encuesta> mDataset;
    private ArrayList<Encuesta> searchItems;
    private EncuestaOpcion mSelectedItem;
    View mView;
    HashMap<String, String> selectedItems = new HashMap<>();
    OnTeamSelected mOnTeamSelected;
    static final int TAG_RADIO_BUTTON = 100;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TeamMultipleChoiceAdapter(Context context, ArrayList<Encuesta> myDataset) {
        // mDataset is the caller's own list, which filter clears and refills. searchItems is a
        // shallow snapshot holding the same Encuesta objects, so checked states changed through it
        // show in both.
        mDataset = myDataset;
        searchItems = new ArrayList<>();
        searchItems.addAll(myDataset);
        mContext = context;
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
        // Holders are recycled, so the previous row's buttons must be removed before this row's
        // are added.
        holder.mChoices.removeAllViews();
        for (EncuestaOpcion opcion : opcions) {
            final MyRadioButton myRadioButton = new MyRadioButton(mContext);
            myRadioButton.setChecked(opcion.isChecked);
            myRadioButton.setTag(opcion);
            myRadioButton.setListener(new MyRadioButton.Listener() {
                @Override
                public void onClick(Object tag) {
                    mSelectedItem = (EncuestaOpcion) tag;
                    // Keyed by question text, so a new pick replaces the earlier one for the same
                    // question.
                    selectedItems.put(mDataset.get(position).pregunta, mSelectedItem._id);
                    // Updates the full list too, so the choice survives clearing the filter.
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
                // Loads asynchronously; the bitmap is set on the button created in this bind.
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
            // Pre-checked options are recorded only once their row has been bound.
            if(opcion.isChecked) {
                selectedItems.put(mDataset.get(position).pregunta, opcion._id);
            }
            holder.mChoices.addView(myRadioButton.getView());
        }
    }

    /**
     * Questions are matched by text. Within the matching question in searchItems, the option with
     * searchedOption's _id takes its isChecked, and every other option is unchecked, keeping one
     * choice per question.
     */
    private void checkOptionsInListSearchable(String question, EncuestaOpcion searchedOption) {
        for (Encuesta encuesta : searchItems) {
            for (EncuestaOpcion opcion: encuesta.opciones) {
                if(encuesta.pregunta.equals(question)) {
                    if(opcion._id.equals(searchedOption._id)) {
                        //Reapply state to same option
                        opcion.isChecked = searchedOption.isChecked;
                    } else {
                        //Only option with same question loose check state
                        opcion.isChecked = false;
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
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getSelectedItem() {
        return selectedItems;
    }

    public void setOnTeamSelected(OnTeamSelected listener) {
        mOnTeamSelected = listener;
    }

    public interface OnTeamSelected {
        public void OnTeamSelected(String team);
    }

    /**
     * An empty query restores every question. Otherwise only options whose name starts with the
     * query show under their question, ignoring case in the default locale. For example, "bo"
     * keeps "Boca" but not "Lobos". Questions with no matching option are dropped.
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
     * Adds the option under a new Encuesta that holds only the question text and its matching
     * options. The option objects stay shared with searchItems, so checked state stays in sync.
     */
    private void searchItem(Encuesta encuestaSearched, EncuestaOpcion opcionSearched) {
        Encuesta encuesta = null;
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
                    // Skips an option already listed under this question, compared by _id.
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

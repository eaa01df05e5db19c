/*
 * Drives a four-target penalty poll whose first four answers map, in order, to left, center, right
 * and out images, each held as a bindable drawable id. The constructor starts every target on its
 * empty drawable and then calls setSelectedItem, which repaints the targets for the given event.
 * setModel reruns setSelectedItem on new data without first restoring the empty drawables. A tap
 * on a target forwards that target's fixed index, 0 to 3, to the registered PenalAnswerListener,
 * if one is set.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import android.content.Context;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

import java.util.ArrayList;

public class PenalViewModel {
    /**
     * Vote indices sent to the listener; they match the list positions that setSelectedItem reads
     * for the same targets.
     */
    private static final int PENAL_LEFT = 0;
    private static final int PENAL_CENTER = 1;
    private static final int PENAL_RIGHT = 2;
    private static final int PENAL_OUT= 3;

    Context context;
    public ObservableInt optionLeftImage;
    public ObservableInt optionCenterImage;
    public ObservableInt optionRightImage;
    public ObservableInt optionOutImage;
    PenalAnswerListener penalAnswerListener;

    public PenalViewModel(ArrayList<PollAnswer> answers, String event, String result, Context context) {
        this.context=context;

        optionLeftImage = new ObservableInt(R.drawable.poll2_izda_vacio);
        optionCenterImage = new ObservableInt(R.drawable.poll2_centro_vacio);
        optionRightImage = new ObservableInt(R.drawable.poll2_dcha_vacio);
        optionOutImage = new ObservableInt(R.drawable.poll2_fuera_vacio);
        setSelectedItem(answers,event,result);
    }

    public void setModel(ArrayList<PollAnswer> answers, String event, String result) {
        setSelectedItem(answers, event, result);
    }

    public void setPenalAnswerListener(PenalAnswerListener listener){
        penalAnswerListener=listener;
    }

    /**
     * Position 0 maps to left, 1 to center, 2 to right and 3 to out, and answers past the fourth
     * are ignored. Both answers and event must be non-null. For any event other than the two
     * handled strings the images are left as they were.
     */
    void setSelectedItem(ArrayList<PollAnswer> answers, String event, String result) {
        PollAnswer answer0=null;
        PollAnswer answer1=null;
        PollAnswer answer2=null;
        PollAnswer answer3=null;
        // A shorter list leaves the missing answers null, so their targets skip every highlight;
        // with two answers, right and out only ever show the base drawable.
        if (!answers.isEmpty()) {
            if(answers.size()> 0){
                answer0 = answers.get(0);
            }
            if(answers.size()> 1) {
                answer1 = answers.get(1);
            }
            if(answers.size()> 2) {
                answer2 = answers.get(2);
            }
            if(answers.size()> 3) {
                answer3 = answers.get(3);
            }
        }


        // Answered state: all targets drop to the base drawable, then only the first selected
        // answer in left-to-right order is marked as the user's choice.
        if(event.equals("poll_answered_response2")) {
            optionLeftImage.set(R.drawable.poll2_izda_base);
            optionCenterImage.set(R.drawable.poll2_centro_base);
            optionRightImage.set(R.drawable.poll2_dcha_base);
            optionOutImage.set(R.drawable.poll2_fuera_base);

            if(answer0 != null && answer0.selected)
                optionLeftImage.set(R.drawable.poll2_izda_seleccion_usuario);
            else if(answer1 != null && answer1.selected)
                optionCenterImage.set(R.drawable.poll2_centro_seleccion_usuario);
            else if(answer2 != null && answer2.selected)
                optionRightImage.set(R.drawable.poll2_dcha_seleccion_usuario);
            else if(answer3 != null && answer3.selected)
                optionOutImage.set(R.drawable.poll2_fuera_seleccion_usuario);

        } else if(event.equals("poll_final_response2")) {

            // Final state: after the base reset, the first selected answer shows a hit or miss
            // drawable, depending on its correct flag.
            optionLeftImage.set(R.drawable.poll2_izda_base);
            optionCenterImage.set(R.drawable.poll2_centro_base);
            optionRightImage.set(R.drawable.poll2_dcha_base);
            optionOutImage.set(R.drawable.poll2_fuera_base);

            if(answer0 != null && answer0.selected) {
                if(answer0.correct)
                    optionLeftImage.set(R.drawable.poll2_izda_acierto);
                else
                    optionLeftImage.set(R.drawable.poll2_izda_falla);
            }
            else if(answer1 != null && answer1.selected) {
                if(answer1.correct)
                    optionCenterImage.set(R.drawable.poll2_centro_acierto);
                else
                    optionCenterImage.set(R.drawable.poll2_centro_falla);
            }
            else if(answer2 != null && answer2.selected) {
                if (answer2.correct)
                    optionRightImage.set(R.drawable.poll2_dcha_acierto);
                else
                    optionRightImage.set(R.drawable.poll2_dcha_falla);
            }
            else if(answer3 != null && answer3.selected) {
                if(answer3.correct)
                    optionOutImage.set(R.drawable.poll2_fuera_acierto);
                else
                    optionOutImage.set(R.drawable.poll2_fuera_falla);
            }

            // The first answer that is correct but was not picked is then marked as the right
            // option. Example: if the user picked center (index 1) and left is correct, center
            // shows the miss drawable and left shows the correct-option drawable.
            if(answer0 != null && answer0.correct && !answer0.selected)
                optionLeftImage.set(R.drawable.poll2_izda_opcion_correcta);
            else if(answer1 != null && answer1.correct && !answer1.selected)
                optionCenterImage.set(R.drawable.poll2_centro_opcion_correcta);
            else if(answer2 != null && answer2.correct && !answer2.selected)
                optionRightImage.set(R.drawable.poll2_dcha_opcion_correcta);
            else if(answer3 != null && answer3.correct && !answer3.selected)
                optionOutImage.set(R.drawable.poll2_fuera_opcion_correcta);
        }
    }

    /**
     * Click handlers bound from the layout; without a listener, a tap does nothing.
     */
    public void onClickOptionLeft(View v) {
        if(penalAnswerListener != null)
            penalAnswerListener.onVote(PENAL_LEFT);
    }

    public void onClickOptionCenter(View v) {
        if(penalAnswerListener != null)
            penalAnswerListener.onVote(PENAL_CENTER);
    }

    public void onClickOptionRight(View v) {
        if(penalAnswerListener != null)
            penalAnswerListener.onVote(PENAL_RIGHT);
    }

    public void onClickOptionOut(View v) {
        if(penalAnswerListener != null)
            penalAnswerListener.onVote(PENAL_OUT);
    }

    /**
     * Receives the tapped target index, one of the PENAL_ constants.
     */
    public interface PenalAnswerListener{
        void onVote(int option);
    }
}

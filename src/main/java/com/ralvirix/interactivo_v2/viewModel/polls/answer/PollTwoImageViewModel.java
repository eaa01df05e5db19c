/*
 * Holds bindable state for a poll that shows two image answers side by side, with every field
 * duplicated for column 0 and column 1. setValues, reached from both the constructor and setModel,
 * resets each column's styling and then runs setSelectedItem once per column, passing that
 * column's own observables so one helper styles both sides. Taps on either column forward the
 * index 0 or 1 to the PollTwoImageListener, if one is set.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

import java.util.ArrayList;

public class PollTwoImageViewModel {
    Context context;
    public ObservableField<String> text0;
    public ObservableField<String> text1;
    public ObservableField<String> percentage0;
    public ObservableField<String> percentage1;
    public ObservableField<String> answerImage0;
    public ObservableField<String> answerImage1;
    public ObservableInt optionIcon0;
    public ObservableInt optionIcon1;
    public ObservableInt showPercentage0;
    public ObservableInt showPercentage1;
    public ObservableInt textColor0;
    public ObservableInt textColor1;

    /**
     * Visibility of the per-column poll icon, which the answered and final events reveal on
     * selected or correct answers.
     */
    public ObservableInt showPollIcon0;
    public ObservableInt showPollIcon1;

    private PollTwoImageListener twoImageListener;

    public PollTwoImageViewModel(ArrayList<PollAnswer> answers, String event, String result, Context context) {

        this.context=context;
        this.text0 = new ObservableField<>("");
        this.text1 = new ObservableField<>("");
        this.percentage0 = new ObservableField<>("");
        this.percentage1 = new ObservableField<>("");
        this.answerImage0 = new ObservableField<>("");
        this.answerImage1 = new ObservableField<>("");

        this.optionIcon0 = new ObservableInt(R.drawable.selector_poll);
        this.optionIcon1 = new ObservableInt(R.drawable.selector_poll);

        this.showPercentage0 = new ObservableInt(View.GONE);
        this.showPercentage1 = new ObservableInt(View.GONE);
        this.textColor0 = new ObservableInt(R.color.poll2_text_gray);
        this.textColor1 = new ObservableInt(R.color.poll2_text_gray);

        this.showPollIcon0 = new ObservableInt(View.GONE);
        this.showPollIcon1 = new ObservableInt(View.GONE);

        setValues(answers, event,result);
    }

    public void setTwoImageListener(PollTwoImageListener twoImageListener) {
        this.twoImageListener = twoImageListener;
    }

    private void setValues(ArrayList<PollAnswer> answers, String event, String result) {
        // A null or empty list leaves every field as it was. Otherwise at least two answers are
        // needed, and only the first two are read.
        if (answers == null || answers.isEmpty()) return;

        PollAnswer AnswerA = answers.get(0);
        PollAnswer AnswerB = answers.get(1);

        text0.set(AnswerA.text);
        text1.set(AnswerB.text);
        // Resetting both columns first keeps styling from an earlier event from leaking into the
        // new one. The percentage text is not reset, but it stays hidden unless an event shows it.
        optionIcon0.set(R.drawable.selector_poll);
        optionIcon1.set(R.drawable.selector_poll);
        showPercentage0.set(View.GONE);
        showPercentage1.set(View.GONE);
        textColor0.set(R.color.poll2_text_gray);
        textColor1.set(R.color.poll2_text_gray);
        showPollIcon0.set(View.GONE);
        showPollIcon1.set(View.GONE);
        // Each call receives one column's observables, so answer 0 only ever writes the fields
        // ending in 0 and answer 1 only those ending in 1.
        setSelectedItem(AnswerA,event,result, percentage0, optionIcon0, showPercentage0, textColor0, answerImage0, showPollIcon0);
        setSelectedItem(AnswerB,event,result, percentage1, optionIcon1, showPercentage1, textColor1, answerImage1, showPollIcon1);
    }

    /**
     * setValues resets icon, percentage visibility, text colour and poll icon to their defaults
     * before this call, so values from an earlier event do not persist. Event must be non-null.
     */
    void setSelectedItem(PollAnswer answer, String event, String result, ObservableField<String> percentage, ObservableInt optionIcon,
                         ObservableInt showPercentage, ObservableInt textColor, ObservableField<String> answerImage, ObservableInt showPollIcon) {
        // Every answer must carry an image, because its small URL is read before the event is
        // checked.
        answerImage.set(answer.image.getURL("small"));

        // During sh_poll2 the selected column changes its icon but keeps the poll icon hidden.
        if (event.equals("sh_poll2")){
            if(answer.selected) {
                optionIcon.set(R.drawable.poll2_user_selection);
                showPollIcon.set(View.GONE);
            }
        } else if(event.equals("poll_answered_response2")) {
            // Partial results appear only when the percentage exists and the
            // poll2_show_partial_results resource is true.
            if (answer.percentage != null && context.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
                percentage.set(String.valueOf(answer.percentage) + "%");
                showPercentage.set(View.VISIBLE);
            }

            // Once the vote is registered, the chosen column shows its poll icon along with the
            // selection drawable.
            if (answer.selected) {
                showPollIcon.set(View.VISIBLE);
                optionIcon.set(R.drawable.poll2_user_selection);
            }

        } else if(event.equals("poll_final_response2")) {
            // Final results show any non-null percentage with a "%" suffix; for example, 55
            // becomes "55%".
            if (answer.percentage != null) {
                showPercentage.set(View.VISIBLE);
                percentage.set(String.valueOf(answer.percentage) + "%");
            }

            // For the chosen column, result "won" or "loser" selects the hit or fail styling, and
            // any other value keeps the neutral selection; in all three cases the poll icon
            // becomes visible. result must be non-null.
            if (answer.selected) {
                if (result.equals("won")) {

                    optionIcon.set(R.drawable.poll2_acierto);
                    textColor.set(R.color.poll2_text_option_correct);
                    showPollIcon.set(View.VISIBLE);
                } else if (result.equals("loser")) {
                    optionIcon.set(R.drawable.poll2_fallo);
                    textColor.set(R.color.poll2_text_option_fail);
                    showPollIcon.set(View.VISIBLE);
                } else {
                    optionIcon.set(R.drawable.poll2_user_selection);
                    textColor.set(R.color.poll2_text_option_selected);
                    showPollIcon.set(View.VISIBLE);
                }
            } else if(answer.correct) {
                optionIcon.set(R.drawable.poll2_acierto);
                textColor.set(R.color.poll2_text_option_correct);
                showPollIcon.set(View.VISIBLE);
            }
        }
    }

    /**
     * Layout click handlers; with no listener set, taps are ignored.
     */
    public void onClickOption0(View v){
        if(twoImageListener != null) {
            twoImageListener.onVote(0);
        }
    }

    public void onClickOption1(View v){
        if(twoImageListener != null) {
            twoImageListener.onVote(1);
        }
    }

    /**
     * Rerenders both columns for a new event by running the same reset-then-style path as the
     * constructor.
     */
    public void setModel(ArrayList<PollAnswer> answers, String event, String result) {
        this.setValues(answers, event, result);
    }

    /**
     * Receives 0 for the first column or 1 for the second, matching the answer positions read by
     * setValues.
     */
    public interface PollTwoImageListener {
        void onVote(int option);
    }
}

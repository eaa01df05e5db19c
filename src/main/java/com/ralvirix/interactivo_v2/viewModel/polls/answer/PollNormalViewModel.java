/*
 * Holds bindable state for one text-only poll answer: text, percentage label and its visibility, a
 * state icon and a text colour resource id. The constructor sets defaults and setModel resets
 * them, and both then call setSelectedItem to style the answer for the event. Unlike the image
 * variants there is no icon visibility field, because the icon is always present and only its
 * drawable changes.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

public class PollNormalViewModel extends BaseAnswerViewModel {

    Context context;
    public ObservableField<String> text;
    public ObservableField<String> percentage;
    public ObservableInt showPercentage;
    public ObservableInt optionIcon;
    public ObservableInt textColor;


    public PollNormalViewModel(PollAnswer answer, String event, String result, Context context) {
        this.context=context;
        this.text = new ObservableField<>(answer.text);
        this.percentage = new ObservableField<>(String.valueOf(answer.percentage));
        // selector_poll is the default icon that every event starts from; events only replace it
        // on selected or correct answers.
        this.optionIcon = new ObservableInt(R.drawable.selector_poll);
        this.showPercentage = new ObservableInt(View.GONE);
        this.textColor = new ObservableInt(R.color.poll2_text_gray);

        setSelectedItem(answer,event,result);
    }

    /**
     * Text, percentage, icon, percentage visibility and text colour are reset here before the
     * event is applied.
     */
    public void setModel(PollAnswer answer, String event, String result) {
        this.text.set(answer.text);
        this.percentage.set(String.valueOf(answer.percentage));

        this.optionIcon.set(R.drawable.selector_poll);
        this.showPercentage.set(View.GONE);
        this.textColor.set(R.color.poll2_text_gray);
        setSelectedItem(answer,event,result);
    }

    @Override
    void setSelectedItem(PollAnswer answer, String event, String result) {

        // Before results, sh_poll2 swaps the icon only for the answer the user chose.
        if (event.equals("sh_poll2")){
            if(answer.selected) {
                this.optionIcon.set(R.drawable.poll2_user_selection);
            }
        } else if(event.equals("poll_answered_response2")) {
            // Partial percentages need both a non-null value and the poll2_show_partial_results
            // resource set to true; otherwise the label stays hidden.
            if (answer.percentage != null && context.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
                percentage.set(String.valueOf(answer.percentage) + "%");
                this.showPercentage.set(View.VISIBLE);
            }
            if (answer.selected) {
                this.optionIcon.set(R.drawable.poll2_user_selection);
            }

        } else if(event.equals("poll_final_response2")) {
            // At the end, any non-null percentage is shown with a "%" suffix, so 30 becomes "30%".
            if (answer.percentage != null) {
                this.showPercentage.set(View.VISIBLE);
                percentage.set(String.valueOf(answer.percentage) + "%");
            }
            if (answer.selected) {
                // result must be non-null here: "won" and "loser" choose the hit or fail styling,
                // and any other string keeps the neutral selected styling.
                if(result.equals("won")) {

                    this.optionIcon.set(R.drawable.poll2_acierto);
                    this.textColor.set(R.color.poll2_text_option_correct);
                }
                else if(result.equals("loser")) {
                    this.optionIcon.set(R.drawable.poll2_fallo);
                    this.textColor.set(R.color.poll2_text_option_fail);
                }
                else {
                    this.optionIcon.set(R.drawable.poll2_user_selection);
                    this.textColor.set(R.color.poll2_text_option_selected);
                }
            } else if(answer.correct) {
                this.optionIcon.set(R.drawable.poll2_acierto);
                this.textColor.set(R.color.poll2_text_option_correct);
            }
        }
    }


}

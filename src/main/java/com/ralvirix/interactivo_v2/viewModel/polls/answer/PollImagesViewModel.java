/*
 * Holds bindable state for one answer in an image poll: text, percentage label, image URL, the
 * selection marker's drawable and visibility, and a text colour resource id. The constructor and
 * setModel both load the answer, reset the styling to its defaults and then delegate to
 * setSelectedItem, which applies the look for the event. The icon stays hidden unless the event
 * marks this answer as selected, or as the correct answer at the end.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

public class PollImagesViewModel extends BaseAnswerViewModel {

    Context context;
    public ObservableField<String> text;
    public ObservableField<String> percentage;
    public ObservableField<String> image;
    public ObservableInt showIconSelected;
    public ObservableInt showPercentage;
    public ObservableInt optionIcon;
    public ObservableInt textColor;


    public PollImagesViewModel(PollAnswer answer, String event, String result, Context context) {
        this.context=context;
        this.text = new ObservableField<>(answer.text);
        // Until an event appends "%", this holds the bare number, or "null" when the answer has no
        // percentage; showPercentage keeps it hidden meanwhile.
        this.percentage = new ObservableField<>(String.valueOf(answer.percentage));
        image = new ObservableField<>("");
        this.showIconSelected = new ObservableInt(View.GONE);
        this.showPercentage = new ObservableInt(View.GONE);
        this.optionIcon = new ObservableInt(R.drawable.poll2_user_selection);
        textColor = new ObservableInt(R.color.poll2_text_gray);

        if (answer.image!=null) {
            image.set(answer.image.getURL("small"));
        }

        setSelectedItem(answer,event,result);
    }

    public void setModel(PollAnswer answer, String event, String result) {
        this.text.set(answer.text);
        this.percentage.set(String.valueOf(answer.percentage));

        this.showIconSelected.set(View.GONE);
        this.showPercentage.set(View.GONE);
        this.optionIcon.set(R.drawable.poll2_user_selection);
        this.textColor.set(R.color.poll2_text_gray);

        // The URL only changes when the answer has an image, so a reused model keeps the previous
        // URL otherwise.
        if (answer.image!=null) {
            image.set(answer.image.getURL("small"));
        }
        setSelectedItem(answer,event,result);
    }

    @Override
    void setSelectedItem(PollAnswer answer, String event, String result) {
        // sh_poll2 only reveals the marker on the selected answer.
        if (event.equals("sh_poll2")){
            if(answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                this.optionIcon.set(R.drawable.poll2_user_selection);
            }
        } else if(event.equals("poll_answered_response2")) {
            // Partial percentages depend on the poll2_show_partial_results boolean resource as
            // well as on a non-null value.
            if (answer.percentage != null && context.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
                percentage.set(String.valueOf(answer.percentage) + "%");
                this.showPercentage.set(View.VISIBLE);
            }
            if (answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                this.optionIcon.set(R.drawable.poll2_user_selection);
            }

        } else if(event.equals("poll_final_response2")) {
            // The final event always shows a non-null percentage; for example, 7 becomes "7%".
            if (answer.percentage != null) {
                percentage.set(String.valueOf(answer.percentage) + "%");
                this.showPercentage.set(View.VISIBLE);
            }
            if (answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                // For the selected answer, result "won" gives the hit icon and correct colour, and
                // "loser" gives the fail icon and fail colour. Anything else keeps the plain
                // selection look. result must be non-null.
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
                this.showIconSelected.set(View.VISIBLE);
                this.optionIcon.set(R.drawable.poll2_acierto);
                this.textColor.set(R.color.poll2_text_option_correct);
            }
        }
    }


}

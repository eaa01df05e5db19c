/*
 * Holds bindable state for one answer in a large-image poll layout: text, percentage label, image
 * URL, selected-icon and percentage visibility, background drawable and two text colours. The
 * constructor and setModel both load the answer, reset the styling to its defaults and then call
 * setSelectedItem, which applies the look for the event. textColor holds a colour resource id,
 * while textColor2 holds a colour value already resolved through the Context, so the layout must
 * treat each one accordingly.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

public class PollBigImagesViewModel extends BaseAnswerViewModel {

    Context context;
    public ObservableField<String> text;
    public ObservableField<String> percentage;
    public ObservableField<String> image;
    public ObservableInt showIconSelected;
    public ObservableInt showPercentage;
    public ObservableInt optionStyle;
    public ObservableInt textColor;
    public ObservableInt textColor2;


    public PollBigImagesViewModel(PollAnswer answer, String event, String result, Context context) {
        this.context=context;
        text = new ObservableField<>(answer.text);
        // Until an event adds the percent sign, the label holds the bare number, and a null
        // percentage becomes the text "null". It stays hidden unless an event shows it.
        percentage = new ObservableField<>(String.valueOf(answer.percentage));
        image = new ObservableField<>("");
        this.showIconSelected = new ObservableInt(View.GONE);
        this.showPercentage = new ObservableInt(View.GONE);
        this.optionStyle = new ObservableInt(R.drawable.poll_select_answer);
        textColor = new ObservableInt(R.color.poll2_text_gray);
        textColor2 = new ObservableInt(context.getResources().getColor(R.color.gray_dark));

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
        this.optionStyle.set(R.drawable.poll_select_answer);
        this.textColor.set(R.color.poll2_text_gray);
        this.textColor2.set(context.getResources().getColor(R.color.gray_dark));

        // The URL is only replaced when the answer has an image, so a previous answer's URL stays
        // if the new answer has none.
        if (answer.image!=null) {
            image.set(answer.image.getURL("small"));
        }
        setSelectedItem(answer,event,result);
    }

    @Override
    void setSelectedItem(PollAnswer answer, String event, String result) {
        // For sh_poll2, only the selected answer changes, showing its icon; every other answer
        // keeps the defaults.
        if (event.equals("sh_poll2")){
            if(answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                this.optionStyle.set(R.drawable.poll_select_answer);
            }
        } else if(event.equals("poll_answered_response2")) {
            // While the poll is still open, percentages appear only if the
            // poll2_show_partial_results resource is true and a percentage exists.
            if (answer.percentage != null && context.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
                percentage.set(String.valueOf(answer.percentage) + "%");
                this.showPercentage.set(View.VISIBLE);
            }
            if (answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                this.optionStyle.set(R.drawable.poll_select_answer);
            }

        } else if(event.equals("poll_final_response2")) {
            // The final event always shows a non-null percentage; for example, 42 becomes "42%".
            if (answer.percentage != null) {
                this.showPercentage.set(View.VISIBLE);
                percentage.set(String.valueOf(answer.percentage) + "%");
            }
            if (answer.selected) {
                this.showIconSelected.set(View.VISIBLE);
                // result picks the selected answer's style: "won" and "loser" get their own
                // backgrounds with white text, and any other value keeps the plain selected
                // background. result must be non-null here.
                if(result.equals("won")) {

                    this.optionStyle.set(R.drawable.poll_select_answer_won);
                    this.textColor.set(R.color.white);
                    this.textColor2.set(context.getResources().getColor(R.color.white));
                }
                else if(result.equals("loser")) {
                    this.optionStyle.set(R.drawable.poll_select_answer_lost);
                    this.textColor.set(R.color.white);
                    this.textColor2.set(context.getResources().getColor(R.color.white));
                }
                else {

                    this.optionStyle.set(R.drawable.poll_select_answer);
                    this.textColor.set(R.color.poll2_text_option_selected);
                    this.textColor2.set(context.getResources().getColor(R.color.gray_dark));
                }
            } else if(answer.correct) {
                this.showIconSelected.set(View.VISIBLE);
                this.optionStyle.set(R.drawable.poll_select_answer_won);
                this.textColor.set(R.color.white);
                this.textColor2.set(context.getResources().getColor(R.color.white));
            }
        }
    }


}

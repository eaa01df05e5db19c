/*
 * Turns a poll and the name of the socket event that delivered it into bindable fields for a
 * poll's status badge. These fields hold the text, a text colour resource id, an icon resource id,
 * two background drawables, and whether the status, icon and points are shown. setStatus is the
 * entry point: it clears the points line, then dispatches on the event string to one of three
 * private setters. Each setter overwrites only the fields it handles, so any field it skips keeps
 * its value from an earlier call.
 */
package com.ralvirix.interactivo_v2.viewModel.polls;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

public class PollStatusViewModel {

    /**
     * Used by every setter to load strings and drawables.
     */
    Context context;
    public ObservableField<String> status;
    public ObservableField<String> points;
    public ObservableInt showIconStatus;
    public ObservableInt showStatus;
    public ObservableInt showPoints;
    public ObservableInt statusTextColor;
    public ObservableInt iconStatus;
    public ObservableField<Drawable> background;
    public ObservableField<Drawable> background2;

    public PollStatusViewModel(Context context){
        this.context = context;
        status = new ObservableField<>("");
        points = new ObservableField<>("");
        showIconStatus = new ObservableInt(View.GONE);
        showStatus = new ObservableInt(View.GONE);
        showPoints = new ObservableInt(View.GONE);
        // Holds a colour resource id, not a resolved colour value, and starts at gray.
        statusTextColor = new ObservableInt(R.color.poll2_text_gray);
        iconStatus = new ObservableInt(R.drawable.feedback_ico_cerrada);
        // Both backgrounds are loaded here so the badge has drawables before any setStatus call;
        // later setters replace them with newly loaded ones.
        background = new ObservableField<>(context.getResources().getDrawable(R.drawable.poll2_state_background));
        background2 = new ObservableField<>(context.getResources().getDrawable(R.drawable.poll2_state_background_2));
    }

    /**
     * Points are reset on every call, so an event that awards no points hides the previous count.
     * Event names are matched exactly. An event that matches none of the three names only resets
     * the points. The event must be non-null because equals is called on it.
     */
    public void setStatus(Poll2 poll2, String event) {
        showPoints.set(View.GONE);
        points.set("");
        if(event.equals("sh_poll2")) setStatusPoll2(poll2);

        if(event.equals("poll_answered_response2")) setStatusAnsweredResponse(poll2);


        if(event.equals("poll_final_response2")) setStatusFinalResponse(poll2.result,poll2);
    }

    /**
     * The badge is made invisible rather than gone, so it keeps its space. A check result above -2
     * shows the "sending" text and colours. Any other result clears the text and uses
     * not-participated colours while the badge stays invisible.
     */
    private void setStatusPoll2(Poll2 poll2) {
        showStatus.set(View.INVISIBLE);
        showIconStatus.set(View.GONE);
        if(Poll2.checkIfPollAlreadyAnswered(poll2.id) > -2) {

            showStatus.set(View.VISIBLE);
            status.set(context.getString(R.string.poll2_status_sending));
            statusTextColor.set(R.color.poll2_state_text_sending);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_sending));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_sending_2));

        }else{
            status.set("");
            statusTextColor.set(R.color.poll2_state_text_not_participated);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_not_participated));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_not_participated_2));
        }
    }


    /**
     * With no answers list, only the status visibility changes. Otherwise the default is the
     * time-finished text in not-participated colour, and any selected answer switches to vote-sent
     * with the sending backgrounds. The loop doesn't stop early, so several selected answers give
     * the same result as one. The time-finished case keeps whatever background was set earlier.
     */
    private void setStatusAnsweredResponse(Poll2 poll2) {
        showStatus.set(View.VISIBLE);
        if(poll2.answers != null) {
            status.set(context.getString(R.string.poll2_status_time_finished));
            statusTextColor.set(R.color.poll2_state_text_not_participated);
            for (int i = 0; i < poll2.answers.size(); i++) {
                PollAnswer answer = poll2.answers.get(i);

                if (answer.selected) {
                    status.set(context.getString(R.string.poll2_status_vote_sent));
                    statusTextColor.set(R.color.poll2_state_text_vote_sent);
                    background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_sending));
                    background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_sending_2));
                }

            }
            // Points appear only when positive: 15 is formatted into the points string and shown,
            // while 0 leaves the line hidden by setStatus's reset.
            long pollPoints = poll2.points;
            if(pollPoints > 0){
                showPoints.set(View.VISIBLE);
                points.set(String.format(context.getString(R.string.poll2_status_points), pollPoints));
            }

        }
    }


    /**
     * The parameter shadows the status field, hence this.status for the observable; setStatus
     * passes poll2.result here. "alreadyvoted" and "none" give the same already-participated
     * display. An unrecognised result only changes visibility, leaving the text, icon and colours
     * as before. Points are applied whatever the result.
     */
    private void setStatusFinalResponse(String status,Poll2 poll2){
        showStatus.set(View.VISIBLE);
        if(status.equals("notparticipated")){
            this.status.set(context.getString(R.string.poll2_status_not_participated));
            iconStatus.set(R.drawable.feedback_ico_cerrada);
            statusTextColor.set(R.color.poll2_state_text_not_participated);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_not_participated));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_not_participated_2));
            showIconStatus.set(View.VISIBLE);
        }else if(status.equals("won")){
            this.status.set(context.getString(R.string.poll2_status_won));
            iconStatus.set(R.drawable.feedback_ico_acierto);
            statusTextColor.set(R.color.poll2_state_text_won);
            showIconStatus.set(View.VISIBLE);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_won));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_won_2));
        }else if(status.equals("loser")){
            this.status.set(context.getString(R.string.poll2_status_loser));
            iconStatus.set(R.drawable.feedback_ico_falla);
            statusTextColor.set(R.color.poll2_state_text_loser);
            showIconStatus.set(View.VISIBLE);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_loser));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_loser_2));

        }else if(status.equals("alreadyvoted")) {
            this.status.set(context.getString(R.string.poll2_status_already_participated));
            iconStatus.set(R.drawable.feedback_ico_cerrada);
            statusTextColor.set(R.color.poll2_state_text_already_voted);
            showIconStatus.set(View.VISIBLE);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_already_voted));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_already_voted_2));
        }else if(status.equals("none")){
            this.status.set(context.getString(R.string.poll2_status_already_participated));
            iconStatus.set(R.drawable.feedback_ico_cerrada);
            statusTextColor.set(R.color.poll2_state_text_already_voted);
            showIconStatus.set(View.VISIBLE);
            background.set(context.getResources().getDrawable(R.drawable.poll2_state_background_already_voted));
            background2.set(context.getResources().getDrawable(R.drawable.poll2_state_background_already_voted_2));
        }
        long pollPoints = poll2.points;
        if(pollPoints > 0){
            showPoints.set(View.VISIBLE);
            points.set(String.format(context.getString(R.string.poll2_status_points), pollPoints));
        }

    }
}

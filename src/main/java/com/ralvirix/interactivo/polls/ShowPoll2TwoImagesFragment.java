/*
 * Shows a two-answer image poll and lets the user vote by tapping one of the two images.
 * onCreateView picks one of four layouts and then calls findAndInitViews. findAndInitViews loads
 * each answer image, attaches a tap handler and, depending on mEvent, shows percentages and
 * selection or result markers. A tap votes over the socket when canVoteSocket allows it, and
 * otherwise may fall back to an SMS vote. mPoll2, mEvent, mResult and myView are inherited from
 * ShowPoll2Fragment and shared by all of these steps.
 */
package com.ralvirix.interactivo.polls;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.parceler.Parcels;

public class ShowPoll2TwoImagesFragment extends ShowPoll2Fragment {

    /**
     * Image loader settings shared by both answer images: exact scaling, no memory cache and a
     * disk cache. They are built in onCreateView before any image is requested.
     */
    DisplayImageOptions displayImageOptions;

    public ShowPoll2TwoImagesFragment() {

    }

    /**
     * Puts the poll into the arguments bundle through its Parcels wrapper. The event name and
     * target are kept only in the inherited mEvent and mAtcode fields.
     */
    public ShowPoll2TwoImagesFragment(Poll2 poll2, String eventPoll, String eventTarget){
       Bundle args = new Bundle();
       args.putParcelable("poll2", Parcels.wrap(poll2));
       setArguments(args);
       mEvent = eventPoll;
       mAtcode = eventTarget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while reading the poll, inflating or binding views is caught below and
        // replaced by the error layout, so a view is always returned.
        try {
            onInitGSON();

            // Must be built before findAndInitViews, because its setImageForAnswer passes these
            // options to ImageHelper.getImage.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .build();

            // There are four layouts: type "twoImageField" or any other type, each in an SMS or a
            // non-SMS variant chosen by mSMSPoll.
            if (mPoll2.type.equals("twoImageField")) {
                if (mSMSPoll)
                    myView = inflater.inflate(R.layout.fragment_show_poll2_two_images_field_sms, container, false);
                else
                    myView = inflater.inflate(R.layout.fragment_show_poll2_two_images_field, container, false);
            } else {
                if (mSMSPoll)
                    myView = inflater.inflate(R.layout.fragment_show_poll2_two_images_sms, container, false);
                else
                    myView = inflater.inflate(R.layout.fragment_show_poll2_two_images, container, false);
            }

            findAndInitViews(myView);

            return myView;

        } catch(Exception err) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowPollOptionsMainFragment", err);
            return myView;
        }
    }

    @Override
    protected void findAndInitViews(View view){
        super.findAndInitViews(view);

        View imageOptionContainer0 = view.findViewById(R.id.option0);
        ImageView imageOptionResult0 = (ImageView)view.findViewById(R.id.option0Result);
        View imageOptionContainer1 = view.findViewById(R.id.option1);
        ImageView imageOptionResult1 = (ImageView)view.findViewById(R.id.option1Result);

        // Only the first two answers are bound, to option0 and option1; any further answers are
        // ignored.
        PollAnswer[] answers = mPoll2.answers;
        if(answers != null){

            PollAnswer answer0 = answers[0];
            setImageForAnswer(imageOptionContainer0, answer0);
            setOnClickAnswer(imageOptionContainer0, imageOptionResult0, 0, answer0);

            PollAnswer answer1 = answers[1];
            setImageForAnswer(imageOptionContainer1, answer1);
            setOnClickAnswer(imageOptionContainer1, imageOptionResult1, 1, answer1);

            TextView textPercentage0;
            TextView textPercentage1;

            textPercentage1 = (TextView) view.findViewById(R.id.txtPercentage1);
            textPercentage0 = (TextView) view.findViewById(R.id.txtPercentage0);

            // For an answered event, percentages appear only when the activity is attached and the
            // poll2_show_partial_results resource is true. The chosen answer just shows its marker
            // with the layout's default image.
            if ( mEvent.equals("poll_answered_response2") ) {

                Activity a = getActivity();
                if ( a != null && a.getResources().getBoolean(R.bool.poll2_show_partial_results) ) {
                    if (answer0.percentage != null) {
                        textPercentage0.setVisibility(View.VISIBLE);
                        textPercentage0.setText(answer0.percentage + "%");
                    }

                    if (answer1.percentage != null) {
                        textPercentage1.setVisibility(View.VISIBLE);
                        textPercentage1.setText(answer1.percentage + "%");
                    }
                }

                if (answer0.selected)
                    imageOptionResult0.setVisibility(View.VISIBLE);

                if (answer1.selected)
                    imageOptionResult1.setVisibility(View.VISIBLE);

            } else if (mEvent.equals("poll_final_response2")) {

                // For the final event, percentages are shown whenever the answer carries one,
                // regardless of the partial-results setting.
                if (answer0.percentage != null) {
                    textPercentage0.setVisibility(View.VISIBLE);
                    textPercentage0.setText(answer0.percentage + "%");
                }
                if (answer1.percentage != null) {
                    textPercentage1.setVisibility(View.VISIBLE);
                    textPercentage1.setText(answer1.percentage + "%");
                }

                // The selected answer's marker image and percentage color follow mResult: "won",
                // "loser", or any other value for a neutral selection. Example: answer0 selected,
                // mResult "loser" and answer1.correct true give the fail image on option0 and the
                // correct icon on option1.
                if (answer0.selected) {
                    imageOptionResult0.setVisibility(View.VISIBLE);

                    if (mResult.equals("won")) {
                        imageOptionResult0.setImageResource(R.drawable.poll2_acierto);
                        textPercentage0.setTextColor(getResources().getColor(R.color.poll2_text_option_correct));
                    } else if (mResult.equals("loser")) {
                        imageOptionResult0.setImageResource(R.drawable.poll2_fallo);
                        textPercentage0.setTextColor(getResources().getColor(R.color.poll2_text_option_fail));
                    } else {
                        imageOptionResult0.setImageResource(R.drawable.poll2_user_selection);
                        textPercentage0.setTextColor(getResources().getColor(R.color.poll2_text_option_selected));
                    }

                    // The other answer gets the correct icon only when it is correct. If neither
                    // answer is selected, no marker or result color is set at all.
                    if (answer1.correct) {
                        imageOptionResult1.setVisibility(View.VISIBLE);
                        imageOptionResult1.setImageResource(R.drawable.ico_opcion_correcta);
                        textPercentage1.setTextColor(getResources().getColor(R.color.poll2_text_option_correct));
                    }
                }
                else if (answer1.selected) {

                    imageOptionResult1.setVisibility(View.VISIBLE);

                    if (mResult.equals("won")) {
                        imageOptionResult1.setImageResource(R.drawable.poll2_acierto);
                        textPercentage1.setTextColor(getResources().getColor(R.color.poll2_text_option_correct));
                    } else if (mResult.equals("loser")) {
                        imageOptionResult1.setImageResource(R.drawable.poll2_fallo);
                        textPercentage1.setTextColor(getResources().getColor(R.color.poll2_text_option_fail));
                    } else {
                        imageOptionResult1.setImageResource(R.drawable.poll2_user_selection);
                        textPercentage1.setTextColor(getResources().getColor(R.color.poll2_text_option_selected));
                    }

                    if(answer0.correct){
                        imageOptionResult0.setVisibility(View.VISIBLE);
                        imageOptionResult0.setImageResource(R.drawable.ico_opcion_correcta);
                        textPercentage0.setTextColor(getResources().getColor(R.color.poll2_text_option_correct));
                    }
                }
            }
        }
    }

    /**
     * Builds the URL as basePath + filename + ".medium." + ext; for example, basePath "img/",
     * filename "a" and ext "png" give "img/a.medium.png". Nothing is loaded when the answer has no
     * image or basePath is null or empty.
     */
    private void setImageForAnswer(View view, PollAnswer answer){
        if(answer.image != null){
            Atcode.Base image = answer.image;
            String format = "medium";

            String basePath = image.basePath;
            if(basePath != null && !basePath.equals("")){

                String url = basePath +
                        image.filename + "." +
                        format + "." +
                        image.ext;

                ImageHelper.getImage(getActivity(), url, (ImageView)view, this.displayImageOptions);
            }
        }
    }

    /**
     * Attaches a tap handler to one option. A null view is skipped, so a layout without that
     * option still binds.
     */
    protected void setOnClickAnswer(View view, final ImageView imageOptionResult, final int index, final PollAnswer answer){
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("poll2", "click answer " + index);

                    // A socket vote sends the answer index and shows the marker at once, without
                    // waiting for any response.
                    if(canVoteSocket()) {
                        vote(index);
                        imageOptionResult.setVisibility(View.VISIBLE);
                    } else {
                        // Otherwise an SMS vote is sent only while the poll is open and the answer
                        // has both a non-empty smsTo and a non-empty smsMessage; in every other
                        // case the tap does nothing.
                        if(isOpen() && answer.smsTo != null && answer.smsMessage != null && !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty())
                            voteSMS(answer);
                    }
                }
            });
        }
    }
}

/*
 * Shows a poll with any number of image answers in a grid and turns a tap on a cell into a vote.
 * onCreateView picks the SMS or non-SMS layout, then findAndInitViews fills the grid through
 * Poll2ImageGridAdapter using the inherited mEvent, mResult and mQuestionId. A tap votes over the
 * socket when canVoteSocket allows it; otherwise it may send an SMS vote for the tapped answer.
 */
package com.ralvirix.interactivo.polls;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.Utilities;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;

import org.parceler.Parcels;

public class ShowPoll2nImageFragment extends ShowPoll2Fragment {

    Context mContext;

    public ShowPoll2nImageFragment() {
    }

    public ShowPoll2nImageFragment(Poll2 poll2, String eventPoll, String eventTarget) {
        Bundle args = new Bundle();
        args.putParcelable("poll2", Parcels.wrap(poll2));
        setArguments(args);
        mEvent = eventPoll;
        mAtcode = eventTarget;
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure during setup is logged and replaced by the error layout.
        try {
            onInitGSON();

            if (mSMSPoll)
                myView = inflater.inflate(R.layout.fragment_show_poll2_nimage_sms, container, false);
            else
                myView = inflater.inflate(R.layout.fragment_show_poll2_nimage, container, false);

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

        PollAnswer[] answers = mPoll2.answers;
        if(answers != null){

            Log.d("poll2." + mQuestionId, "evento " + mEvent);

            // The adapter gets the whole answer array plus the event and result. A null answers
            // array leaves the grid hidden and unbound.
            Poll2ImageGridAdapter adapter = new Poll2ImageGridAdapter(getActivity(), answers, mEvent, mResult, mQuestionId);

            GridView gridView = (GridView)view.findViewById(R.id.gridResults);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(adapter);
            Utilities.setGridViewHeightBasedOnChildren(gridView, 3);

            // Captured by the listener so the tapped answer can be looked up by its grid position.
            final PollAnswer[] finalAnswers = answers;

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Log.d("poll2", "click position " + position);

                    if(canVoteSocket()) {
                        // The status views are looked up in myView at tap time, and the grid
                        // position is passed to vote as the answer index.
                        View poll2Status = myView.findViewById(R.id.poll2_status);
                        TextView poll2StatusText = (TextView) myView.findViewById(R.id.poll2_status_text);

                        vote(position);

                        poll2Status.setVisibility(View.VISIBLE);
                        poll2StatusText.setVisibility(View.VISIBLE);
                        poll2StatusText.setText("Enviando...");

                        // Marks the tapped cell at once with the user-selection image; here view
                        // is the clicked cell, not the fragment view.
                        ImageView imageOptionResult = (ImageView) view.findViewById(R.id.optionResult);
                        imageOptionResult.setVisibility(View.VISIBLE);
                        imageOptionResult.setImageResource(R.drawable.poll2_user_selection);
                    } else {
                        // The SMS fallback is used only while the poll is open and this answer has
                        // a non-empty smsTo and smsMessage.
                        if(isOpen() && finalAnswers[position].smsTo != null && finalAnswers[position].smsMessage != null && !finalAnswers[position].smsTo.isEmpty() && !finalAnswers[position].smsMessage.isEmpty())
                            voteSMS(finalAnswers[position]);
                        return;
                    }
                }
            });
        }
    }
}

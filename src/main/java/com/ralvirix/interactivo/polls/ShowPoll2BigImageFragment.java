/*
 * Fragment that shows a poll's answers in a GridView backed by Poll2BigImageGridAdapter and turns
 * taps into votes. onCreateView calls onInitGSON, inflates the layout, then findAndInitViews,
 * which wires the grid and its click listener. A tap votes through the socket when canVoteSocket
 * allows; otherwise it starts an SMS vote when the poll is open and the option has SMS data.
 * setStatus maps the event string, the SMS flag and the result to a status message and background.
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
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.Poll2BigImageGridAdapter;
import com.ralvirix.interactivo.polls.models.PollAnswer;

import org.parceler.Parcels;

/**
 * Simple fragment used to display a list of images for
 * polls v2. It uses
 * a GridView with a Poll2BigImageGridAdapter
 */
public class ShowPoll2BigImageFragment extends ShowPoll2Fragment {

	Context mContext;

    public ShowPoll2BigImageFragment(){
        // Required empty public constructor
    }
	/**
	 * @param poll2 The poll to show
	 * @param mEvent current poll event
	 * @param atcode current atcode
	 */
	public ShowPoll2BigImageFragment(Poll2 poll2, String mEvent, String atcode) {
		// The poll travels in the arguments bundle wrapped by Parceler, while mEvent and mAtcode
		// are plain fields set here.
		Bundle data = new Bundle();
		data.putParcelable("poll2", Parcels.wrap(poll2));
		setArguments(data);
		this.mEvent = mEvent;
        this.mAtcode = atcode;
	}

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
    		final Bundle savedInstanceState) {
    	// An exception from onInitGSON, inflation or view setup replaces the view with
    	// fragment_show_error and is logged.
    	try {
			onInitGSON();
			
			// Inflate the layout for this fragment
			if(mSMSPoll){
				myView = inflater.inflate(R.layout.fragment_show_poll2_big_image,container,false);
			} else {
				myView = inflater.inflate(R.layout.fragment_show_poll2_big_image,container,false);
			}
        	
        	findAndInitViews(myView);
        	
    	} catch (Exception e) {
    		myView = inflater.inflate(R.layout.fragment_show_error,container,false);
    		Log.e("CreateViewError", "ShowPollOptionsMainFragment", e);
    	}
		return myView;
    }
	
    @Override
    protected void findAndInitViews(final View v) {
    	// The superclass setup runs first; mPoll2, mEvent, mResult and mQuestionId used below are
    	// inherited fields.
    	super.findAndInitViews(v);
    	
    	final PollAnswer[] answers = mPoll2.answers;
    	// With no answers the grid is left as in the layout and no click handling is installed.
    	if(answers!=null){
	        Log.d("poll2."+mQuestionId,"evento "+mEvent);
	    	Poll2BigImageGridAdapter pollAdapter = new Poll2BigImageGridAdapter(getActivity(), answers, mEvent, mResult, mQuestionId);
	        final GridView gridResults = (GridView) v.findViewById(R.id.gridResults);
	        gridResults.setVisibility(View.VISIBLE);
	        gridResults.setAdapter(pollAdapter);
	        
	        gridResults.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	Log.d("poll2","click position "+position);
	                // Socket voting takes precedence over SMS. The vote is sent by position, and
	                // the status line and the tapped cell's selection marker are shown at once,
	                // without waiting for a reply.
	                if(canVoteSocket()){
	                	View status = myView.findViewById(R.id.poll2_status);
	                	TextView status_text = (TextView) myView.findViewById(R.id.poll2_status_text);
	                	vote(position);
	                	status.setVisibility(View.VISIBLE);
	                	status_text.setVisibility(View.VISIBLE);
		    			status_text.setText("Enviando...");
		    			// Here v is the tapped grid cell, not the fragment root, so this is that
		    			// cell's own marker.
		    			ImageView optionResult = (ImageView) v.findViewById(R.id.optionResult);
		    			optionResult.setVisibility(View.VISIBLE);
		    			optionResult.setImageResource(R.drawable.poll2_user_selection);
	                } else if(isOpen() && answers[position].smsTo != null && 
	                		answers[position].smsMessage != null &&
	                		(!answers[position].smsTo.isEmpty() && !answers[position].smsMessage.isEmpty())){
	                	// Reached only when the poll is open and the tapped answer has non-null,
	                	// non-empty smsTo and smsMessage; any other tap does nothing.
	                	voteSMS(answers[position]);
	                }
	            }
	        });
    	}
    }

    @Override
    protected void setStatus(){
    	// mEvent matches at most one of the three blocks below; if none matches, an empty message
    	// and bkg -1 go to showStatus.
    	String message = "";
    	int status = 0;
    	int bkg = -1;
    	if(!mSMSPoll && mEvent.equals("sh_poll2")){
    		// Any value above -2 selects the sending message and background, with the question id
    		// appended when the debug resource is true.
    		if(Poll2.checkIfPollAlreadyAnswered(mQuestionId)>-2){
    			message = (String) mActivity.getString(R.string.poll2_status_sending);
    			if (getResources().getBoolean(R.bool.debug)) {
        			message = message+"\n"+mQuestionId;
                }
    			bkg = R.drawable.poll2_state_background_sending_2;
    		} else {
    			message = (String) mActivity.getString(R.string.poll2_status_opened_not_participated);
    		}
    	}
    	if(!mSMSPoll && mEvent.equals("poll_answered_response2") && mPoll2.answers != null){
    		final PollAnswer [] answers = mPoll2.answers;
    		message = (String) mActivity.getString(R.string.poll2_status_time_finished);
    		bkg = R.drawable.poll2_state_background_not_participated_2;
    		// Starts from the time-finished status and switches to vote-sent at the first answer
    		// marked selected.
    		for(PollAnswer answer : answers){
    			if(answer.selected){
    				message = (String) mActivity.getString(R.string.poll2_status_vote_sent);
    				bkg = R.drawable.poll2_state_background_vote_sent_2;
    				break;
    			}
    		}
    		if (getResources().getBoolean(R.bool.debug)) {
    			message = message+"\n"+mQuestionId;
            }
    	}
    	if(mEvent.equals("poll_final_response2")){
    		if(!mSMSPoll){
        		// mResult becomes a status code: "won" gives 1 and the won message and background,
        		// "notparticipated" keeps 0, and an unknown value gives -1, which leaves the
        		// message empty and bkg -1. Code 4 ("none") sets the already-participated message
        		// but no background.
        		switch(mResult){
        		case "alreadyvoted": status = 3; break;
        		case "won": status = 1;break;
        		case "none": status = 4; break;
        		case "loser": status = 2; break;
        		case "notparticipated": break;
        		default: status = -1; break;
        		}
        		switch(status){
        		case 0: message = mActivity.getString(R.string.poll2_status_not_participated);
        				bkg = R.drawable.poll2_state_background_not_participated_2;break;
        		case 1: message = mActivity.getString(R.string.poll2_status_won);
	    				bkg = R.drawable.poll2_state_background_won_2;break;
        		case 2: message = mActivity.getString(R.string.poll2_status_loser);
	    				bkg = R.drawable.poll2_state_background_loser_2;break;
        		case 3: message = mActivity.getString(R.string.poll2_status_already_participated);
	    				bkg = R.drawable.poll2_state_background_already_voted_2;break;
        		case 4: message = mActivity.getString(R.string.poll2_status_already_participated); break;
        		default: break;
        		}
    		} else {
    			// An SMS poll always shows the closed status here, whatever mResult holds.
    			message = mActivity.getString(R.string.poll2_status_closed);
    			bkg = R.drawable.poll2_state_background_not_participated_2;
    		}
    	}
    	// Color and icon are passed as -1.
    	showStatus(message,-1,-1,bkg);
    }
    
    @Override
    protected void showStatus(String message, int color, int icon, int bkg){
    	super.showStatus(message,color, icon, bkg);
    }
    
    @Override
	protected void setPointsToView(long pts){
		poll2PointsLabel.setVisibility(View.VISIBLE);
		// pts is formatted into the poll2_status_points string, which must accept a long argument,
		// and the result is prefixed with a comma and a space.
		poll2PointsLabel.setText(", "+String.format(mActivity.getString(R.string.poll2_status_points),pts));
	}
}

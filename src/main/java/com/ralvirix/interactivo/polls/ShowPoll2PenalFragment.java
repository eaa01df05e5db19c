/*
 * Shows a poll with up to four fixed answer views and votes when one is tapped. The first four
 * answers are mapped by index onto option0 to option3, and option3Layout is a second target for
 * index 3. For the answered event, the views are reset to base images and the user's pick is
 * highlighted. For the final event, the pick is marked right or wrong and any correct answer the
 * user did not pick is highlighted. Taps vote over the socket, or by SMS while the poll is open.
 */
package com.ralvirix.interactivo.polls;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;

import org.parceler.Parcels;

public class ShowPoll2PenalFragment extends ShowPoll2Fragment {

	// Required empty public constructor
	public ShowPoll2PenalFragment() {}
	
	public ShowPoll2PenalFragment(Poll2 poll2, String event, String atcode){
		Bundle args = new Bundle();
		args.putParcelable("poll2", Parcels.wrap(poll2));
		setArguments(args);
		mEvent = event;
		mAtcode = atcode;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			onInitGSON();
			if(mSMSPoll)
				myView = inflater.inflate(R.layout.fragment_show_poll2_penal_sms, container, false);
			else
				myView = inflater.inflate(R.layout.fragment_show_poll2_penal, container, false);
			findAndInitViews(myView);
		} catch (Exception e) {
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError","ShowPoll2PenalFragment",e);
		}
		return myView;
	}

	
	@Override
	protected void findAndInitViews(View v) {
		super.findAndInitViews(v);
		
		View option0;
		View option1;
		View option2;
		View option3;
		View option3Layout;
		// Any of these may be missing from the inflated layout; setOnClickAnswer skips null views.
		option0 = v.findViewById(R.id.option0);
		option1 = v.findViewById(R.id.option1);
		option2 = v.findViewById(R.id.option2);		
		option3 = v.findViewById(R.id.option3);
		option3Layout = v.findViewById(R.id.option3Layout);
		
		PollAnswer[] answers = mPoll2.answers;
		if(answers != null){
			Log.d("ShowPoll2Penal","answers: "+answers);
			PollAnswer answer0 = null;
			PollAnswer answer1 = null;
			PollAnswer answer2 = null;
			PollAnswer answer3 = null;
			// Answers past the fourth are ignored; with two answers, for example, answer2 and
			// answer3 stay null and their views get listeners with a null answer.
			if(answers.length > 0)
				answer0 = answers[0];
			if(answers.length > 1)
				answer1 = answers[1];
			if(answers.length > 2)
				answer2 = answers[2];
			if(answers.length > 3)
				answer3 = answers[3];
			
			setOnClickAnswer(option0,0,answer0);
			setOnClickAnswer(option1,1,answer1);
			setOnClickAnswer(option2,2,answer2);
			setOnClickAnswer(option3,3,answer3);
			// Index 3 is bound twice, so tapping either the option3 image or its surrounding
			// layout votes for the same answer.
			setOnClickAnswer(option3Layout,3,answer3);
			// mEvent must be non-null here; when this runs from onCreateView, an exception leads
			// to the error layout. The four option views must be ImageViews for these casts.
			if(mEvent.equals("poll_answered_response2")){
				((ImageView)option0).setImageResource(R.drawable.poll2_izda_base);
				((ImageView)option1).setImageResource(R.drawable.poll2_centro_base);
				((ImageView)option2).setImageResource(R.drawable.poll2_dcha_base);
				((ImageView)option3).setImageResource(R.drawable.poll2_fuera_base);
				// Only the first answer flagged as selected is highlighted; later flagged answers
				// are not checked.
				if(answer0 != null && answer0.selected){
					((ImageView)option0).setImageResource(R.drawable.poll2_izda_seleccion_usuario);
				} else if(answer1 != null && answer1.selected){
					((ImageView)option1).setImageResource(R.drawable.poll2_centro_seleccion_usuario);
				} else if(answer2 != null && answer2.selected){
					((ImageView)option2).setImageResource(R.drawable.poll2_dcha_seleccion_usuario);
				} else if(answer3 != null && answer3.selected){
					((ImageView)option3).setImageResource(R.drawable.poll2_fuera_seleccion_usuario);
				}
			} else if(mEvent.equals("poll_final_response2")){
				((ImageView)option0).setImageResource(R.drawable.poll2_izda_base);
				((ImageView)option1).setImageResource(R.drawable.poll2_centro_base);
				((ImageView)option2).setImageResource(R.drawable.poll2_dcha_base);
				((ImageView)option3).setImageResource(R.drawable.poll2_fuera_base);
				// Missing answers are null and are skipped, as in the answered state.
				if(answer0 != null && answer0.selected){
					// The user's pick shows the acierto image when correct and the falla image
					// when not.
					if(answer0.correct)
						((ImageView)option0).setImageResource(R.drawable.poll2_izda_acierto);
					else
						((ImageView)option0).setImageResource(R.drawable.poll2_izda_falla);
				} else if(answer1 != null && answer1.selected){
					if(answer1.correct)
						((ImageView)option1).setImageResource(R.drawable.poll2_centro_acierto);
					else 
						((ImageView)option1).setImageResource(R.drawable.poll2_centro_falla);
				} else if(answer2 != null && answer2.selected){
					if(answer2.correct)
						((ImageView)option2).setImageResource(R.drawable.poll2_dcha_acierto);
					else
						((ImageView)option2).setImageResource(R.drawable.poll2_dcha_falla);
				} else if(answer3 != null && answer3.selected){
					if(answer3.correct)
						((ImageView)option3).setImageResource(R.drawable.poll2_fuera_acierto);
					else
						((ImageView)option3).setImageResource(R.drawable.poll2_fuera_falla);
				}
				// A correct answer is marked only if the user did not pick it. For example, with
				// answer1 picked and wrong and answer2 correct, option1 gets the centro falla
				// image and then option2 the dcha opcion_correcta image. A correct pick was
				// already shown by the chain above and is skipped here.
				if(answer0 != null && answer0.correct && !answer0.selected) {
					((ImageView)option0).setImageResource(R.drawable.poll2_izda_opcion_correcta);
				} else if(answer1 != null && answer1.correct && !answer1.selected){
					((ImageView)option1).setImageResource(R.drawable.poll2_centro_opcion_correcta);
				} else if(answer2 != null && answer2.correct && !answer2.selected){
					((ImageView)option2).setImageResource(R.drawable.poll2_dcha_opcion_correcta);
				} else if(answer3 != null && answer3.correct && !answer3.selected) {
					((ImageView)option3).setImageResource(R.drawable.poll2_fuera_opcion_correcta);
				}
			}
		}
	}
	
	/**
	 * Attaches a voting listener to one answer view; index is what vote receives and answer is
	 * used only for the SMS path, so a null answer still allows a socket vote.
	 */
	protected void setOnClickAnswer(View answerView,final int index,final PollAnswer answer) {
		if(answerView != null){
			answerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("ShowPoll2PenalFragment","click answer "+index);
					if(canVoteSocket()){
						View poll2Status = myView.findViewById(R.id.poll2_status);
						TextView poll2StatusText = (TextView) myView.findViewById(R.id.poll2_status_text);
						
						// After the vote is sent, the tapped view shows the user-selection image
						// for its index.
						vote(index);
						switch(index){
							case 0:
								((ImageView)v).setImageResource(R.drawable.poll2_izda_seleccion_usuario);break;
							case 1:
								((ImageView)v).setImageResource(R.drawable.poll2_centro_seleccion_usuario);break;
							case 2:
								((ImageView)v).setImageResource(R.drawable.poll2_dcha_seleccion_usuario);break;
							case 3:
								// option3Layout may not be an ImageView, so a tap there updates
								// the option3 image instead of casting the layout.
								if(v.getId() == R.id.option3Layout){
									ImageView imageView = (ImageView) myView.findViewById(R.id.option3);
									imageView.setImageResource(R.drawable.poll2_fuera_seleccion_usuario);
								}else{
									((ImageView)v).setImageResource(R.drawable.poll2_fuera_seleccion_usuario);
								}
								break;
							default:break;
						}
						
						poll2Status.setVisibility(View.VISIBLE);
						poll2StatusText.setVisibility(View.VISIBLE);
						poll2StatusText.setText("Enviando...");
					}  else if(isOpen()){


						// An SMS vote needs an answer with both a non-empty recipient and a
						// non-empty message; otherwise the tap does nothing.
						if(answer != null && answer.smsTo != null && answer.smsMessage != null && !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()){
							voteSMS(answer);
						}
					}
				}
			});
		}
	}
}

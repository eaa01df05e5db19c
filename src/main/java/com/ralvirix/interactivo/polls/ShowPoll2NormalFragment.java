/*
 * Shows a poll's answers as a list and votes for the tapped row: over the socket when
 * canVoteSocket allows it, otherwise by SMS while the poll is open. The poll, event and atcode are
 * written to the saved-instance bundle and read back before the view is rebuilt. findAndInitViews
 * binds the list right after inflation.
 */
package com.ralvirix.interactivo.polls;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.Utilities;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;

import org.parceler.Parcels;

public class ShowPoll2NormalFragment extends ShowPoll2Fragment {

	// Required empty public constructor
	public ShowPoll2NormalFragment() {}
	
	public ShowPoll2NormalFragment(Poll2 poll2, String event, String atcode){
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
			// Restoring first means onInitGSON and findAndInitViews see the saved poll, event and
			// atcode rather than the fields the no-argument constructor leaves unset.
			if ( savedInstanceState !=  null ) {
				mPoll2 = Parcels.unwrap(savedInstanceState.getParcelable("poll2"));
				mEvent = savedInstanceState.getString("event");
				mAtcode = savedInstanceState.getString("atcode");
			}
			onInitGSON();
			// SMS polls use their own layout; both layouts must hold the list and status views
			// looked up below.
			if(mSMSPoll)
				myView = inflater.inflate(R.layout.fragment_show_poll2_normal_sms, container, false);
			else
				myView = inflater.inflate(R.layout.fragment_show_poll2_normal, container, false);
			findAndInitViews(myView);
		} catch (Exception e) {
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError","ShowPollOptionsMainFragment",e);
		}
		return myView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The keys match the ones onCreateView reads back when savedInstanceState is not null.
		savedInstanceState.putParcelable("poll2", Parcels.wrap(mPoll2));
		savedInstanceState.putString("event", mEvent);
		savedInstanceState.putString("atcode", mAtcode);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void findAndInitViews(View v) {
		super.findAndInitViews(v);
		PollAnswer[] answers = mPoll2.answers;
		// With no answers the list is neither shown nor given an adapter, so rows cannot be
		// tapped.
		if(answers != null){
			Poll2NormalListAdapter pollAdapter;
			
			Log.d("poll2."+mQuestionId,"evento "+mEvent);
			pollAdapter = new Poll2NormalListAdapter(getActivity(),answers,mEvent,mResult,mQuestionId);
			
			ListView listView = (ListView) v.findViewById(R.id.poll2_list_container);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(pollAdapter);
			Utilities.setListViewHeightBasedOnChildren(listView);
			// position indexes this array directly because the adapter was built from the same
			// array.
			final PollAnswer[] finalAnswers = answers;
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
					Log.d("poll2","click position "+position);
					if(canVoteSocket()){
						View poll2Status = myView.findViewById(R.id.poll2_status);
						TextView poll2StatusText = (TextView) myView.findViewById(R.id.poll2_status_text);
						
						vote(position);
						
						// v here is the clicked row, shadowing the outer parameter, so only that
						// row is disabled and gets the user-selection icon.
						v.setEnabled(false);
						
						poll2Status.setVisibility(View.VISIBLE);
						poll2StatusText.setVisibility(View.VISIBLE);
						poll2StatusText.setText("Enviando...");
						ImageView imageView = (ImageView) v.findViewById(R.id.optionResult);
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageResource(R.drawable.poll2_user_selection);
						
					} else if(isOpen()){
						

						// An SMS vote needs both a non-empty recipient and a non-empty message;
						// otherwise the tap does nothing.
						if(finalAnswers[position].smsTo != null && finalAnswers[position].smsMessage != null && !finalAnswers[position].smsTo.isEmpty() && !finalAnswers[position].smsMessage.isEmpty()){
							voteSMS(finalAnswers[position]);
						}
					}
				}

			});
		}
	}
}

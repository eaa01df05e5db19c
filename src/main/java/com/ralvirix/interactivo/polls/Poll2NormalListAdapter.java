/*
 * Binds an array of poll answers to text-only rows inflated from poll2_normal_list_item, showing
 * the option text plus an event-dependent percentage and marker. When a row is inflated, its
 * marker visibility, percentage visibility and percentage colors are stored as the row's tag.
 * Every bind restores them before applying the sh_poll2, answered-response or final-response mode
 * chosen by mEvent; mResult picks the final marker.
 */
package com.ralvirix.interactivo.polls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;

/**
 * Simple adapter used to display a list of text options for
 * polls v2
 */
public class Poll2NormalListAdapter extends BaseAdapter{
	private Context mContext;
    /**
     * Read directly by getCount and getItem, so it must not be null.
     */
    PollAnswer[] mAnswers;
    /**
     * mQuestionId is passed to Poll2.checkIfPollAlreadyAnswered for each bound row, and mResult
     * matters only for "poll_final_response2".
     */
    String mEvent, mResult, mQuestionId;
	
    /**
     * Constructor
     * @param context current Context
     * @param mAnswers list of answers/options the poll has
     * @param mEvent current poll event
     * @param mResult result of the poll for the user
     * @param questionId the question ID of the current poll2
     */
	public Poll2NormalListAdapter(Context context, PollAnswer[] mAnswers, String mEvent, String mResult, String questionId) {
        mContext = context;
        this.mAnswers=mAnswers;
        this.mEvent = mEvent;
        this.mResult = mResult;
        this.mQuestionId = questionId;
        
    }
	
	@Override
	public int getCount() {
		return mAnswers.length;
	}

	@Override
	public Object getItem(int position) {
		return mAnswers[position];
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0; the position is the only identifier.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout answer = (LinearLayout) convertView;
        if (convertView == null){
            LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(mContext);
            answer = (LinearLayout)mInflater.inflate(R.layout.poll2_normal_list_item, parent, false);
            TextView pct = (TextView) answer.findViewById(R.id.txtPercentage);
            // Stores the fresh row's defaults in a fixed order: marker visibility, percentage
            // visibility, percentage colors. getView reads them back by index 0 to 2, so both
            // places must change together.
            answer.setTag(new Object[]{answer.findViewById(R.id.optionResult).getVisibility(), pct.getVisibility(), pct.getTextColors()});
        }
        
        // Out-of-range positions return the row unbound.
        if (mAnswers.length>position){
        	// Exceptions during binding are logged and the row is still returned.
        	try{
	            PollAnswer ans = mAnswers[position];
	            
	            TextView txtOption = (TextView) answer.findViewById(R.id.txtOption);
	            txtOption.setText(ans.text);
	            
	            TextView txtPercentage = (TextView) answer.findViewById(R.id.txtPercentage);
	            
	            // In sh_poll2 mode, the row whose position equals this value gets the selection
	            // marker.
	            int alreadyAnswer = Poll2.checkIfPollAlreadyAnswered(mQuestionId);
	            
	            Log.d("poll2","already answer "+alreadyAnswer);
	            Log.d("poll2","already position "+position);
	            
	            ImageView optionResult = (ImageView) answer.findViewById(R.id.optionResult);
	            
	            // Restores visibility and colors so a recycled row does not keep another answer's
	            // percentage or marker; the percentage text and marker drawable are overwritten
	            // only when made visible again.
	            Object[] defaults = (Object[]) answer.getTag();
	            optionResult.setVisibility((Integer) defaults[0]);
	            txtPercentage.setVisibility((Integer) defaults[1]);
	            txtPercentage.setTextColor((ColorStateList) defaults[2]);
	            
	            final boolean sh_poll2 = mEvent.equals("sh_poll2");
	            final boolean poll2_answered_response2 = mEvent.equals("poll_answered_response2");
	            final boolean poll2_final_response2 = mEvent.equals("poll_final_response2");
	            
	            // Answers with a non-empty smsTo are skipped for the user-selection marker in this
	            // and the answered branch.
	            if(sh_poll2 && (ans.smsTo == null || ans.smsTo.isEmpty())){
	            	if (alreadyAnswer == position) {
		            	optionResult.setVisibility(View.VISIBLE);
		            	optionResult.setImageResource(R.drawable.poll2_user_selection);
	            	}
	            } else if (poll2_answered_response2){
	            	// partial results are shown only if poll2_show_partial_results is enabled
	            	if(ans.percentage!=null && mContext.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
	            		txtPercentage.setVisibility(View.VISIBLE);
	            		txtPercentage.setText(String.valueOf(ans.percentage) + "%");
	            	}
	            	// The selection marker needs both the selected flag and an empty smsTo.
	            	if (ans.selected) {
	            		if(ans.smsTo == null || ans.smsTo.isEmpty()){
	            			optionResult.setVisibility(View.VISIBLE);
	            			optionResult.setImageResource(R.drawable.poll2_user_selection);
	            	        }
	            	}
            	} else if (poll2_final_response2){
	            	// When we have the final response we expect to see the option checked by the user
            		if (ans.percentage!=null) {
            			txtPercentage.setVisibility(View.VISIBLE);
            			txtPercentage.setText(String.valueOf(ans.percentage) + "%");
            		}
            		// A selected non-SMS option shows won, lost or plain selection according to
            		// mResult. Otherwise, an option flagged correct gets poll2_correcta, so the
            		// right answer is marked even when the user chose another one.
            		if (ans.selected && (ans.smsTo == null || ans.smsTo.isEmpty())) {
	            		optionResult.setVisibility(View.VISIBLE);
	            		if(mResult.equals("won")){
	                		optionResult.setImageResource(R.drawable.poll2_acierto);
	            			txtPercentage.setTextColor(mContext.getResources().getColor(R.color.poll2_text_option_correct));
	                	} else if(mResult.equals("loser")){
	                		optionResult.setImageResource(R.drawable.poll2_fallo);
	            			txtPercentage.setTextColor(mContext.getResources().getColor(R.color.poll2_text_option_fail));
	            		} else {
	            			optionResult.setImageResource(R.drawable.poll2_user_selection);
	            			txtPercentage.setTextColor(mContext.getResources().getColor(R.color.poll2_text_option_selected));
	            		}
            		} else if(ans.correct){
            			optionResult.setVisibility(View.VISIBLE);
	            		optionResult.setImageResource(R.drawable.poll2_correcta);
            			txtPercentage.setTextColor(mContext.getResources().getColor(R.color.poll2_text_option_correct));
	            	}
				}
            } catch (Exception ex) {
            	Log.e("Poll2ImageGridAdapter", "getView", ex);
            }
        }
        
        return answer;
	}
}

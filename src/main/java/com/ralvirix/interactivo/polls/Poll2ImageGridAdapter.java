/*
 * Binds an array of poll answers to grid cells inflated from poll2_image_list_item. Each cell gets
 * an image loaded through ImageHelper, the option text, and, depending on the event string, a
 * percentage and a marker icon. getView first resets a recycled cell through resetRow. It then
 * applies one of three modes chosen by mEvent: "sh_poll2", "poll_answered_response2" or
 * "poll_final_response2". In the final mode, mResult ("won" or "loser") picks the marker and the
 * percentage color.
 */
package com.ralvirix.interactivo.polls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Simple adapter used to display a list of images for
 * polls v2. Images are loaded with the image scale type EXACTLY.
 */
public class Poll2ImageGridAdapter extends BaseAdapter{
	private Context mContext;
    /**
     * One answer per cell; getCount and getItem read it directly, so it must not be null.
     */
    PollAnswer[] mAnswers;
    /**
     * mEvent selects the display mode in getView, mResult matters only in the final-response mode,
     * and mQuestionID is passed to Poll2.checkIfPollAlreadyAnswered for every bound cell.
     */
    String mEvent, mResult, mQuestionID;
    /**
     * Built once in the constructor and reused for every image request: exact scaling, cached on
     * disk but not in memory.
     */
    DisplayImageOptions displayImageOptions;
	
    /**
     * Constructor
     * @param context current Context
     * @param mAnswers list of answers/options the poll has
     * @param mEvent current poll event
     * @param mResult result of the poll for the user
     * @param questionID the question ID of the current poll2
     */
	public Poll2ImageGridAdapter(Context context, PollAnswer[] mAnswers, String mEvent,String mResult, String questionID) {
        mContext = context;
        this.mAnswers=mAnswers;
        this.mEvent = mEvent;
        this.mResult = mResult;
        this.mQuestionID = questionID;
        
        // used for ImageLoader setup
        this.displayImageOptions= new DisplayImageOptions.Builder()
        .imageScaleType(ImageScaleType.EXACTLY)
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .build();
        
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
		// Every row reports the same id 0, so only the position identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is and a new one is inflated only when none is given, so
		// every view touched below must be reset or overwritten for each position.
		LinearLayout answer = (LinearLayout) convertView;
        if (convertView == null){
            LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(mContext);
            answer = (LinearLayout)mInflater.inflate(R.layout.poll2_image_list_item, parent, false);
        }
        
        // A position at or past the array end returns the cell without binding it.
        if (mAnswers.length>position){
        	// Any exception while binding is logged, and the partly filled cell is still returned.
        	try{
	            PollAnswer ans = mAnswers[position];
	            
	            ImageView optionImage = (ImageView)answer.findViewById(R.id.optionImage);
	            setImageForAnswer(optionImage, ans);
	            
	            TextView txtOption = (TextView) answer.findViewById(R.id.txtOption);
	            txtOption.setText(ans.text);
	            
	            TextView txtPercentage = (TextView) answer.findViewById(R.id.txtPercentage);
	            // Restoring the defaults before the event branches keeps a recycled cell from
	            // showing another answer's percentage, color or marker.
	            resetRow(answer);
	            if(ans.percentage!=null) {
	            	// In the final-response event, the percentage is shown whenever the answer has
	            	// one.
	            	if (mEvent.equals("poll_final_response2")) {
	            		txtPercentage.setVisibility(View.VISIBLE);
	            		txtPercentage.setText(String.valueOf(ans.percentage) + "%");
	            	}
	            }
	            
	            // In the sh_poll2 branch, a returned value equal to this position marks the cell
	            // as the user's earlier choice.
	            int alreadyAnswer = Poll2.checkIfPollAlreadyAnswered(mQuestionID);
	            ImageView optionResult = (ImageView) answer.findViewById(R.id.optionResult);
	            
	            final boolean sh_poll2 = mEvent.equals("sh_poll2");
	            final boolean poll2_answered_response2 = mEvent.equals("poll_answered_response2");
	            final boolean poll2_final_response2 = mEvent.equals("poll_final_response2");
	            
	            // An answer with a non-empty smsTo never gets the user-selection, won or lost
	            // marker in any branch; only the correct-answer marker can still appear on it.
	            if(sh_poll2 && (ans.smsTo == null || ans.smsTo.isEmpty())){
	            	if (alreadyAnswer == position) {
		            	optionResult.setVisibility(View.VISIBLE);
		            	optionResult.setImageResource(R.drawable.poll2_user_selection);
	            	}
	            } else if (poll2_answered_response2){
	            	// Partial percentages appear only when the poll2_show_partial_results boolean
	            	// resource is true.
	            	if(ans.percentage!=null && mContext.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
	            		txtPercentage.setVisibility(View.VISIBLE);
	            		txtPercentage.setText(String.valueOf(ans.percentage) + "%");
	            	}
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
            		// Example: with mResult "won", the selected option shows poll2_acierto with
            		// the correct-color percentage, while an unselected option whose correct flag
            		// is true shows poll2_correcta. Any mResult other than "won" or "loser" gives
            		// the plain selection marker and the selected color.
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
	
	/**
	 * Captures the cell's starting percentage visibility and text colors, and the marker's
	 * visibility and drawable, on the first call for that cell, then reapplies them on every call.
	 * The first call comes right after inflation and before any branch changes these views, so the
	 * saved values are the layout's own.
	 */
	private void resetRow(LinearLayout answer) {
		TextView txtPercentage = (TextView) answer.findViewById(R.id.txtPercentage);
		ImageView optionResult = (ImageView) answer.findViewById(R.id.optionResult);
		// The defaults are stored as a keyed tag on txtPercentage, with that view's resource id as
		// the key, so they stay with the cell across recycling.
		Object[] defaults = (Object[]) txtPercentage.getTag(R.id.txtPercentage);
		if (defaults == null) {
			defaults = new Object[]{txtPercentage.getVisibility(), txtPercentage.getTextColors(),
					optionResult.getVisibility(), optionResult.getDrawable()};
			txtPercentage.setTag(R.id.txtPercentage, defaults);
		}
		txtPercentage.setVisibility((Integer) defaults[0]);
		txtPercentage.setTextColor((ColorStateList) defaults[1]);
		optionResult.setVisibility((Integer) defaults[2]);
		optionResult.setImageDrawable((Drawable) defaults[3]);
	}
	
	/**
	 * Builds the URL from basePath, filename, the first entry of formats and ext. For example,
	 * basePath "p/", filename "a", format "f" and ext "jpg" give "p/a.f.jpg". An empty formats
	 * array throws, and getView's catch logs it.
	 */
	private void setImageForAnswer(View v, PollAnswer ans) {
		if(ans.image!=null){
			// uses the first available image format
			String format = ans.image.formats[0];
	        String url = ans.image.basePath+ans.image.filename+"."+format+"."+ans.image.ext;
	        Log.d("setImageForAnswer", "url: "+url);
	    	ImageHelper.getImage(mContext, url, (ImageView)v, displayImageOptions);
		}
	}
	
}

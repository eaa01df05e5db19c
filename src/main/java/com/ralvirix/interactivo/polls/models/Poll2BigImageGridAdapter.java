/*
 * Supplies grid cells for image poll answers, one per entry of the answer array. Each cell gets an
 * image, a percentage and a result marker chosen from the event name, the result and the locally
 * recorded answer for the question. getView recycles rows, so each bind first restores the row's
 * freshly inflated defaults and only then applies the current answer's state. Images load through
 * ImageHelper with options that use only a disk cache.
 */
package com.ralvirix.interactivo.polls.models;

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

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Poll2BigImageGridAdapter extends BaseAdapter {

    private Context mContext;

    DisplayImageOptions displayImageOptions;

    PollAnswer[] mAnswers;
    String mEvent;
    String mResult;
    String mQuestionID;

    /**
     * The answer array, event, result and question id stay fixed for the adapter's life. getCount
     * and getItem read the array directly.
     */
    public Poll2BigImageGridAdapter(Context context, PollAnswer[] p, String event, String result, String question_id) {
        mContext = context;
        mAnswers = p;
        mEvent = event;
        mResult = result;
        mQuestionID = question_id;

        displayImageOptions = new DisplayImageOptions.Builder()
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout answerRow = (LinearLayout)convertView;
        if (answerRow == null) {
            answerRow = (LinearLayout)
                    LayoutInflater.from(this.mContext).inflate(R.layout.poll2_big_image_list_item, parent, false);
            TextView initialPercentage = (TextView)answerRow.findViewById(R.id.txtPercentage);
            View initialResult = answerRow.findViewById(R.id.optionResult);
            // The first inflation stores the row's default percentage visibility, marker
            // visibility and text colors in the tag, so later binds can undo changes left over
            // from another position.
            answerRow.setTag(new Object[]{initialPercentage.getVisibility(), initialResult.getVisibility(), initialPercentage.getTextColors()});
        }

        if (mAnswers.length > position) {
            try {
                PollAnswer answer = mAnswers[position];
                // Restoring these defaults before binding keeps a recycled row from showing a
                // marker or color set for a different answer.
                Object[] rowDefaults = (Object[])answerRow.getTag();
                TextView resetPercentage = (TextView)answerRow.findViewById(R.id.txtPercentage);
                resetPercentage.setVisibility((Integer)rowDefaults[0]);
                resetPercentage.setTextColor((ColorStateList)rowDefaults[2]);
                answerRow.findViewById(R.id.optionResult).setVisibility((Integer)rowDefaults[1]);
                ImageView image = (ImageView)answerRow.findViewById(R.id.optionImage);
                setImageForAnswer(image, answer);

                TextView percentage = (TextView)answerRow.findViewById(R.id.txtPercentage);
                if(answer.percentage != null && mEvent.equals("poll_final_response2")) {
                    percentage.setVisibility(View.VISIBLE);
                    percentage.setText(answer.percentage + "%");
                }

                // The recorded answer index for this question, or -2 when there is none; it is
                // compared with the position below.
                int poll_id = Poll2.checkIfPollAlreadyAnswered(mQuestionID);

                ImageView optionResult = (ImageView)answerRow.findViewById(R.id.optionResult);
                boolean isShPoll = mEvent.equals("sh_poll2");
                // For sh_poll2, a non-SMS answer shows only the marker, and only when the recorded
                // index equals this position. For example, a stored 2 marks the third cell and -2
                // marks none; binding stops here.
                if (isShPoll &&
                        (answer.smsTo == null || answer.smsTo.isEmpty())) {
                    if(poll_id == position) {
                        optionResult.setVisibility(View.VISIBLE);
                        optionResult.setImageResource(R.drawable.poll_select_answer);
                    }
                    return answerRow;
                }

                else {
                    // Answered event: percentages follow the poll2_show_partial_results resource.
                    // A selected non-SMS answer shows the plain selection marker, and a selected
                    // SMS answer shows none.
                    if (mEvent.equals("poll_answered_response2")) {
                        optionResult.setImageResource(R.drawable.poll_select_answer);

                        if (answer.percentage != null && mContext.getResources().getBoolean(R.bool.poll2_show_partial_results)) {
                            percentage.setVisibility(View.VISIBLE);
                            percentage.setText(answer.percentage + "%");
                        }

                        if (answer.selected) {
                            if (answer.smsTo != null && !answer.smsTo.isEmpty())
                                return answerRow;
                            else {
                                optionResult.setVisibility(View.VISIBLE);
                                optionResult.setImageResource(R.drawable.poll_select_answer);
                            }
                        }
                    }

                    else if (mEvent.equals("poll_final_response2")) {
                        // Final event: a percentage is shown whenever the answer has one.
                        optionResult.setImageResource(R.drawable.poll_select_answer);

                        if (answer.percentage != null) {
                            percentage.setVisibility(View.VISIBLE);
                            percentage.setText(answer.percentage + "%");
                        }

                        // A selected non-SMS answer takes the won, lost or neutral marker
                        // according to mResult. Any other answer shows the won marker only when it
                        // is correct, which includes a correct answer picked by SMS.
                        if (answer.selected && (answer.smsTo == null || answer.smsTo.isEmpty())) {
                            optionResult.setVisibility(View.VISIBLE);
                            if (mResult.equals("won")) {
                                optionResult.setImageResource(R.drawable.poll_select_answer_won);
                                percentage.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else if (mResult.equals("loser")) {
                                optionResult.setImageResource(R.drawable.poll_select_answer_lost);
                                percentage.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                optionResult.setImageResource(R.drawable.poll_select_answer);
                                percentage.setTextColor(mContext.getResources().getColor(R.color.gray_medium));
                            }
                        } else {
                            if (answer.correct) {
                                optionResult.setVisibility(View.VISIBLE);
                                optionResult.setImageResource(R.drawable.poll_select_answer_won);
                                percentage.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                }

            } catch(Exception e) {
                // Any failure while binding is logged, and the partly bound row is still returned.
                Log.e("Poll2ImageGridAdapter", "getView", e);
            }
        }

        return answerRow;
    }

    /**
     * The URL is basePath + filename + "." + first listed format + "." + ext; for example, "img/",
     * "a", "large" and "jpg" give "img/a.large.jpg". An answer without an image is not loaded.
     */
    private void setImageForAnswer(View view, PollAnswer answer) {
        Atcode.Base image = answer.image;
        if(image != null) {
            String format = image.formats[0];

            String url = image.basePath +
                    image.filename + "." +
                    format + "." +
                    image.ext;

            Log.d("setImageForAnswer", "url: " + url);
            ImageHelper.getImage(mContext, url, (ImageView)view, displayImageOptions);
        }
    }
}

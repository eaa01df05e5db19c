/*
 * Adapts a list of poll answers to data-bound big-image rows. Each row's view model receives the
 * answer plus the adapter's event and response strings. A tap on a row reports its position to the
 * CallbackAnswer set on the adapter. View models are created once per holder and refreshed through
 * setModel when the holder is recycled.
 */
package com.ralvirix.generica.timeline.polls;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.generica.databinding.PollBigImagesListItemBinding;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollBigImagesViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

import java.util.ArrayList;

public class AnswerBigImagesAdapter extends RecyclerView.Adapter<AnswerBigImagesAdapter.PollsViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    CallbackAnswer callbackAnswer;

    /**
     * Replaces the list read by later binds and getItemCount.
     */
    public void setAnswers(ArrayList<PollAnswer> answers) {
        this.answers = answers;
    }

    public void setCallbackAnswer(CallbackAnswer callbackAnswer) {
        this.callbackAnswer = callbackAnswer;
    }


    public class PollsViewHolder extends RecyclerView.ViewHolder {

        PollBigImagesListItemBinding binding;
        private String event;
        private String response;

        public PollsViewHolder(PollBigImagesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The first bind creates the view model. Later binds of a recycled holder reuse it through
         * setModel, so the context argument matters only on first creation.
         */
        void bindRepository(PollAnswer item,String event, String response, Context context) {

            if (binding.getViewModel() == null) {
                binding.setViewModel(new PollBigImagesViewModel(item, event,response,context));
            } else {
                binding.getViewModel().setModel(item,event,response);
            }
        }
    }

    private ArrayList<PollAnswer> answers;
    private String event;
    private String response;

    /**
     * Leaves event and response null; they are passed as null to every view model.
     */
    public AnswerBigImagesAdapter(ArrayList<PollAnswer> answers) {
        this.answers = answers;
    }

    public AnswerBigImagesAdapter(ArrayList<PollAnswer> answers, String event, String response) {
        this.answers = answers;
        this.event = event;
        this.response = response;
    }

    @Override
    public PollsViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        PollBigImagesListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.poll_big_images_list_item, parent, false);
        return new PollsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final PollsViewHolder holder, final int position) {

        // The row view's own context is handed to the view model on first creation.
        holder.bindRepository(answers.get(position),event,response,holder.binding.getRoot().getContext());

        // The listener is replaced on every bind. It reports the position this row had when it was
        // bound.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackAnswer != null) {
                    callbackAnswer.onVote(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The answers list must be non-null, or counting fails.
        return answers.size();
    }
}

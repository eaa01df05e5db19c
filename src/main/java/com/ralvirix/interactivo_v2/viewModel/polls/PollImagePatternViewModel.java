/*
 * Drives an image-pattern poll answered by tapping a picture. Tap coordinates and the displayed
 * image size go to PollImagePatternHelper, which finds the answer under the touch; the view model
 * then previews that answer's image and text and shows the accept control. Accepting passes the
 * chosen index to the PollImagePatternListener, and cancelling restores the poll's own image.
 * setValues clears the selection and reloads the answer images through a new helper, and hides the
 * progress view when loading ends either way. On success it shows the image of an answer already
 * marked selected.
 */
package com.ralvirix.interactivo_v2.viewModel.polls;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;
import com.ralvirix.interactivo_v2.viewModel.polls.utilities.PollImagePatternHelper;

import java.util.ArrayList;

public class PollImagePatternViewModel {
    Context context;
    /**
     * -1 means nothing is chosen; setValues and cancel reset it, and onVote receives -1 if accept
     * is pressed before a successful tap.
     */
    private int answerSelectedIndex = -1;
    public ObservableField<String> text;
    public ObservableField<String> imageUrl;
    public ObservableInt showAcceptSelection;
    public ObservableInt showProgress;
    Poll2 poll2;

    private PollImagePatternHelper pollImagePatternHelper;

    public interface PollImagePatternListener {
        void onVote(int answerId);
    }

    PollImagePatternListener listener;



    /**
     * The context must be an Activity, because the helper is built with a cast. The poll's image
     * must be non-null, because its "small" URL is read right away.
     */
    public PollImagePatternViewModel(Poll2 poll2, Context context) {

        this.context = context;
        text = new ObservableField<>("");
        showAcceptSelection = new ObservableInt(View.GONE);
        showProgress = new ObservableInt(View.VISIBLE);
        pollImagePatternHelper = new PollImagePatternHelper((Activity) context, poll2);
        imageUrl = new ObservableField<>(poll2.image.getURL("small"));
        setValues(poll2, context);
    }

    public void setValues(Poll2 poll2, Context context) {

        this.poll2 = poll2;
        answerSelectedIndex = -1;
        showAcceptSelection.set(View.GONE);
        showProgress.set(View.VISIBLE);
        imageUrl.set(poll2.image.getURL("small"));

        loadImagesAnswers();
    }

    /**
     * The result comes through the callback. Success shows the accept control, the answer's text
     * and small image, and stores its index; failure leaves the current state unchanged.
     */
    public void getAnswerSelected(float X, float Y, int showedImageWidth, int showedImageHeight ) {
        pollImagePatternHelper.getAnswerSelected(X,Y,showedImageWidth, showedImageHeight, new PollImagePatternHelper.CalculateAnswer() {
            @Override
            public void onAnswerCalculated(PollAnswer answer, int index, final Bitmap bitmap) {
                showAcceptSelection.set(View.VISIBLE);
                text.set(answer.text);
                imageUrl.set(answer.image.getURL("small"));
                answerSelectedIndex = index;

            }

            @Override
            public void onAnswerFailed() {
            }
        });

    }

    private void loadImagesAnswers() {

        // A new helper is built for the current poll2 on each load, so taps are resolved against
        // the answers of the poll set last.
        pollImagePatternHelper = new PollImagePatternHelper((Activity) context, poll2);
        pollImagePatternHelper.loadImages(new PollImagePatternHelper.FinishedLoading() {
            @Override
            public void onFinishLoadingOk() {
                Log.d("ImagePattern","LoadOK: "+poll2.id);
                showProgress.set(View.GONE);
                selectImageAnswere(poll2);
            }

            @Override
            public void onFinishLoadingError() {
                Log.d("ImagePattern","LoadFailure: "+poll2.id);
                showProgress.set(View.GONE);
            }
        });
    }


    /**
     * Uses the first answer marked selected and stops there even if that answer has no image
     * formats, in which case the displayed image is left as it was.
     */
    private void selectImageAnswere(Poll2 poll2){

        ArrayList<PollAnswer> answers = poll2.answers;


        if(answers != null ){
            for ( int i = 0 ; i < answers.size() ; i++){
                if(answers.get(i).selected){
                    Atcode.Base baseImg = answers.get(i).image;
                    if(baseImg != null && baseImg.formats != null && baseImg.formats.length > 0){
                        String url = baseImg.getURL("small");
                        imageUrl.set(url);
                    }

                    break;
                }
            }
        }


    }

    /**
     * Does nothing without a listener. The value passed is the helper's answer index, not a field
     * read from the answer.
     */
    public void onSelectionAnswerOK(View view) {
        if(listener != null) {
            listener.onVote(answerSelectedIndex);
        }
    }

    /**
     * Restores the poll's own small image and hides the accept control, so the next tap starts
     * from a clean state.
     */
    public void onSelectionAnswerCancel(View view) {
        answerSelectedIndex = -1;
        imageUrl.set(poll2.image.getURL("small"));
        showAcceptSelection.set(View.GONE);
    }

    public void setListener(PollImagePatternListener listener) {
        this.listener = listener;
    }
}

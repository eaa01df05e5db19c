/*
 * Shows a poll question as one image and lets the user vote by tapping a region of it. Each resume
 * rebinds the views, shows a loading indicator and has a fresh PollImagePatternHelper load its
 * images. Until that load succeeds, taps only show a wait message. Once loaded, a released tap's
 * coordinates and the view size go to the helper, which resolves an answer; that answer is stored
 * in mAnswer and selectAnswer and shown in a confirm panel. OK sends the vote over the socket, or
 * by SMS while the poll is open, and Cancel rebinds the views to hide the panel.
 */
package com.ralvirix.interactivo.polls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;
import com.ralvirix.interactivo.utilities.PollImagePatternHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.parceler.Parcels;

public class ShowPoll2ImagePattern extends ShowPoll2Fragment {
	View loading ;
	PollAnswer mAnswer;
	Context mContext;
	RelativeLayout mAccepSelectionRL;
	Button mSelectionOK, mSelectionCancel;
	TextView mSelectedText;
	PollImagePatternHelper mPollImagePatternHelper;
	/**
	 * Set only when the helper reports a successful load. Until then taps show a toast instead of
	 * resolving an answer, which also keeps the touch handler from using mPollImagePatternHelper
	 * before loadImagesAnswers has created it.
	 */
	boolean mImagesLoaded = false;
	/**
	 * Index of the answer last resolved by a tap, passed to vote when OK is pressed; stays -1
	 * until a tap succeeds.
	 */
	int selectAnswer = -1;

	// Required empty public constructor
	public ShowPoll2ImagePattern() {}
	
	/**
	 * Only the poll goes into the arguments bundle, wrapped with Parceler under the key "poll2";
	 * event and atcode are set straight on inherited fields.
	 */
	public ShowPoll2ImagePattern(Poll2 poll2, String event, String atcode){
		Bundle args = new Bundle();
		args.putParcelable("poll2", Parcels.wrap(poll2));
		setArguments(args);
		mEvent = event;
		mAtcode = atcode;
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		try {
			onInitGSON();
			// Both branches inflate the same layout, so the SMS flag does not change the view
			// here; views and buttons are bound later, in onResume.
			if(mSMSPoll)
				myView = inflater.inflate(R.layout.fragment_show_poll2_image_pattern, container, false);
			else
				myView = inflater.inflate(R.layout.fragment_show_poll2_image_pattern, container, false);
			final ImageView pollQuestionImage = (ImageView) myView.findViewById(R.id.pollImageQuestion);
			// Only logs the image's on-screen top-left corner; the answer itself is chosen in the
			// touch listener below.
			pollQuestionImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int[] location = new int[2];
					// location[0] = x, location[1] = y on screen
                    v.getLocationOnScreen(location);
					Log.d("imagePattern", "onClick: " + location[0] + " " + location[1]);
				}
			});


			pollQuestionImage.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							break;
						// Only the release of a touch selects an answer; getX and getY are
						// relative to the image view, not the screen.
						case MotionEvent.ACTION_UP:
							Log.d("imagePattern", "onTouch: " + event.getX() + " " + event.getY());

							if (canVoteSocket()) {
								// The break leaves the switch, so nothing is resolved and the
								// method still returns false.
								if(!mImagesLoaded) {
									Toast.makeText(getActivity(), "Por favor espere. Cargando ...", Toast.LENGTH_LONG).show();
									break;
								}
								// The tap point is sent with the view's current width and height
								// so the helper can relate view coordinates to its loaded images;
								// the result arrives through the callback.
								mPollImagePatternHelper.getAnswerSelected(event.getX(), event.getY(), pollQuestionImage.getWidth(), pollQuestionImage.getHeight(), new PollImagePatternHelper.CalculateAnswer() {

									@Override
									public void onAnswerCalculated(PollAnswer answer, int index, Bitmap bmp) {
										// mAnswer and selectAnswer are what OK later sends; the
										// panel shows the answer text and the question image is
										// replaced by the answer's own image.
										mAnswer = answer;
										mAccepSelectionRL.setVisibility(View.VISIBLE);
										mSelectedText.setText(answer.text);
										putAnsweredImage(pollQuestionImage);
										selectAnswer = index;
									}

									// A tap that resolves to no answer leaves the panel and the
									// previous selection unchanged.
									@Override
									public void onAnswerFailed() {

									}
								});
							}
							break;
						case MotionEvent.ACTION_CANCEL:
						default:
							break;
					}
					// Returning false does not consume the event, so the view's own touch
					// handling, and with it the click listener above, still runs.
					return false;
				}
			});

		} catch (Exception e) {
			// Any failure while building the view falls back to the error layout; onResume checks
			// for this case.
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError","ShowPollOptionsMainFragment",e);
		}
		return myView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	protected void findAndInitViews(final View v) {
		super.findAndInitViews(v);
		// Runs on every resume and again on Cancel, so each time it re-finds the views, hides the
		// confirm panel and re-attaches both button listeners.
		mAccepSelectionRL = (RelativeLayout) v.findViewById(R.id.acceptSelection);
		mAccepSelectionRL.setVisibility(View.GONE);
		mSelectionOK = (Button) v.findViewById(R.id.selectionOK);
		mSelectionCancel = (Button) v.findViewById(R.id.selectionCancel);
		mSelectedText = (TextView) v.findViewById(R.id.pollSelection);
		loading = v.findViewById(R.id.loading);

		mSelectionCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				// Rebinding hides the panel; mAnswer and selectAnswer keep their last values until
				// the next resolved tap.
				findAndInitViews(v);
			}
		});


		mSelectionOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				// The panel becomes visible only after a tap resolved an answer, so mAnswer is set
				// whenever OK can be pressed.
				Atcode.Base image = mAnswer.image;
				if (image != null && image.formats != null && image.formats.length > 0) {
					String url = image.getURL("small");
					// Loads the "small" format asynchronously and puts it in the question image
					// once the download completes.
					ImageHelper.getImage(mActivity, url, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							ImageView pollQuestionImage = (ImageView) v.findViewById(R.id.pollImageQuestion);
							pollQuestionImage.setImageBitmap(loadedImage);
							pollQuestionImage.setVisibility(View.VISIBLE);
						}
					});
					Log.d("poll2.image", "loading image " + url);
				}
				mAccepSelectionRL.setVisibility(View.GONE);

				// A socket vote is tried first; SMS is used only when the socket path is not
				// available and the poll is still open.
				if (canVoteSocket()) {
					View poll2Status = myView.findViewById(R.id.poll2_status);
					TextView poll2StatusText = (TextView) myView.findViewById(R.id.poll2_status_text);

					vote(selectAnswer);

					// v is the view passed to findAndInitViews, not the OK button, which is the
					// parameter named button.
					v.setEnabled(false);
					poll2Status.setVisibility(View.VISIBLE);
					poll2StatusText.setVisibility(View.VISIBLE);
					poll2StatusText.setText("Enviando...");
				} else if (isOpen()) {

					// An SMS is sent only when the answer has both a non-empty recipient and a
					// non-empty message.
					if (mAnswer.smsTo != null && mAnswer.smsMessage != null &&
							!mAnswer.smsTo.isEmpty() && !mAnswer.smsMessage.isEmpty()) {
						voteSMS(mAnswer);
					}
				}
			}
		});
	}


	/**
	 * Loads the "small" format of mAnswer's image and shows it in the given view when loading
	 * completes; if the answer has no image formats the view is left as is.
	 */
	private void putAnsweredImage(final ImageView pollQuestionImage) {
		Atcode.Base image = mAnswer.image;
		if (image != null && image.formats != null && image.formats.length > 0) {
			final String url = image.getURL("small");
			ImageHelper.getImage(mActivity, url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					pollQuestionImage.setImageBitmap(loadedImage);
					pollQuestionImage.setVisibility(View.VISIBLE);
				}
			});

			Log.d("poll2.image", "loading image " + url);
		}
	}


	/**
	 * Shows the image of the first answer the poll marks as selected, so an earlier choice is
	 * shown again. The loop stops at that answer even if it has no image. Nothing happens when
	 * answers is null or none is selected.
	 */
	private void selectImageAnswere() {
		PollAnswer[] answers = mPoll2.answers;
		if(answers != null){

			Log.d("poll2."+mQuestionId,"evento "+ mEvent);
			for (int i = 0; i < answers.length; i++) {
				if(answers[i].selected){
					Atcode.Base image = answers[i].image;
					if(image != null && image.formats != null && image.formats.length > 0){
						String url = image.getURL("small");
						ImageHelper.getImage(mActivity,url, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								ImageView pollQuestionImage = (ImageView) myView.findViewById(R.id.pollImageQuestion);
								pollQuestionImage.setImageBitmap(loadedImage);
								pollQuestionImage.setVisibility(View.VISIBLE);
							}
						});
						Log.d("poll2.image","loading image "+url);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The error layout has no poll views to bind.
		if (myView.findViewById(R.id.acceptSelection) == null)
			return;

		Log.d("ImagePattern", "onResume: " + mPoll2.id);

		// Binding must come before loading because both load callbacks hide the loading view found
		// here.
		findAndInitViews(myView);

		loading.setVisibility(View.VISIBLE);

		loadImagesAnswers(myView);

	}


	@Override
	public void onPause() {
		super.onPause();
		Log.d("ImagePattern", "onPause: " + (mPoll2 != null ? mPoll2.id : null));

	}

	private void loadImagesAnswers(View v) {

		// Cleared first so taps are refused while the new load runs; a new helper replaces any
		// earlier one on every call.
		mImagesLoaded = false;
		mPollImagePatternHelper = new PollImagePatternHelper(getActivity(), mPoll2);

		mPollImagePatternHelper.loadImages(new PollImagePatternHelper.FinishedLoading() {
			@Override
			public void onFinishLoadingOk() {
				Log.d("ImagePattern", "LoadOK: "  + mPoll2.id);
				loading.setVisibility(View.GONE);
				mImagesLoaded = true;

				// The saved selection is shown only after a successful load, after the flag is
				// set.
				selectImageAnswere();
			}

			@Override
			public void onFinishLoadingError() {
				Log.d("ImagePattern", "LoadFailure: " + mPoll2.id);
				// The flag stays false, so every tap keeps showing the wait toast until a later
				// resume loads successfully.
				loading.setVisibility(View.GONE);
			}
		});
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}

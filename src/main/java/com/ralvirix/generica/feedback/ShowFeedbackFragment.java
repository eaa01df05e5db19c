/*
 * Shows a question with a text box and sends the typed answer, tagged with an atcode, to the
 * server's userFeedback call. newInstance stores the question and atcode in the fragment
 * arguments, and onCreateView inflates the layout and calls findAndInitViews, which reads those
 * arguments and wires the buttons. Sending shows a progress dialog, and the outcome slides a
 * success or error bar into view and hides it again 2000 ms later. If building the view throws, an
 * error layout is shown instead.
 */
package com.ralvirix.generica.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.FeedbackPost;
import com.ralvirix.generica.R;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowFeedbackFragment extends Fragment {

	private EditText mEditText;
	private TextView mTextView;
	private View myView;
	private String mAtcode;
	
	private String mQuestion;
	protected JSONObject mFragmentJSONArgs;
	protected Context context;

	/**
	 * The values go into a Bundle under the keys question and atcode, which findAndInitViews reads
	 * back; setArguments keeps them when the fragment is recreated.
	 */
	public static ShowFeedbackFragment newInstance(String atcode,
			String question) {
		ShowFeedbackFragment f = new ShowFeedbackFragment();

		Bundle args = new Bundle();

		args.putString("question", question);
		args.putString("atcode", atcode);

		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View resultView;
		// Any exception from inflating or wiring the views is logged and replaced by the
		// fragment_show_error layout, so the fragment still returns a view.
		try {
			myView = inflater.inflate(R.layout.fragment_show_feedback,
					container, false);
			findAndInitViews(myView);
			resultView = myView;
		} catch (Exception e) {
			resultView = inflater.inflate(R.layout.fragment_show_error, container,
					false);
			Log.e("CreateViewError", "ShowFeedbackFragment", e);
		}
		return resultView;
	}

	protected void findAndInitViews(View v) {

		context = getActivity();
		Bundle args = getArguments();
		mQuestion = args.getString("question");

		mEditText = (EditText) v.findViewById(R.id.txtFeedback);
		mTextView = (TextView) v.findViewById(R.id.txtQuestion);

		if (args != null) {
			mTextView.setText(mQuestion);
		}

		mAtcode = args.getString("atcode");
		
		View btnClearFeedback = v.findViewById(R.id.btn_clear_feedback);
		btnClearFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});

		final Button btn = (Button) v.findViewById(R.id.btnSendFeeback);
		
		// The done image has no logic of its own; it triggers the send button's listener through
		// performClick.
		ImageView btnSend = (ImageView) v.findViewById(R.id.btn_done);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn.performClick();
			}
		});
		
		Utilities.replaceColor(this.getActivity(), mAtcode, btn, "#ff");

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String feedback = mEditText.getText().toString();

				// Empty text sends nothing and shows no dialog, but whitespace-only text is not
				// empty and is sent.
				if (!feedback.equals("")) {
					// The dialog is not indeterminate and is cancelable, so the user can dismiss
					// it while the request runs.
					final ProgressDialog dialog = ProgressDialog.show(
							ShowFeedbackFragment.this.getActivity(), "",
							ShowFeedbackFragment.this
									.getString(R.string.feedback_sending),
							false, true);

					@SuppressWarnings("unused")
					String question = mTextView.getText().toString();

					FeedbackPost post = new FeedbackPost();
					post.msg = feedback;
					// The question sent comes from the arguments, not from the TextView's text.
					post.question = mQuestion;

					try {

						// The request's result arrives through the Callback. The catch below
						// handles only exceptions thrown while issuing the call, and shows the
						// same error bar as failure.
						IamatServerApi.getInstance().service.userFeedback(
								mAtcode, post, new Callback<Response>() {

									@Override
									public void success(Response json,
											Response response) {   
										dialog.dismiss();
										// The input is cleared only on success, so after a failure
										// the typed text stays in place.
										mEditText.setText("");
										Animation slideUp = AnimationUtils
												.loadAnimation(
														myView.getContext(),
														R.anim.slide_up_feedback_notification_bar);
										// The bar is shown with a slide-up animation, and a
										// Handler on the current thread hides it with a slide-down
										// after 2000 ms.
										final View sentSuccess = myView
												.findViewById(R.id.feedback_sent_success);
										sentSuccess.setVisibility(View.VISIBLE);
										sentSuccess.setAnimation(slideUp);
										// hide the notification bar again after two seconds
										Handler hnd = new Handler();
										hnd.postDelayed(new Runnable() {
											@Override
											public void run() {
												Animation slideDown = AnimationUtils
														.loadAnimation(
																sentSuccess.getContext(),
																R.anim.slide_down_feedback_notification_bar);
												sentSuccess
														.setAnimation(slideDown);
												sentSuccess
														.setVisibility(View.GONE);
											}
										}, 2000);
									}

									@Override
									public void failure(RetrofitError error) {
										Log.e("userFeedback",
												error.getMessage(), error);
										// The failure path leaves the typed text in place and runs
										// the same show-then-hide sequence on the error bar.
										dialog.dismiss();

										Animation slideUp = AnimationUtils
												.loadAnimation(
														myView.getContext(),
														R.anim.slide_up_feedback_notification_bar);
										final View sentError = myView
												.findViewById(R.id.feedback_sent_error);
										sentError
												.setVisibility(View.VISIBLE);
										sentError.setAnimation(slideUp);
										Handler hnd = new Handler();
										hnd.postDelayed(new Runnable() {
											@Override
											public void run() {
												Animation slideDown = AnimationUtils
														.loadAnimation(
																sentError.getContext(),
																R.anim.slide_down_feedback_notification_bar);
												sentError
														.setAnimation(slideDown);
												sentError
														.setVisibility(View.GONE);

											}
										}, 2000);
									}
								});

					} catch (Exception ex) {
						Log.e("ShowFeedbackFragment", "sendUserMsg", ex);
						dialog.dismiss();
						// Here the animation context is the activity rather than myView's context.
						Animation slideUp = AnimationUtils.loadAnimation(
								getActivity(),
								R.anim.slide_up_feedback_notification_bar);
						final View sentError = myView
								.findViewById(R.id.feedback_sent_error);
						sentError.setVisibility(View.VISIBLE);
						sentError.setAnimation(slideUp);
						Handler hnd = new Handler();
						hnd.postDelayed(new Runnable() {
							@Override
							public void run() {
								Animation slideDown = AnimationUtils
										.loadAnimation(
												sentError.getContext(),
												R.anim.slide_down_feedback_notification_bar);
								sentError.setAnimation(slideDown);
								sentError.setVisibility(View.GONE);
							}
						}, 2000);
					}
				}
			}
		});
	}
}

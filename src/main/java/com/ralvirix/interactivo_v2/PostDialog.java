/*
 * Shows a titled dialog with a left icon, a text field filled with the given text, and an image
 * loaded from the data url with Glide when that url is not null. Send passes the edited text and
 * the same data string to the PostDialogCallBack and then closes the dialog. Cancel closes it
 * without calling back.
 */
package com.ralvirix.interactivo_v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PostDialog extends Dialog {
	private EditText mEditText;
	private String mText2Post;
	private String mTitle;
	private PostDialogCallBack mPostDialogCallback;
	private String mData;
	private int mIcon;
	private ImageView mImage;
	private Context mContext;

	public PostDialog(Context context, String title, String text2post, String data, int icon, PostDialogCallBack pdc) {
		super(context);
		mText2Post = text2post;
		mTitle = title;
		mPostDialogCallback = pdc;
		mData = data;
		mIcon = icon;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// Window features must be requested before setContentView, and the icon set later needs
		// FEATURE_LEFT_ICON requested here.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.post_dialog);
		// Full width and wrap-content height, applied once the content view exists.
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setTitle(mTitle);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, mIcon);
		mEditText = (EditText) this.findViewById(R.id.post_edit_text);
		Button mSend = (Button) this.findViewById(R.id.send_post);
		Button mCancel = (Button) this.findViewById(R.id.cancel_post);
		mImage = (ImageView) this.findViewById(R.id.post_image);
		// Same value as mData, so onFinishEditDialog gets null as mediaId when there is no image.
		final String mediaId = mData;
		if (mData != null) {
            Glide.with(mContext).load(mData).into(mImage);
			mImage.setVisibility(View.VISIBLE);
		} else {
			mImage.setVisibility(View.GONE);
		}

		mEditText.setText(mText2Post);
		mSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The callback is called with no null check, so pdc must not be null.
				mPostDialogCallback.onFinishEditDialog(mEditText.getText().toString(),mediaId);
				PostDialog.this.dismiss();
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PostDialog.this.dismiss();
			}
		});
		super.onCreate(arg0);
	}

	public interface PostDialogCallBack {
		void onFinishEditDialog(String string, String mediaId);
	}
}

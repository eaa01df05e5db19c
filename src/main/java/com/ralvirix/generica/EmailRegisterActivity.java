/*
 * Signs a user up by email and requires a profile picture or video first. Tapping the thumbnail
 * checks camera permission and opens a dialog for the gallery, a photo or a video.
 * onActivityResult shows the chosen file and uploads it to S3; a COMPLETED transfer stores its
 * public URL in mImageUrlInAmazon. The register button needs that URL, validates the name and
 * passwords, and signs up through ParseHelper, then through IamatController. On success
 * MainActivity opens with the incoming intent's data and extras, and this task affinity is
 * finished.
 */
package com.ralvirix.generica;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.ralvirix.camera.CameraActivity;
import com.ralvirix.camera.model.FileUpload;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.ParseCredentials;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.controller.S3Util;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.social.ParseHelper;
import com.ralvirix.social.UserParse;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EmailRegisterActivity extends Activity {

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them. MY_REQUEST_CODE
	 * is the runtime permission request code checked in onRequestPermissionsResult.
	 */
	private static final int IMAGE_CAPTURE = 102;
	private static final int OPEN_MEDIA = 103;
	public static final int MY_REQUEST_CODE = 12345;

	Button registerUserTV;
	ProgressBar mProgressBar;

	/**
	 * Set only by the gallery branch of onActivityResult.
	 */
	private Uri fileUri;

	ImageView imageThumbnail;
	FileUpload fileUpload;

	private TransferUtility transferUtility;
	/**
	 * Used both as the upload target and inside the public URL built on COMPLETED, so the two
	 * always agree.
	 */
	String mBucketName="apps-uploads";

	/**
	 * Read once in onCreate; used as the S3 key prefix and passed to MainActivity as "atcodename".
	 */
	String atcode;

	/**
	 * Returns "" when the intent has no extras, but Bundle.getString gives null when extras exist
	 * without "atcode", so callers may receive either.
	 */
	public String getAtcodeFromIntent() {
		Bundle extras = getIntent().getExtras();
		String atcode = "";

		if (extras!=null) {
			atcode = extras.getString("atcode");
		}
		return atcode;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		Log.d("MainActivity", "attach");
		// Wrapping the base context lets the Calligraphy library apply its fonts to views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_signup);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		atcode = getAtcodeFromIntent();

		imageThumbnail = (ImageView) findViewById(R.id.takePicture);

		// The label forwards its click to the thumbnail so both go through the same permission
		// check.
		findViewById(R.id.takePicture_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageThumbnail.performClick();
			}
		});

		imageThumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int permisoCamera = ContextCompat.checkSelfPermission(EmailRegisterActivity.this,
						Manifest.permission.CAMERA);

				// Only CAMERA is checked here; if it is already granted the dialog opens at once,
				// otherwise it opens from onRequestPermissionsResult.
				if (permisoCamera != PackageManager.PERMISSION_GRANTED ) {
					ActivityCompat.requestPermissions(EmailRegisterActivity.this,
							new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
							MY_REQUEST_CODE);
				} else {
					openPopupUploadFile();
				}
			}
		});

		registerUserTV = (Button) findViewById(R.id.btn_subscribe);

		mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
		mProgressBar.setVisibility(View.GONE);
		registerUserTV.setVisibility(View.VISIBLE);

		registerUserTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// mImageUrlInAmazon is set only when an upload reaches COMPLETED, so registration
				// is refused until the picture is stored.
				if (mImageUrlInAmazon == null) {
					Toast.makeText(EmailRegisterActivity.this,
							getString(R.string.no_image_profile),Toast.LENGTH_LONG).show();
					return;
				}

				final EditText editEmail = (EditText) findViewById(R.id.editMail);
				EditText editPassword = (EditText) findViewById(R.id.editPassword);
				EditText editPasswordAgain= (EditText) findViewById(R.id.editPasswordAgain);
				EditText editName = (EditText) findViewById(R.id.editName);
				final String nameStr = editName.getText().toString();

				final String passwordStr = editPassword.getText().toString();
				String passwordAgainStr = editPasswordAgain.getText().toString();

				// Checks run in order: name, then match, then length. For example, matching
				// passwords "abc12" pass the match check and fail the minimum of 6 characters.
				if (editName.getText().toString().length()<1) {
					Toast.makeText(EmailRegisterActivity.this,
							getString(R.string.no_name),Toast.LENGTH_LONG).show();
					return;
				}

				if (!passwordStr.equals(passwordAgainStr)){
					Toast.makeText(EmailRegisterActivity.this,
							getString(R.string.password_dont_match),Toast.LENGTH_LONG).show();
					return;
				}

				if (passwordStr.length()<6){
					Toast.makeText(EmailRegisterActivity.this,
							getString(R.string.password_too_short),Toast.LENGTH_LONG).show();
					return;
				}

				Log.d("photourl", "photo = " + mImageUrlInAmazon);
				// Parse receives the uploaded file's public URL as the user's picture; the
				// callback chain below only runs after Parse replies.
				ParseHelper.signUp(editName.getText().toString(),
						passwordStr,
						editEmail.getText().toString(),
						mImageUrlInAmazon,
						new ParseHelper.ParseUserCallback() {

							@Override
							public void onFinishRequest(UserParse user) {
								Log.d("photourl", "photo = " + mImageUrlInAmazon);
								// The name comes from the form, but email and id come from the
								// Parse user returned, so the app backend registers what Parse
								// accepted.
								final ParseCredentials parseCredentials = new ParseCredentials(
										nameStr,
										mImageUrlInAmazon,
										user.email,
										user.id);
								IamatApplication.sendEvent("login","register");
								IamatController.registerUser(
										EmailRegisterActivity.this,
										parseCredentials,
										new Iamat.RegisterUserCallback() {
											@Override
											public void OnRegisterUser(IamatUser iamatUser) {
												// Uses the atcode field read in onCreate; the
												// parameter becomes the "atcodename" extra.
												openMainActivity(atcode);
											}

											@Override
											public void OnError(RetrofitError error) {
												Toast.makeText(EmailRegisterActivity.this, getString(R.string.signup_problems), Toast.LENGTH_LONG).show();
											}
										});
							}

							@Override
							public void onFailureRequest(int errorCode, String message) {
								Toast.makeText(EmailRegisterActivity.this,message,Toast.LENGTH_LONG).show();
								Log.d("parse","onFailureRequest " + message);
							}

							@Override
							public void onCancel() {
								Log.d("parse","onCancel");
							}
						});
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {

			case MY_REQUEST_CODE: {
				// Only the first result is tested, which is CAMERA because it comes first in the
				// requested array.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openPopupUploadFile();
				} else {
					Toast.makeText(this, R.string.no_tiene_permisos, Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}

	protected void openMainActivity(final String atcodename) {

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("atcodename", atcodename);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Forward the incoming intent's data and extras to the main activity
		Intent intentIncoming = getIntent();
		Uri data = intentIncoming.getData();
		Log.d("notification","splashactivity uri " + data);
		// Copies every incoming extra, so "atcode" from the launcher travels along with
		// "atcodename".
		intent.putExtras(intentIncoming);
		intent.setData(data);
		startActivity(intent);
		// Finishing the affinity removes this screen and those below it, so Back does not return
		// to registration.
		ActivityCompat.finishAffinity(this);
	}


	/*************************************************
	 * SEND IMAGE TO AMAZON
	 *************************************************/
	String mImageUrlInAmazon = null;
	float mPorcentageUploaded = 0;

	/**
	 * The S3 key is atcode + "/android/" + file name; for atcode "abc" and file
	 * "/sdcard/DCIM/p.jpg" the key is "abc/android/p.jpg".
	 */
	private void sendImage(final String filePathImage) {

		File file = new File(filePathImage);
		final String fileName = atcode + "/android/" + file.getName();

		TransferObserver observer = transferUtility.upload(
				mBucketName,     /* The bucket to upload to */
				fileName,   /* The key for the uploaded object */
				file,        /* The file where the data to upload exists */
				S3Util.getMetadata()
		);
		// Reset for each new upload before the listener is attached.
		mPorcentageUploaded = 0;
		observer.setTransferListener(new TransferListener() {

			@Override
			public void onStateChanged(int id, TransferState state) {
				Log.d("S3_UploadFile", "state:" + state.name());

				// The public URL is the s3_public_url string + bucket + "/" + key; this is the
				// only place mImageUrlInAmazon is set.
				if (state.name().equals("COMPLETED")) {
					mImageUrlInAmazon = getString(R.string.s3_public_url) + mBucketName + "/" + fileName;
					Log.d("S3_UploadFile", mImageUrlInAmazon);
					registerUserTV.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
				}

				// After a failure the button returns but mImageUrlInAmazon is unchanged, so
				// registration still needs another successful upload.
				if (state == TransferState.FAILED) {
					Log.d("S3_UploadFile", "transfer failed");
					registerUserTV.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
					Toast.makeText(EmailRegisterActivity.this,
							getString(R.string.upload_failed),Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

				Log.d("S3_UploadFile", "Progress: Current: " + bytesCurrent + " De " + bytesTotal);
			}

			@Override
			public void onError(int id, Exception ex) {

				Log.e("S3_UploadFile", "Error: " + ex);
			}

		});
	}

	/**
	 * Must run after fileUpload is set, since it ends by uploading fileUpload.url.
	 */
	private void initializeBucket() {
		// The register button stays hidden from here on. Only a COMPLETED or FAILED transfer state
		// shows it again and hides the progress bar.
		registerUserTV.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		imageThumbnail.setVisibility(View.VISIBLE);

		transferUtility = S3Util.getTransferUtility(this);

		// Deletes every stored upload record before starting the new one, so only the current
		// transfer remains tracked.
		List<TransferObserver> observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
		for (TransferObserver observer : observers) {
			transferUtility.deleteTransferRecord(observer.getId());
		}

		sendImage(fileUpload.url);
	}

	/**
	 * Maps a content Uri to a file path through the MediaStore DATA column; loadInBackground runs
	 * the query on the calling thread. Returns null when there is no cursor, no DATA column or no
	 * row.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
		Cursor cursor = loader.loadInBackground();
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

		String result = null;
		if (column_index >= 0 && cursor.moveToFirst()) {
			result = cursor.getString(column_index);
		}

		if(cursor != null){
			cursor.close();
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only data != null is tested, not resultCode; a cancelled picker usually returns null
		// data and is ignored.
		if (requestCode == OPEN_MEDIA && data != null) {
			fileUpload = new FileUpload();
			fileUri = data.getData();

			String url = getRealPathFromURI(fileUri);
			// Without a file path nothing can be uploaded, so the user is told a picture is still
			// missing.
			if (url == null) {
				Toast.makeText(this, getString(R.string.no_image_profile), Toast.LENGTH_LONG).show();
				return;
			}
			fileUpload.url = url;

			// The file path is parsed as a Uri just for displaying the thumbnail.
			Uri imgUri = Uri.parse(fileUpload.url);
			imageThumbnail.setImageURI(imgUri);
			initializeBucket();
		}

		if (requestCode == IMAGE_CAPTURE && data != null) {
			// CameraActivity returns its result as a serialized FileUpload under "file_upload";
			// any type other than "IMAGE" is treated as video.
			fileUpload = (FileUpload)data.getExtras().getSerializable("file_upload");

			Log.d("RESULT_OK", "DATA: " + fileUpload.url);

			if (!fileUpload.type.equals("IMAGE")) {
				Log.d("RESULT_OK", "TYPE: VIDEO");
				// Videos cannot be shown with setImageURI, so a frame thumbnail is generated from
				// the file instead.
				Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(fileUpload.url, 2);
				imageThumbnail.setImageBitmap(bmThumbnail);
			} else {
				Log.d("RESULT_OK", "TYPE: IMAGE");
				Uri imgUri = Uri.parse(fileUpload.url);
				imageThumbnail.setImageURI(imgUri);
			}
			initializeBucket();
		}
	}

	/**
	 * Each button dismisses the dialog before starting its action, so the dialog never stays open
	 * behind the next screen.
	 */
	private void openPopupUploadFile() {
		AlertDialog.Builder alertBuild = new AlertDialog.Builder(this);
		View customView = getLayoutInflater().inflate(R.layout.include_open_files, null);
		alertBuild.setView(customView);
		final AlertDialog dialogComment = alertBuild.create();
		dialogComment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialogComment.show();

		customView.findViewById(R.id.btn_photos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogComment.dismiss();
				openFolderMedia();
			}
		});

		customView.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogComment.dismiss();
				// Photo and video capture share IMAGE_CAPTURE, so both results go through the same
				// branch of onActivityResult.
				Intent intent = CameraActivity.getCallingIntent(EmailRegisterActivity.this,
						false, 0);
				startActivityForResult(intent, IMAGE_CAPTURE);
			}
		});

		customView.findViewById(R.id.btn_video_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogComment.dismiss();
				Intent intent = CameraActivity.getCallingIntent(EmailRegisterActivity.this,
						true, 40);
				startActivityForResult(intent, IMAGE_CAPTURE);
			}
		});
	}

	private void openFolderMedia() {
		Intent chooseFile = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		chooseFile.setType("image/*");//Chooses all Images
		Intent intent = Intent.createChooser(chooseFile, getString(R.string.choose_file));
		startActivityForResult(intent, OPEN_MEDIA);
	}
}

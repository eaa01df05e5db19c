/*
 * Crops one image and returns the resulting path to the caller. The path comes from the "url"
 * extra or, when the activity is launched by sharing an image with ACTION_SEND, from the shared
 * stream URI resolved to a file path. GIFs are returned at once with RESULT_OK; other images go to
 * a MainCropPictureFragment whose success callback sets RESULT_OK with the cropped url and
 * finishes. The bound CropImageViewModel reports rotate, retry and accept actions through the
 * DataListener methods, which act on the current fragment.
 */
package com.ralvirix.camera_v2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvirix.camera_v2.databinding.ActivityCropPictureBinding;
import com.ralvirix.camera_v2.viewmodel.CropImageViewModel;

public class CropPictureActivity extends AppCompatActivity implements CropImageViewModel.DataListener {

    /**
     * The same key carries the image path both in the launching intent and in the returned result.
     */
    public static final String REQUEST_URL = "url";

    ActivityCropPictureBinding binding;
    CropImageViewModel viewModel;
    boolean mIsIntentRequest;
    MainCropPictureFragment mCurrentFragment;

    public static Intent getCallingIntent(Context context, String imageUrl, boolean isIntentRequest) {
        Intent intent = new Intent(context, CropPictureActivity.class);
        intent.putExtra(REQUEST_URL, imageUrl);
        intent.putExtra("isIntentRequest", isIntentRequest);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_crop_picture);

        viewModel = new CropImageViewModel(this);
        binding.setViewModel(viewModel);

        Bundle b = getIntent().getExtras();
        // The url extra is read first and is replaced only for image shares below.
        String url = b.getString(REQUEST_URL);
        mIsIntentRequest = b.getBoolean("isIntentRequest");

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only an ACTION_SEND with an image/ MIME type overrides the url; other shares keep the
        // extra's value.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                url = getRealPathFromURI(imageUri);
            }
        }


        // GIFs skip cropping and are returned with their path unchanged.
        if (url.endsWith(".gif")) {
            Intent intentForGifs = new Intent();
            intentForGifs.putExtra("url", url);
            setResult(RESULT_OK, intentForGifs);
            finish();
        } else {
            setMainFragment(url);
        }
    }

    /**
     * Without a cursor, a first row or the DATA column, this falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentURI) {
        // Asks the content resolver for the row behind the URI.
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            String result = contentURI.getPath();
            // A missing DATA column gives -1, which keeps the URI-path fallback.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && idx >= 0) {
                result = cursor.getString(idx);
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
            return result;
        }
    }


    private void setMainFragment(String url) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is kept so the view model's rotate and accept callbacks can reach it; until
        // then they do nothing.
        mCurrentFragment = MainCropPictureFragment.newInstance(url);
        mCurrentFragment.setCropStatus(new MainCropPictureFragment.ICropStatusListener() {
            // The Uri-based success callback does nothing; only onCropSuccess2 returns a result.
            @Override
            public void onCropSuccess(Uri source, Bitmap croppedImage) {

            }

            @Override
            public void onCropSuccess2(String url, Bitmap croppedImage) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCropFailed(Exception e) {
                Toast.makeText(CropPictureActivity.this, "Lo sentimos, no fue posible recortar la imagen", Toast.LENGTH_LONG).show();
            }
        });
        // replace keeps a single crop fragment in the container.
        fragmentManager.beginTransaction()
                .replace(R.id.container, mCurrentFragment).commit();
    }


    @Override
    public void onRotateImage() {
        if (mCurrentFragment != null) {
            mCurrentFragment.rotateImage();
        }
    }

    @Override
    public void onRetryPicture() {
        // Starts a fresh CameraActivity with no extras, so it opens in image mode with the gallery
        // enabled. This activity finishes without calling setResult, so its caller gets the
        // default RESULT_CANCELED.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAcceptPicture() {
        if (mCurrentFragment != null) {
            // The result and the finish come from the crop status listener set in setMainFragment,
            // not from here.
            mCurrentFragment.getImageCopped();
        }
    }
}

/*
 * Lets the user pick an image or a video, either from the device gallery or from the camera, shown
 * as tabs in a view pager. Images then go to a crop screen and videos to a preview screen. The
 * intent extras read in onCreate set the mode, the recording time limit and whether the gallery
 * tab exists, so they must be read before setupTablayout builds the pager. Whatever result the
 * crop or preview screen returns is passed straight back to this activity's caller, and the
 * activity then finishes. GIFs picked from the gallery skip cropping and return their path
 * directly.
 */
package com.ralvirix.camera_v2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvirix.camera_v2.adapter.ViewPagerAdapter;
import com.ralvirix.camera_v2.databinding.ActivityCameraBinding;

import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CameraActivity extends AppCompatActivity {


    /**
     * One request code serves both the crop and preview launches; onActivityResult never checks
     * it.
     */
    private static final int CAMERA_RESULT = 10;

    ActivityCameraBinding binding;
    /**
     * Chooses the video pager over the image pager; defaults to image mode when the extra is
     * absent.
     */
    private boolean mIsVideo;
    /**
     * Not used here beyond being passed on to CropPictureActivity.
     */
    private boolean mIsIntentRequest;
    /**
     * Allowed video length in whole seconds; validateDuration compares against it and both the
     * record and preview screens receive it.
     */
    private int mTimeRecord;
    /**
     * When false, the gallery tab is left out and the camera tab becomes the only tab, at position
     * 0.
     */
    private boolean enableGallery;
    /**
     * Holds only the most recently shown wait dialog; a second showWaitDialog call overwrites it,
     * so dismissWaitDialog closes only the latest one.
     */
    private ProgressDialog dialog;

    /**
     * Errors while showing the dialog are logged rather than thrown, so callers carry on without a
     * dialog.
     */
    public void showWaitDialog(String message) {
        try {
            dialog = ProgressDialog.show(this, "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        } catch (Exception ex) {
            Log.e("HomeFragment", "showWaitDialog", ex);
        }
    }

    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("HomeFragment", "dismissWaitDialog", ex);
        }
    }

    /**
     * Builds a launch intent for the chosen mode with the gallery enabled and isIntentRequest
     * false; the extra keys must match those read in onCreate.
     */
    public static Intent getCallingIntent(Context context, boolean isVideo, int time) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("timeRecord", time);
        intent.putExtra("isIntentRequest", false);
        return intent;
    }

    /**
     * The key "enableGalllery" must be spelled exactly as onCreate reads it, or the default of
     * true applies and the gallery tab comes back.
     */
    public static Intent getCallingIntentWithNoGallery(Context context, boolean isVideo, int time) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("timeRecord", time);
        intent.putExtra("isIntentRequest", false);
        intent.putExtra("enableGalllery", false);
        return intent;
    }

    /**
     * Same as the first factory, except the caller sets isIntentRequest, which only travels on to
     * CropPictureActivity.
     */
    public static Intent getCallingIntent(Context context, boolean isVideo, int time, boolean isIntentRequest) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("timeRecord", time);
        intent.putExtra("isIntentRequest", isIntentRequest);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Keeps the display awake while the user is framing or recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);

        // With no extras, a limit of 0 means validateDuration rejects any gallery video of one
        // second or more: 1500 ms gives 1 > 0, while 900 ms gives 0 and is accepted.
        mIsVideo = getIntent().getBooleanExtra("isVideo", false);
        mIsIntentRequest = getIntent().getBooleanExtra("isIntentRequest", false);
        mTimeRecord = getIntent().getIntExtra("timeRecord", 0);
        enableGallery = getIntent().getBooleanExtra("enableGalllery", true);

        // Both setup steps use binding, so they must run after setContentView.
        setupToolbar();
        setupTablayout();

    }

    protected void setupToolbar() {

        Toolbar toolbar = binding.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        final ActionBar ab = getSupportActionBar();


        ab.setHomeAsUpIndicator(R.drawable.back_icon);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");

        final AppCompatActivity activity = this;
        // The toolbar's up icon behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) activity).onBackPressed();
            }
        });

        binding.tvTitle.setVisibility(View.VISIBLE);


    }


    private void setupTablayout() {

        // The title and the pager contents both follow the mode read from the intent.
        if (!mIsVideo) {
            binding.tvTitle.setText(getString(R.string.title_image));
            setupViewPager(binding.viewPagerContainer);

        } else {
            binding.tvTitle.setText(R.string.title_video);
            setupViewPagerVideo(binding.viewPagerContainer);
        }

    }

    /**
     * Builds the image pager: a gallery of type 0 and a still-camera fragment, each of whose picks
     * leads to the crop screen.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ShowMediaGallery galleryFragment = ShowMediaGallery.newInstance(0);

        ShowCameraFragment2 cameraFragment = ShowCameraFragment2.newInstance();

        galleryFragment.setGalleryListener(new ShowMediaGallery.IGalleryListener() {
            @Override
            public void onSelectedItem(String url) {
                // A GIF is returned as-is with RESULT_OK and a "url" extra, the same shape of
                // result that CropPictureActivity returns after cropping.
                if (url.endsWith(".gif")) {
                    Intent intentResult = new Intent();
                    intentResult.putExtra("url", url);
                    setResult(RESULT_OK, intentResult);
                    finish();
                } else {
                    openCropPicture(url);
                }
            }
        });


        cameraFragment.setOnAcceptPicture(new ShowCameraFragment2.IOnAcceptPicture() {
            @Override
            public void OnAcceptPicture(String url) {
                openCropPicture(url);

            }
        });

        // The gallery is added before the camera, so it sits at tab position 0 when enabled.
        if (enableGallery) {
            adapter.addFrag(galleryFragment, getString(R.string.title_gallery));
        }

        adapter.addFrag(cameraFragment, getString(R.string.title_camera));


        // The adapter must be set before setupWithViewPager so the tabs are created from its page
        // titles.
        viewPager.setAdapter(adapter);


        binding.tabLayout.setupWithViewPager(viewPager);
        // This listener only logs which tab was chosen; the tab switching itself comes from
        // setupWithViewPager.
        binding.tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        Log.d("Camera", tab.getPosition() == 0 ? "galeriaVideo" : "camaraVideo");

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
    }


    /**
     * Builds the video pager: a gallery of type 1 and a recorder fragment given the time limit.
     * Recordings go straight to the preview, while gallery picks first pass validateDuration.
     */
    private void setupViewPagerVideo(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ShowMediaGallery galleryFragment = ShowMediaGallery.newInstance(1);

        ShowVideoRecordFragment2 cameraFragment = ShowVideoRecordFragment2.newInstance(mTimeRecord);

        cameraFragment.setRecordingActionListener(new ShowVideoRecordFragment2.IRecorderActionListener() {
            @Override
            public void onRecordingComplet(String url) {
                openPreviewVideo(url);
            }

            @Override
            public void onRecording() {
                // The title shows recording text while recording is in progress.
                binding.tvTitle.setText("grabando...");
            }
        });

        galleryFragment.setGalleryListener(new ShowMediaGallery.IGalleryListener() {
            @Override
            public void onSelectedItem(String url) {

                validateDuration(url);

            }
        });

        if (enableGallery) {
            adapter.addFrag(galleryFragment, getString(R.string.title_gallery));
        }

        adapter.addFrag(cameraFragment, getString(R.string.title_camera));


        viewPager.setAdapter(adapter);


        binding.tabLayout.setupWithViewPager(viewPager);
        binding.tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Log.d("Camera", tab.getPosition() == 0 ? "galeriaImagen" : "camaraImagen");

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

    }

    private void openCropPicture(String url) {
        // The crop screen's result comes back through onActivityResult under CAMERA_RESULT.
        Intent intent = CropPictureActivity.getCallingIntent(CameraActivity.this, url, mIsIntentRequest);
        startActivityForResult(intent, CAMERA_RESULT);
    }


    private void openPreviewVideo(String url) {
        // The preview receives the time limit and the gallery flag so it can apply the same
        // settings.
        Intent intent = VideoRecorderPreviewActivity.getCallingIntent(CameraActivity.this, url, mTimeRecord, enableGallery);
        startActivityForResult(intent, CAMERA_RESULT);
    }


    /**
     * The dialog is dismissed from the prepared callback once the length is known, or at once if
     * the video cannot be opened.
     */
    private void validateDuration(final String url) {
        showWaitDialog("Aguarde");
        // The player is used only to read the file's duration and is released on both the success
        // path and the failure path.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.prepareAsync();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Integer division truncates milliseconds to whole seconds: 30999 ms gives 30
                    // and passes a 30-second limit, while 31000 ms gives 31 and is rejected.
                    int durationSec = mediaPlayer.getDuration() / 1000;
                    mediaPlayer.release();

                    // The limit is inclusive: a duration equal to mTimeRecord is accepted.
                    if (durationSec > mTimeRecord) {
                        final String msg = String.format("El video que intenta subir supera el tiempo permitido (%s seg.)", mTimeRecord);
                        Toast.makeText(CameraActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else {
                        openPreviewVideo(url);
                    }
                    dismissWaitDialog();
                }
            });
        } catch (IOException e) {
            // Only an IOException from setDataSource or prepareAsync lands here; the player is
            // released, the dialog is closed and the user is told the video could not be opened.
            e.printStackTrace();
            mp.release();
            dismissWaitDialog();
            Toast.makeText(CameraActivity.this, "No se pudo abrir el video", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy font handling applies to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards whatever code and data the child returned, including a cancel, to this
        // activity's caller, then finishes without looking at requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

}

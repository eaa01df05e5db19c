/*
 * Shows a swipeable, zoomable pager of the images passed in through the launching intent, and lets
 * the user share, like or comment on the image on screen. onCreate reads the media list, start
 * index and atcode from the extras, builds the pager and buttons, then connects to the socket. The
 * fields currentMedia and medias come from the base class, and each page change replaces
 * currentMedia and reloads its likes. Sharing copies the visible page into a new MediaStore image
 * and opens a chooser, but goes through a storage permission check first, which may put off the
 * share until the permission result arrives. Back closes an open comment popup; otherwise it shows
 * a loaded interstitial, whose close finishes the activity, or finishes at once.
 */
package com.ralvirix.generica.media;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.HackyViewPager;
import com.ralvirix.generica.R;
import com.ralvirix.generica.media.model.IMedia;
import com.ralvirix.generica.media.model.Image;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class PhotosDetailActivity extends BaseMediaDetailActivity {
    /**
     * Bundle key for the pager's locked flag, written in onSaveInstanceState and read back in
     * setupPhotoView after recreation.
     */
    private static final String ISLOCKED_ARG = "isLocked";
    /**
     * Index into medias of the page shown first, taken from the "position" extra.
     */
    int startPosition;
    private PublisherInterstitialAd interstitial;
    /**
     * Request code passed to requestPermissions for the storage permission;
     * onRequestPermissionsResult matches on it to resume sharing.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 15;
    private MenuItem menuLockItem;
    private ViewPager mViewPager;
    /**
     * Page the pager last made primary, set by the adapter's setPrimaryItem; shareImage takes its
     * bitmap from this view.
     */
    private PhotoView mCurrentPhotoView;

    /**
     * Builds the intent onCreate expects: the list under "medias", the index under "position" and
     * the atcode under "atcode". imageSelected must be a valid index into media, because initViews
     * calls medias.get on it with no bounds check.
     */
    public static Intent getCallingIntent(Context context, ArrayList<Image> media, int imageSelected, String atcode) {
        Intent i = new Intent(context, PhotosDetailActivity.class);
        i.putExtra("medias", media);
        i.putExtra("atcode", atcode);
        i.putExtra("position", imageSelected);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photos_detail);

        // The layout view is cast to HackyViewPager here, and setupPhotoView and
        // onSaveInstanceState cast it again to reach the locked flag.
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

        Bundle b = getIntent().getExtras();
        // The extra was stored as an ArrayList of Image and is read back as an ArrayList of
        // IMedia, which is an unchecked cast.
        medias = (ArrayList<IMedia>) b.getSerializable("medias");
        startPosition = b.getInt("position");
        atcode = b.getString("atcode");

        // Must follow the extras reads, since initViews indexes medias with startPosition.
        initViews(savedInstanceState);

        connectToSocket(atcode);
    }

    private void initViews(Bundle savedInstanceState) {
        currentMedia = medias.get(startPosition);
        // Seeds a zero-count like with state "none" before loadLikes asks for the real counts, so
        // the like listener's getLike().me check has an object to read.
        currentMedia.setLikes(new LikeResponse.Like(currentMedia.getMediaId(), 0, 0, "none"));

        TextView tvCaption = (TextView) findViewById(R.id.tvCaption);
        btnShare = findViewById(R.id.btn_share);
        btnComment = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);

        // A null or empty caption hides the caption view instead of showing blank text.
        if (currentMedia.getCaption() != null && !currentMedia.getCaption().isEmpty()) {
            tvCaption.setText(currentMedia.getCaption());
        } else {
            tvCaption.setVisibility(View.GONE);
        }

        setupPhotoView(savedInstanceState);
        setupInstertitial();

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is missing, checkPermissionStorage starts an asynchronous
                // request and returns false. The share then runs from requestPermissionOpenMedia
                // once the permission is granted.
                if (checkPermissionStorage()) {
                    shareImage();
                }
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like. It passes true when the user's state "me" is anything other
                // than "like", and false otherwise; with the seeded "none", the first tap sends
                // true.
                putLike("media", currentMedia.getMediaId(), !currentMedia.getLike().me.equals("like"));
            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(currentMedia.getMediaId());
            }
        });

        configureButtons();
        loadLikes(currentMedia.getMediaId());
        // getCantComments declares JSONException; a failure is only printed and the rest of the
        // setup stands.
        try {
            getCantComments(currentMedia.getMediaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the interstitial and starts loading it at once, so it may be ready when back is
     * pressed; the listener ties the ad's close to leaving the screen.
     */
    private void setupInstertitial() {
        interstitial = new PublisherInterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_photopager_id));
        newAdRequest();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "closed");
                // Closing the ad ends the activity, so the ad is the last step of leaving;
                // displayInterstitial is where it is shown.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A load failure is only logged; displayInterstitial then sees isLoaded false and
                // finishes directly.
                super.onAdFailedToLoad(i);
                Log.d("Ads", "error " + i);
            }
        });
    }



    private void setupPhotoView(final Bundle savedInstanceState) {
        // The adapter shares the activity's medias list, so the index in onPageSelected matches
        // the adapter position.
        PhotosPagerAdapter adapter = new PhotosPagerAdapter(this,medias);
        mViewPager.setAdapter(adapter);
        // Jumping to startPosition before the listener is added means no onPageSelected runs for
        // it; initViews has already loaded that page's likes.
        mViewPager.setCurrentItem(startPosition);


        // The lock is restored only on recreation; a fresh start keeps the pager's default.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(
                    ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page change swaps currentMedia, resets its likes to the zero placeholder
                // and asks for the real counts. The like and comment buttons then act on the new
                // page.
                currentMedia = medias.get(i);
                currentMedia.setLikes(new LikeResponse.Like(currentMedia.getMediaId(), 0, 0, "none"));
                loadLikes(currentMedia.getMediaId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void shareImage() {
        try {
            //Get bitmap from photoview
            PhotoView photoView = mCurrentPhotoView;
            // With the drawing cache on, getDrawingCache returns a bitmap of what the view shows,
            // so the shared image is the page as displayed, not the source file.
            photoView.setDrawingCacheEnabled(true);
            Bitmap bitmap = photoView.getDrawingCache();


            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting a MediaStore row yields a content Uri that the stream below fills and that
            // the chooser's target reads through the granted read flag.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            OutputStream output = getContentResolver().openOutputStream(uri);
            boolean success;
            try {
                // Quality 100 is the top JPEG setting. The stream is closed in finally, so it is
                // released even if compress throws.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } finally {
                output.close();
            }

            // The chooser opens only when compress reports success.
            if (success) {
                String url = "";
                String aboutme =  "";
                if (aboutme != null && !aboutme.isEmpty()) {
                    url = new JSONObject(aboutme).optString("shareUrl");
                    if (!url.isEmpty()) {
                        url += "index.html#/";
                    }
                }
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, url);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //required to give read access to apps

                startActivity(Intent.createChooser(share, getResources().getText(R.string.share)));
            }

        } catch (Exception e) {
            // Any exception along the way, such as a missing view, Uri or stream, is logged to
            // Crashlytics and the share is dropped without a message to the user.
            Crashlytics.logException(e);
        }
    }

    /**
     * True only when the pager exists and is a HackyViewPager, which is the condition the casts to
     * the locked flag depend on.
     */
    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * ViewPager Adapter
     */
    class PhotosPagerAdapter extends PagerAdapter {
        /**
         * The same list object the activity holds; the adapter keeps a reference and does not copy
         * it.
         */
        ArrayList<IMedia> mData;
        private final Context mContext;

        public PhotosPagerAdapter(Context context,
                                  ArrayList<IMedia> medias) {
            mData = medias;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // One new PhotoView per page. ViewPager keeps only nearby pages alive and discards the
            // rest through destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());

            // Loads the "medium" URL. skipMemoryCache with DiskCacheStrategy.SOURCE keeps the
            // downloaded source on disk but no decoded bitmap in memory.
            Glide.with(PhotosDetailActivity.this)
                    .load(mData.get(position).getBase().getURL("medium"))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder_error)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
            // The view itself is the page key, which isViewFromObject matches by identity.
            return photoView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager passes the key returned by instantiateItem, which is a PhotoView, so the
            // cast holds; this is how shareImage finds the visible page.
            mCurrentPhotoView = (PhotoView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");

        // With comments open, back only hides the popup and flips the flag, and the next back
        // press goes to the ad.
        if (isCommentOpened) { //Cerrar view de comments y continuar
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = !isCommentOpened;
        } else { //ir a interstitial
            displayInterstitial();
        }
    }

    /**
     * Returns true when write storage is already granted. Otherwise it fires an asynchronous
     * request and returns false, and the caller waits for onRequestPermissionsResult.
     */
    private boolean checkPermissionStorage() {
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; any other code goes to super only.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                requestPermissionOpenMedia(permissions, grantResults);
                break;
        }
    }
    private void newAdRequest() {
        // Loads a fresh request into the existing interstitial.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // If the ad is missing or not loaded yet, the screen closes at once; otherwise finishing
        // waits for onAdClosed.
        if (interstitial != null && interstitial.isLoaded()) {
            Log.d("Ads", "show");
            interstitial.show();
        } else {
            Log.d("Ads", "not loaded finish");
            finish();
        }
    }

    /**
     * Seeds the map as granted, then overwrites it with the real results. For example, permissions
     * [WRITE_EXTERNAL_STORAGE] with results [DENIED] store DENIED and take the else branch. Empty
     * result arrays, as on a cancelled request, do nothing.
     */
    private void requestPermissionOpenMedia(String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permisions", "CAMERA y WRITE_EXTERNAL_STORAGE services permission granted");
                shareImage();
            } else {
                Log.d("Permisions", "Algun permiso no fue concedido");
                // The rationale flag decides between two outcomes. If it is true, a dialog lets OK
                // ask again through checkPermissionStorage and Cancel show a toast; if it is
                // false, only a toast appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialogOK(getString(R.string.title_ask_granted_permissions),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkPermissionStorage();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            Toast.makeText(PhotosDetailActivity.this, R.string.user_denied_permissions, Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                }
                            });
                } else {
                    Toast.makeText(this, R.string.msg_no_permission_camera, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

}

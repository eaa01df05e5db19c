/*
 * Shows one image history item full screen in a single-page pager. It adds a caption, share, like
 * and comment buttons, and an interstitial ad on exit. getCallingIntent packs the item, image URL
 * and atcode, and onCreate reads them back before building the views and then joining the socket.
 * The buttons start hidden, and the inherited configureButtons reveals them from the atcode
 * config. A back press closes the comment popup if it is open. Otherwise it leaves through the
 * interstitial, whose close finishes the activity, or finishes directly when no ad is loaded.
 */
package com.ralvirix.generica.interactivo.detail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.HackyViewPager;
import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;

import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class ImageHistoryDetailActivity extends BaseHistoryDetailActivity {
    /**
     * Bundle key for the pager lock flag, written in onSaveInstanceState and read in
     * setupPhotoView.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;
    private PublisherInterstitialAd interstitial;
    private MenuItem menuLockItem;
    private String urlImage;


    /**
     * The extra keys "medias", "atcode" and "urlImage" must match those read in onCreate. The item
     * travels as a Serializable.
     */
    public static Intent getCallingIntent(Context context, HistoryItem images, String url, String atcode) {
        Intent intent = new Intent(context, ImageHistoryDetailActivity.class);
        intent.putExtra("medias", images);
        intent.putExtra("atcode", atcode);
        intent.putExtra("urlImage", url);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_detail);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // The extras are read before initViews because initViews and the inherited network calls
        // use historyItem, urlImage and atcode.
        Bundle b = getIntent().getExtras();
        historyItem = (HistoryItem) b.getSerializable("medias");
        urlImage = b.getString("urlImage");
        atcode = b.getString("atcode");

        // The views and item are set up before the socket starts, since the socket handler reads
        // historyItem.id.
        initViews(savedInstanceState);
        connectToSocket(atcode);
    }

    private void initViews(Bundle savedInstanceState) {
        TextView tvCaption = (TextView) findViewById(R.id.tvCaption);

        btnShare = findViewById(R.id.btn_share);
        btnComment = findViewById(R.id.btn_comment);
        btnLike = findViewById(R.id.btn_like);

        // hide buttons
        btnShare.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnLike.setVisibility(View.GONE);
        tvCaption.setVisibility(View.GONE);

        // The image page is built even when the item is not an ImageModel. In that case the
        // buttons stay hidden and get no listeners.
        setupPhotoView(savedInstanceState);

        if (historyItem != null && historyItem.data instanceof ImageModel) {

            // A placeholder like with me "none" means a click before loadLikes returns still finds
            // a non-null value and sends a like. loadLikes then replaces it.
            historyItem.like = new LikeResponse.Like(historyItem.id, 0, 0, "none");

            String caption = ((ImageModel) historyItem.data).text;
            if (caption != null && !caption.isEmpty()) {
                tvCaption.setVisibility(View.VISIBLE);
                tvCaption.setText(caption);
            }

            setupInstertitial();

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareUrl(historyItem.id);
                }
            });

            btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (historyItem != null) {
                        // Toggles the current state. When me is "like", false is sent to unlike;
                        // any other value, such as "none", sends true.
                        boolean isLike = !historyItem.like.me.equals("like");

                        // Likes both the history entry and its media by img_id. Each success
                        // reloads the history entry's likes.
                        putLike("history", historyItem.id, isLike);
                        if (historyItem.data instanceof ImageModel)
                            putLike("media", ((ImageModel) historyItem.data).img_id, isLike);
                    }
                }
            });

            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openComment(historyItem.id);
                }
            });

            // Reveals the configured buttons, replaces the placeholder like with server data, and
            // fills the comment count.
            configureButtons();
            loadLikes(historyItem.id);
            try {
                getCantComments(historyItem.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ad load starts right away so it may be ready by the time the user presses back. Closing
     * the ad finishes the activity.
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
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("Ads", "error "+errorCode);
            }
        });
    }

    /**
     * A one-URL list gives a single page at position 0. After a restart, the saved lock flag is
     * applied to the HackyViewPager.
     */
    private void setupPhotoView(Bundle savedInstanceState) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(urlImage);

        PhotosPagerAdapter adapter = new PhotosPagerAdapter(this, urls);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Takes the drawing cache of the current page's PhotoView and inserts a new JPEG entry into
     * MediaStore. It writes the bitmap there at quality 100 and, if that write succeeds, offers
     * the image URI through a share chooser. Any exception along the way is reported to
     * Crashlytics and nothing is shared.
     */
    private void shareImage() {
        try {
            PhotoView photoView = (PhotoView) mViewPager.getChildAt(mViewPager.getCurrentItem());

            Bitmap bitmap = photoView.getDrawingCache();

            // save image into gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outstream;

            outstream = getContentResolver().openOutputStream(uri);
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();

            if (success) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                String formatUrl = "";
                String atcode = "";

                if (atcode != null && !atcode.isEmpty()) {
                    JSONObject json = new JSONObject(atcode);
                    formatUrl = json.optString("shareUrl");
                    if (!formatUrl.isEmpty()) {
                        formatUrl = formatUrl + "index.html#/";
                    }
                }
                share.putExtra(android.content.Intent.EXTRA_TEXT, formatUrl);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg");
                // Lets the receiving app read the MediaStore URI passed in EXTRA_STREAM.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getResources().getText(R.string.share)));
            }

        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * True only when the pager is a HackyViewPager, which guards the cast in onSaveInstanceState.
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
     * Unlike the base version, this never calls super.onBackPressed. The exit goes through
     * displayInterstitial instead.
     */
    @Override
    public void onBackPressed() {
        Log.d("Photos", "back");
        if (isCommentOpened) {
            findViewById(R.id.comment_popup).setVisibility(View.GONE);
            isCommentOpened = false;
        } else  {
            displayInterstitial();
        }
    }

    private void newAdRequest() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * When the ad is shown, finishing is left to onAdClosed. Otherwise the activity finishes at
     * once.
     */
    public void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            Log.d("Ads", "show");
            interstitial.show();
        } else {
            Log.d("Ads", "not loaded finish");
            finish();
        }
    }

    /**
     * Makes one zoomable PhotoView per URL. instantiateItem returns the view itself as the page
     * key, so isViewFromObject compares by identity.
     */
    class PhotosPagerAdapter extends PagerAdapter {

        private final Context mContext;
        ArrayList<String> mData;

        public PhotosPagerAdapter(Context context, ArrayList<String> images) {
            this.mData = images;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());

            // Glide shows a placeholder while loading and an error drawable on failure. It skips
            // the memory cache and keeps the source image in the disk cache.
            Glide.with(ImageHistoryDetailActivity.this)
                    .load(mData.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder_error)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);

            // The view is added to the container here and removed again in destroyItem when the
            // pager drops the page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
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

}

/*
 * Concrete detail screen for a plain post item. `onCreate` sets the layout, calls
 * `initializeActivity` before the shared loaders, then sets up the toolbar before `loadPost`,
 * since `loadPost` may tint `actionBar`. `loadPost` shows the optional header image, which opens a
 * zoom overlay on tap unless it is a GIF. It then renders the post detail and its HTML body.
 */
package com.ralvirix.generica.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.generica.fragment.PhotoPagerFragment;
import com.ralvirix.generica.post.model.PostDetalle;

import java.util.ArrayList;

public class PostDetalleActivity extends DetalleActivity {

    Toolbar toolbar;
    ActionBar actionBar;
    boolean isImageZoomOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_post);
        initializeActivity(savedInstanceState);

        loadDate();
        loadTitle();
        loadUserData();
        loadLikes(detalle.likeId);
        loadShare();
        setupToolbar();
        loadPost();
    }

    private void loadPost() {
        final ImageView ivNoticiaImage = (ImageView) findViewById(R.id.ivNoticiaImage);
        View postContainer = findViewById(R.id.post_container);
        ProgressBar pbUploadFile = (ProgressBar) findViewById(R.id.pbUploadFile);

        // The cast assumes `detalle` is a `PostDetalle`, which holds when the screen is opened
        // through `getCallingIntent`.
        final PostDetalle postDetalle = (PostDetalle) detalle;
        if (postDetalle.thumb != null) {
            loadImageViewGlide( postDetalle.thumb.getURL("medium"),  ivNoticiaImage, pbUploadFile);
            final ArrayList<String> lstUrlImages = new ArrayList<>();
            lstUrlImages.add(postDetalle.thumb.getURL("medium"));
            ivNoticiaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GIF images are not opened in the zoom viewer; the check is case-insensitive
                    // on the extension string.
                    if(!postDetalle.thumb.ext.toLowerCase().contains("gif")) {
                        openZoomImage(lstUrlImages);
                    }
                }
            });

        } else {
            ivNoticiaImage.setVisibility(View.GONE);
            pbUploadFile.setVisibility(View.GONE);

            // Without a header image, the content is pushed down by 80 dp converted to pixels (for
            // example, 160 px at density 2.0) so the toolbar does not cover it.
            postContainer.setPadding(0, (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()), 0, 0);

            // `backgroundHeader` is filled asynchronously by `loadShare`, so the tint applies only
            // if the atcode info has already arrived; `Color.parseColor` throws on a string it
            // cannot parse.
            if(backgroundHeader != null && !backgroundHeader.isEmpty()) {

                ColorDrawable colorDrawable
                        = new ColorDrawable(Color.parseColor(backgroundHeader));

                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        TextView tvNoticia = (TextView) findViewById(R.id.tvNoticiaDetalle);
        tvNoticia.setText(detalle.detail);
        // The body is parsed as HTML, and `LinkMovementMethod` makes the links in it tappable.
        Spanned sp =  Html.fromHtml(((PostDetalle)detalle).body);
        TextView tvBody = (TextView)findViewById(R.id.tvNoticiaBody);
        tvBody.setText(sp);
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());


    }


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if(toolbar!=null) {
            setSupportActionBar(toolbar);
        }


        // `loadPost` later uses this `actionBar` field, so this method must run first.
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_button);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final Activity activity = this;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }



    /**
     * Only the first URL is handed to the pager; `commitAllowingStateLoss` lets the transaction go
     * through even if state has already been saved.
     */
    private void openZoomImage(ArrayList<String> urls) {
        final View view = findViewById(R.id.zoom_image_popup);

        try {
            PhotoPagerFragment photoPagerFragment = PhotoPagerFragment.newInstance(atcodeName, urls.get(0),
                    null, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameZoomImage, photoPagerFragment).commitAllowingStateLoss();
            isImageZoomOpened = true;
            // Slides the popup to its resting position over 300 ms and makes it visible when the
            // animation ends; any exception is only logged.
            view.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.VISIBLE);
                        }
                    });

        } catch (Exception ex) {
            Log.e("ShowImageZoom", "error", ex);
        }
    }


}

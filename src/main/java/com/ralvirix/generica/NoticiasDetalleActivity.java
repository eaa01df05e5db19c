/*
 * Shows one news item passed in the NOTICIA extra and lets the user share it with its image.
 * onCreate sets up the transition on API 21 and later, fills the views in loadNoticia, then sets
 * up the toolbar and share button. Sharing downloads the image through Volley, stores it as a JPEG
 * in the media store and sends it with the title and link. A socket for the atcode_name resource
 * is started in onCreate and stopped in onDestroy under the tag NoticiasDetalleActivity.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.generica.model.NewsFeed;
import com.ralvirix.generica.util.VolleySingleton;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.socketIO.SocketSingleton;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NoticiasDetalleActivity extends BaseDetailActivity {
    NewsFeed mNoticia;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia_detalle);

        // The item arrives serialized in the extras; loadNoticia skips all view setup when it is
        // null.
        mNoticia = (NewsFeed) getIntent().getExtras().getSerializable("NOTICIA");

        // Window transitions exist only from API 21, so this guard matches the RequiresApi on
        // setupAnimation.
        if(Build.VERSION.SDK_INT >= 21) {
            setupAnimation();
        }

        try {
            loadNoticia();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setupToolbar();

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(mNoticia);
            }
        });

        connectToSocket(getString(R.string.atcode_name));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupAnimation() {
        // Content fades in and out over 300 ms while a shared element moves and resizes over the
        // same 300 ms.
        Fade fade = new Fade(Fade.IN | Fade.OUT);
        fade.setDuration(300);
        ChangeBounds changeBoundsTransition = new ChangeBounds();
        changeBoundsTransition.setDuration(300);
        getWindow().setEnterTransition(fade);
        getWindow().setSharedElementEnterTransition(changeBoundsTransition);
    }

    private void connectToSocket(final String atcode){
        SocketSingleton.getInstance(atcode).start("NoticiasDetalleActivity", getString(R.string.iamat_api_host),
                IamatServerApi.getInstance().getCookieString(),
                "userAgent");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        // Wrapping the base context with Calligraphy lets its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupToolbar() {

        // Setup the toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Activity activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    private void loadNoticia() throws UnsupportedEncodingException {
        if (mNoticia != null) {
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
            TextView tvNoticiaDetalle = (TextView) findViewById(R.id.tvNoticiaDetalle);
            ImageView ivNoticia = (ImageView) findViewById(R.id.ivNoticia);
            TextView tvFechaSection = (TextView) findViewById(R.id.tvFechaSection);

            // Html.fromHtml parses the markup and toString drops the styling, so only plain text
            // is shown: <b>Title</b> becomes Title.
            Spanned spTitle = Html.fromHtml(mNoticia.title);
            tvTitle.setText(spTitle.toString());

            // Description and content are each set only when present and non-empty; otherwise the
            // layout's text stays.
            if(mNoticia.description != null && !mNoticia.description.isEmpty()){
                Spanned spSubtitle = Html.fromHtml(mNoticia.description);
                tvSubTitle.setText(spSubtitle.toString());
            }
            if(mNoticia.content != null && !mNoticia.content.isEmpty()) {
                Spanned spDetalle = Html.fromHtml(mNoticia.content);
                tvNoticiaDetalle.setText(spDetalle.toString());
            }

            tvFechaSection.setText(mNoticia.date);
            ImageHelper.getImage(this, mNoticia.image, ivNoticia, R.drawable.placeholder_error);
        }
    }

    private void shareShow(final NewsFeed noticia) {
        VolleySingleton.getInstance(this).getImageLoader().
                get(noticia.image, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        //image processing
                        Bitmap mBitmap = imageContainer.getBitmap();
                        // an immediate callback without a cached image carries no bitmap yet
                        if (mBitmap == null) {
                            return;
                        }

                        // The media store row gets only a MIME type. The bitmap is then written as
                        // a JPEG at quality 100 through an output stream opened on the returned
                        // URI.
                        ContentValues image = new ContentValues();
                        image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

                        Uri uri = null;
                        try {
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    image);
                            OutputStream out = getContentResolver().openOutputStream(uri);
                            boolean success = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            // The share intent carries both the text (the title, a spaced hyphen,
                            // then the url) and the image URI. It grants the receiving app read
                            // access to that URI.
                            if (success) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, noticia.title + " - " + noticia.url);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("image/jpeg");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(shareIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the row was created but writing failed, it is deleted so no empty
                            // image entry stays in the media store.
                            if (uri != null) {
                                getContentResolver().delete(uri, null, null);
                            }
                            Toast.makeText(NoticiasDetalleActivity.this, "No se pudo compartir la imagen",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //error state
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same atcode name and tag as connectToSocket, so the socket started in onCreate
        // is released when the activity is destroyed.
        SocketSingleton.getInstance(getString(R.string.atcode_name)).stop("NoticiasDetalleActivity");
    }

}

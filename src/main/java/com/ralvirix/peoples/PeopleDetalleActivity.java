/*
 * Shows a detail screen for one person passed in the launching intent: name, bio, Twitter handle
 * and an avatar fetched through the media service, under a toolbar tinted with the atcode's header
 * color. onCreate reads the extras first because setupToolbar and loadInforamtionPeople both use
 * mAtcode for their lookups. Results arrive later in callbacks that update the action bar or the
 * image view.
 */
package com.ralvirix.peoples;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.media.MediaManager;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.peoples.util.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PeopleDetalleActivity extends AppCompatActivity {

    private Atcode.People mPeople;
    public String mAtcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_people_detalle);

        Bundle b = getIntent().getExtras();
        this.mPeople = (Atcode.People) b.getSerializable("PEOPLE");
        this.mAtcode = b.getString("ATCODE");
        setupToolbar();

        // Window transitions need API 21, which matches the RequiresApi annotation on
        // setupAnimation; older devices open the screen without them.
        if (Build.VERSION.SDK_INT >= 21) {
            setupAnimation();
        }

        loadInforamtionPeople(this.mPeople);
    }

    /**
     * The screen slides in from the left over 300 ms, while shared elements move to their new
     * bounds over the same 300 ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupAnimation() {
        Slide slideTransition = new Slide(Gravity.LEFT);
        slideTransition.setDuration(300);

        ChangeBounds changeBoundsTransition = new ChangeBounds();
        changeBoundsTransition.setDuration(300);

        getWindow().setEnterTransition(slideTransition);
        getWindow().setSharedElementEnterTransition(changeBoundsTransition);
    }

    protected void setupToolbar() {
        // This local is captured by the anonymous click listener below, which calls onBackPressed
        // so the up arrow closes the screen.
        Activity activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
        }

        ActionBar ab = getSupportActionBar();

        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);

        final ActionBar ab2 = ab;
        // The lookup is asynchronous, so the header color is applied only when the atcode info
        // arrives; until then the bar shows its default background, and it keeps that background
        // on error.
        Iamat.getInstance(this).getAtcodeInfo(this, mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                try {
                    // parseColor throws IllegalArgumentException for an unrecognized string, and a
                    // missing style or header_color leads to a NullPointerException; both are
                    // caught, so the bar keeps its color.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(atcode.style.header_color));
                    ab2.setBackgroundDrawable(colorDrawable);
                } catch (IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }


    protected void loadInforamtionPeople(Atcode.People people) {
        Utilities.replaceColor(this, mAtcode, findViewById(R.id.header_image), "#ff");

        TextView tvNombre = (TextView) findViewById(R.id.tvSpeakerName);
        TextView tvTwitter = (TextView) findViewById(R.id.tvSpeakerTwitter);
        TextView tvBio = (TextView) findViewById(R.id.tvSpeakerBio);
        ImageView ivAvatar = (ImageView) findViewById(R.id.ivSpeaker);

        // The avatar options are built once: exact scaling, disk cache only, and the anonymous
        // avatar when the URL is empty.
        DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        // Each text view is set to GONE when its field is null or empty, so no blank rows remain.
        if (people.name != null && !people.name.isEmpty()) {
            tvNombre.setText("" + people.name);
        } else {
            tvNombre.setVisibility(View.GONE);
        }

        if (people.bio != null && !people.bio.isEmpty()) {
            tvBio.setText("" + people.bio);
        } else {
            tvBio.setVisibility(View.GONE);
        }

        if (people.twitter != null && !people.twitter.isEmpty()) {
            // Adds a leading "@" only when it is missing: "jdoe" becomes "@jdoe", and "@jdoe"
            // stays as it is.
            tvTwitter.setText(people.twitter.startsWith("@") ? people.twitter : "@" + people.twitter);
        } else {
            tvTwitter.setVisibility(View.GONE);
        }

        // The photo field is resolved through the media service; the callback receives JSON whose
        // data.src holds the image URL.
        MediaManager.getMedia(this, mAtcode, people.photo,
                new MediaManager.MediaCallback() {
                    @Override
                    public void onFinishRequest(String mediaJson) {
                        try {
                            JSONObject mediaObj = new JSONObject(mediaJson);

                            // optString returns "" when src is missing, and showImageForEmptyUri
                            // then covers that with the anonymous avatar; a missing data object
                            // throws JSONException instead, and the avatar is not loaded.
                            String url = mediaObj.getJSONObject("data").optString("src");

                            ImageHelper.getImage(PeopleDetalleActivity.this, url, ivAvatar, commentImageOptions);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

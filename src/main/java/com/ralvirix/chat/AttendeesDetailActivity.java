package com.ralvirix.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;
import com.ralvirix.socketIO.SocketSingleton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Shows one attendee's profile. While visible, it keeps the atcode's socket open and records who
 * sent chat messages.
 */
public class AttendeesDetailActivity extends AppCompatActivity {
    private static final String ATTENDEES = "attendees";
    private static final String ATCODE_NAME = "atcode";

     UserData chatUser;
     String atcodeName;
     Toolbar toolbar;

    /**
     * The UserData is sent as a Serializable extra, and onCreate reads it back with
     * getSerializable.
     */
    public static Intent getCallingIntent(Context context, String atcode, UserData customer) {
        Intent intent = new Intent(context, AttendeesDetailActivity.class);
        intent.putExtra(ATTENDEES, customer);
        intent.putExtra(ATCODE_NAME, atcode);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendees_detail);

        // Both extras must be present. This intent is expected to come from getCallingIntent.
        Bundle b = getIntent().getExtras();
        chatUser = (UserData) b.getSerializable(ATTENDEES);
        atcodeName = b.getString(ATCODE_NAME);

        // Connecting here covers the first start. onRestart reconnects after onStop.
        connectToSocket(atcodeName);

        setupToolbar();
        initViews();
    }

    private void initViews() {
        ImageView ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        TextView attendees_bio = (TextView) findViewById(R.id.attendees_bio);
        TextView attendees_position = (TextView) findViewById(R.id.attendees_position);
        TextView attendees_company = (TextView) findViewById(R.id.attendees_company);
        TextView tvEmail = (TextView) findViewById(R.id.tvEmail);



        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        collapsingToolbar.setTitle(chatUser.name);

        Glide.with(this).load(chatUser.photo_url).into(ivAvatar);

        // Blank fields hide their whole container. Email is only filled when present.
        if(chatUser.bio == null || chatUser.bio.trim().isEmpty()){
            findViewById(R.id.bio_container).setVisibility(View.GONE);
        } else {
            attendees_bio.setText(chatUser.bio);
            linkyfyTweeter(attendees_bio);
        }

        if(chatUser.company == null  || chatUser.company.trim().isEmpty()){
            findViewById(R.id.company_container).setVisibility(View.GONE);
        }else
            attendees_company.setText(chatUser.company);

        if(chatUser.position == null  || chatUser.position.trim().isEmpty()){
            findViewById(R.id.position_container).setVisibility(View.GONE);
        }else
            attendees_position.setText(chatUser.position);

        if(chatUser.email != null  && !chatUser.email.trim().isEmpty()){
            tvEmail.setText(chatUser.email);
        }


    }

    private void setupToolbar() {
         toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Requires an action bar, either from the toolbar set above or from the theme.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Asynchronous. The collapse coloring is installed only once the atcode loads with a
        // header_color.
        Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(final Atcode atcode) {
                if(atcode.style != null && atcode.style.header_color != null) {

                    AppBarLayout appBar = (AppBarLayout)findViewById(R.id.appBar);

                    appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                        // -1 means not read yet. The range is taken on the first callback, when
                        // layout has happened, and then cached.
                        int scrollRange = -1;
                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            if (scrollRange == -1) {
                                scrollRange = appBarLayout.getTotalScrollRange();
                            }
                            // The offset runs from 0 when expanded to -scrollRange when collapsed.
                            // For example, range 300 and offset -300 sum to 0, so the header color
                            // is shown. Any other offset gives a transparent toolbar.
                            if (scrollRange + verticalOffset == 0) {
                                // Color.parseColor throws IllegalArgumentException if header_color
                                // is not a parseable color; then the toolbar keeps its colour.
                                try {
                                    toolbar.setBackgroundColor(Color.parseColor(atcode.style.header_color));
                                } catch (IllegalArgumentException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                                // transitioning to collapsed state
                           } else {
                                toolbar.setBackgroundColor(Color.parseColor("#00FAFAFA"));
                            }
                        }
                    });

                }
            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });

        final AttendeesDetailActivity activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((Activity) activity).onBackPressed();

            }
        });
    }

    public static void linkyfyTweeter(TextView tv){
        tv.setLinksClickable(true);
        tv.setLinkTextColor(Color.parseColor("#486B95"));

        Linkify.TransformFilter filter = new Linkify.TransformFilter() {
            public final String transformUrl(final Matcher match, String url) {
                if(url.contains("@"))
                    url="http://twitter.com/"+url.substring(1);
                else if(url.contains("#")){
                    url="https://twitter.com/search?q=%23"+url.substring(1);
                }else if(!url.contains("http"))
                    url="";
                return url;
            }
        };
        String urlPattern="\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        String mypattern="(@([A-Za-z0-9_-]+))|(#([A-Za-z0-9_\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da-]+))|"+ urlPattern;
        Pattern p=Pattern.compile(mypattern);

        // An empty default scheme means no prefix is added. The transform filter builds the whole
        // URL.
        Linkify.addLinks(tv, p,"",null,filter);

    }

    private void connectToSocket(String atcode){

        // The receiver is registered before start. Each sender is added to the shared unread list
        // at most once.
        SocketSingleton.getInstance(atcode).setEventReceiver("chat_message", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(final String eventJson) {
                // The shared list is only touched on the UI thread.
                AttendeesDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject data = new JSONObject(eventJson);

                            JSONObject args = data.optJSONObject("args");
                            String whois=args.optString("from");
                            Log.d("JsonChat","" + args);
                            if(!ChatManager.unreadMessagesUserList.contains(whois))
                                ChatManager.unreadMessagesUserList.add(whois);

                        } catch (JSONException e) {
                            Toast.makeText(AttendeesDetailActivity.this,"ERROR",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });



        // A non-empty host saved in prefs under "host"/"socket" overrides the resource default.
        String endpoint = getString(R.string.iamat_api_host);
        String loadedEndpoint = Utilities.loadStringFromSharedPrefs(this, "host" , "socket");
        if(loadedEndpoint != null && !loadedEndpoint.isEmpty())
            endpoint = loadedEndpoint;

        // The tag must match the one passed to stop in onStop.
        SocketSingleton.getInstance(atcode).start("AttendeesDetailActivity",endpoint,
                IamatServerApi.getInstance().getCookieString(),"userAgent");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the socket, so it is restarted and its receiver registered again.
        connectToSocket(atcodeName);
    }

    @Override
    protected void onStop() {
        super.onStop();

        SocketSingleton.getInstance(atcodeName).stop("AttendeesDetailActivity");
    }
}

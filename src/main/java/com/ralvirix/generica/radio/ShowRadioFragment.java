/*
 * Radio player screen with play and pause buttons plus a floating action button supplied by the
 * host. Play and pause are sent as ordered broadcasts, and playRadio also starts RadioService with
 * the stream URL from the parameters when it is not running. The same actions, plus stop, are
 * received back by an inner receiver that keeps the buttons, the floating button icon and the
 * listener's status text in sync. The receiver is registered in onResume and removed in onPause,
 * and setRadioFAB must be called before the first onResume because both initializeViews and the
 * receiver change the floating button's icon.
 */
package com.ralvirix.generica.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.radio.service.MediaPlayerSingleton;
import com.ralvirix.generica.radio.service.NotificationUtil;
import com.ralvirix.generica.radio.service.RadioService;

public class ShowRadioFragment extends Fragment {

    //region Properties
    private View view;
    private String mAtcodeName;
    /**
     * Parsed from the arguments in onCreateView; the code reads only the keys url and
     * backgroundBase.
     */
    private JsonObject mParameters;
    private FloatingActionButton radioFAB;
    private ImageView ivPlay;
    private ImageView ivPause;
    FragmentRadioListener radioListener;
    /**
     * One receiver per fragment, registered again on each resume.
     */
    RadioOrdersReciever ordersReciever = new RadioOrdersReciever();
    //endregion

    //region Constructor
    public static ShowRadioFragment newInstance(String atcodeName, JsonObject parameters) {
        ShowRadioFragment fragment = new ShowRadioFragment();
        Bundle b = new Bundle();
        b.putString("atcode", atcodeName);
        // Bundle has no JsonObject type, so the object is stored as its JSON text and parsed back
        // in onCreateView.
        b.putString("parameters", "" + parameters);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_radio, container, false);
        // Arguments are read here, before onResume, so mParameters is ready when initializeViews
        // uses it.
        mAtcodeName = getArguments().getString("atcode");
        String strParameters = getArguments().getString("parameters");
        mParameters = new Gson().fromJson(strParameters, JsonObject.class);
        return view;
    }

    public void setRadioListener(FragmentRadioListener radioListener) {
        this.radioListener = radioListener;
    }
    //endregion

    //region Methods

    //region UI methods
    private String getUrlStreaming() {
        // An empty string means no URL, and callers then skip starting the service.
        String urlRadio = "";

        if (mParameters.has("url")) {
            urlRadio = mParameters.get("url").getAsString();
        }

        return urlRadio;
    }

    private void initializeRadio() {
        //TODO: Falta quitar el servicio cuando fora destruido el fragment.
        final Intent service = new Intent(getContext(), RadioService.class);
        service.setAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PLAY));
        String url = getUrlStreaming();
        // Starts the service only when RadioService's static flag says it is stopped and a URL
        // exists.
        if (!RadioService.isRunning && !url.isEmpty()) {
            service.putExtra("URL_RADIO", url);
            getContext().startService(service);
        }
    }

    private void initializeViews() {
        ivPlay=(ImageView)view.findViewById(R.id.ivPlay);
        ivPause=(ImageView)view.findViewById(R.id.ivPause);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(getContext().getString(R.string.app_name));
        MediaPlayerSingleton.getInstance().getMediaPlayer();

        // The initial state follows RadioService.isRunning alone, and a running service is shown
        // as playing.
        if (RadioService.isRunning) {
            android.util.Log.d("radio", "float button pause");
            chageStatus(getString(R.string.radio_play));
            ivPause.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            radioFAB.setImageResource(R.drawable.ic_av_pause);

        } else {
            android.util.Log.d("radio", "float button play");
            chageStatus(getString(R.string.radio_waiting_play));
            ivPause.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            radioFAB.setImageResource(R.drawable.ic_av_play);

        }
        // Listeners are reassigned on every resume because initializeViews runs in onResume.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playRadio();
            }
        });

        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseRadio();
            }
        });

        if (mParameters.has("backgroundBase")) {
            Atcode.Base base = new Gson().fromJson(mParameters.get("backgroundBase").getAsJsonObject(), Atcode.Base.class);
            if (base != null) {
                String imageBackground = base.getURL("medium");
                ImageView ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
                // Glide caches the downloaded source on disk but skips the memory cache; the
                // placeholder appears while loading and when the load fails.
                Glide.with(this).load(imageBackground)
                        .placeholder(R.drawable.placeholder_radio)
                        .error(R.drawable.placeholder_radio)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivBackground);

            }

        }
    }
    //endregion

    //region LifeCycle methods
    @Override
    public void onResume() {
        super.onResume();
        // onResume and the receiver's onReceive both run on the main thread, so no broadcast is
        // handled before initializeViews assigns ivPlay and ivPause.
        RegisterRadioReceiver();
        initializeViews();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getContext().unregisterReceiver(ordersReciever);
    }
    //endregion

    //region Reciever Methods

    private void pauseRadio() {
        final Intent pendingIntent = new Intent();
        pendingIntent.setAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PAUSE));
        // The broadcast only names an action, and this fragment's own receiver also matches it, so
        // the icons switch through onReceive, not here.
        getContext().sendOrderedBroadcast(pendingIntent, null);
    }

    private void playRadio() {
        final Intent pendingIntent = new Intent();
        pendingIntent.setAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PLAY));
        getContext().sendOrderedBroadcast(pendingIntent, null);
        String url = getUrlStreaming();

        // Same guard as initializeRadio: no service start while running or without a URL.
        if (!RadioService.isRunning) {
            final Intent service = new Intent(getContext(), RadioService.class);
            service.setAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PLAY));
            if (!url.isEmpty()) {
                service.putExtra("URL_RADIO", url);
                getContext().startService(service);
            }
        }
    }


    public void RegisterRadioReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        // These three actions must match the ones onReceive compares against.
        intentFilter.addAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PAUSE));
        intentFilter.addAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_PLAY));
        intentFilter.addAction(NotificationUtil.getNotificationAction(getContext(), NotificationUtil.Actions.ACTION_STOP));

        getContext().registerReceiver(ordersReciever, intentFilter);

    }
    //endregion

    //region Radio controls communication methods
    public void setRadioFAB(FloatingActionButton radioFAB) {
        this.radioFAB = radioFAB;
    }

    /**
     * Status text is dropped when no listener has been set.
     */
    private void chageStatus(String title) {
        if (radioListener != null) {
            radioListener.onChangeStatus(title);
        }
    }
    //endregion

    //endregion

    //region Classes
    public interface FragmentRadioListener {
        /**
         * Receives radio_play when playback is shown and radio_waiting_play after a pause or stop.
         */
        void onChangeStatus(String title);
    }

    /**
     * An inner class so it can reach the fragment's views and listener directly.
     */
    private class RadioOrdersReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.d("RadioService", "on order received");
            // The action is compared again with each NotificationUtil action; pause and stop both
            // return the screen to its idle state and differ only in the log line.
            if (intent.getAction().equals(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_PAUSE))) {
                android.util.Log.d("RadioService", "pause from notificacion");
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                radioFAB.setImageResource(R.drawable.ic_av_play);
                chageStatus(getString(R.string.radio_waiting_play));

            } else if (intent.getAction().equals(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_PLAY))) {
                android.util.Log.d("RadioService", "play from notificacion");
                chageStatus(getString(R.string.radio_play));
                radioFAB.setImageResource(R.drawable.ic_av_pause);
                ivPlay.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_STOP))) {
                android.util.Log.d("RadioService", "stop from notificacion");
                chageStatus(getString(R.string.radio_waiting_play));
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                radioFAB.setImageResource(R.drawable.ic_av_play);
            }
        }

    }
    //endregion
}

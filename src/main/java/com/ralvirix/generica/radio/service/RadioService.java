/*
 * Runs the radio stream as a started service built around the shared MediaPlayerSingleton. Each
 * start command stores the stream URL if one is given and reinitializes the player on a PLAY
 * action. It also registers a start listener that broadcasts SHOW_NOTIFICATION and begins
 * call-state tracking, and re-registers OrdersReciever for the pause, play and stop actions. A
 * stop from the notification cancels the notification and stops the service; onDestroy then
 * unregisters the receiver, releases the player and stops call tracking. isRunning is a static
 * flag that other code can read.
 */
package com.ralvirix.generica.radio.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class RadioService extends Service implements MediaPlayer.OnPreparedListener
        , MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener{

    /**
     * Intent extra key for the stream URL. The value persists in urlRadio across start commands
     * that omit the extra.
     */
    public static final String URL_RADIO = "URL_RADIO";

    /**
     * Set true on each start command and false on service creation or stop. It is static so other
     * classes can check it, since the service cannot be bound.
     */
    public static boolean isRunning = false;

    /**
     * Holds the last URL received, so a PLAY action without the extra reinitializes the player
     * with this remembered value.
     */
    private String urlRadio = "";

    /**
     * A single instance per service, so the unregister-then-register step in onStartCommand always
     * handles the same receiver object.
     */
    OrdersReciever ordersReciever = new OrdersReciever();

    private PhoneStateListener phoneStateListener;
    TelephonyManager mgr;

    public RadioService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = false;
    }

    private void callStateChanged(){
        // Each call stops the previous listener and replaces the field with a new one, which
        // onDestroy stops.
        if (mgr != null && phoneStateListener != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String callingNumber) {
                MediaPlayer mediaPlayer = MediaPlayerSingleton.getInstance().getMediaPlayer();

                // Ringing or off-hook pauses a stream that is playing, and a return to idle starts
                // the player whenever it is not playing.
                if (state == TelephonyManager.CALL_STATE_RINGING && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else if (state == TelephonyManager.CALL_STATE_IDLE && !mediaPlayer.isPlaying()) {
                    Log.d("RadioService", "start.phoneStateListener");
                    mediaPlayer.start();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                super.onCallStateChanged(state, callingNumber);
            }
        };

        // The manager is kept in the field so the next call can unregister this listener before
        // replacing it.
        mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("RadioService", "on start service");

        if (intent.hasExtra(URL_RADIO))
            urlRadio =  intent.getStringExtra(URL_RADIO);

        // getAction must be non-null here. Any action other than PLAY leaves the current player
        // untouched.
        if (intent.getAction().equals(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_PLAY)))
            MediaPlayerSingleton.getInstance().initMediaPlayer(urlRadio);

        // The check only guards the assignment, so the flag is true after every start command.
        if (!isRunning) {
            isRunning = true;
        }

        // Runs after each prepare: it requests the notification and starts listening for calls.
        // Every start command replaces the previous such listener.
        MediaPlayerSingleton.getInstance().setmOnStartListener(new MediaPlayerSingleton.OnStartListener() {
            @Override
            public void onStart(MediaPlayer mp) {
                Intent pending = new Intent();
                pending.setAction(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.SHOW_NOTIFICATION));
                getApplicationContext().sendOrderedBroadcast(pending, null);
                // Call tracking begins only once playback has started, and it is renewed after
                // every prepare.
                callStateChanged();
            }
        });


        // The filter covers PLAY, PAUSE and STOP; SHOW_NOTIFICATION is not handled by this
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_PAUSE));
        intentFilter.addAction(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_PLAY));
        intentFilter.addAction(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_STOP));
        // the receiver may not be registered yet
        try {
            unregisterReceiver(ordersReciever);
        } catch (IllegalArgumentException e) {
        }
        registerReceiver(ordersReciever, intentFilter);

        // If the process is killed, the system restarts the service and redelivers the last
        // intent. A PLAY start therefore reinitializes the stream from its URL extra.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log.d("RadioService", "on prepared service");
        player.start();

        Intent pending = new Intent();
        pending.setAction(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.SHOW_NOTIFICATION));
        getApplicationContext().sendOrderedBroadcast(pending, null);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Log.d("RadioService", "on buffering " + i);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("RadioService", "on error " + i + " " + i1);
        mediaPlayer.reset();
        return false;
    }

    /**
     * Returns false when no player exists yet or when isPlaying throws, for example after
     * onDestroy has released the player.
     */
    public static boolean IsPlaying() {
        boolean isPlaying = false;
        MediaPlayer mediaPlayer = MediaPlayerSingleton.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (Exception e) {

            }
        }
        return  isPlaying;
    }

    @Override
    public boolean stopService(Intent name) {
        Log.d("RadioService", "stopService");
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        // This assumes onStartCommand registered the receiver; otherwise unregisterReceiver throws
        // IllegalArgumentException.
        unregisterReceiver(ordersReciever);
        MediaPlayer mediaPlayer = MediaPlayerSingleton.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            // The singleton keeps the released player in its field, so later calls reach it
            // through getMediaPlayer. That is the case IsPlaying's catch covers.
            mediaPlayer.release();
        }
        // This uses a fresh lookup rather than the field, which stays null if callStateChanged
        // never ran. The listener null check covers that case.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null && phoneStateListener != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Dispatches the three notification button actions. getMediaPlayer is called before the action
     * is checked, so the player must exist when any of these actions arrives.
     */
    private class OrdersReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("RadioService", "on order received");
            MediaPlayer mediaPlayer = MediaPlayerSingleton.getInstance().getMediaPlayer();
            if (intent.getAction().equals(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_PAUSE))) {
                Log.d("RadioService", "pause from notificacion");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } else if (intent.getAction().equals(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_PLAY))) {
                Log.d("RadioService", "play from notificacion");
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else if (intent.getAction().equals(NotificationUtil.getNotificationAction(getApplicationContext(), NotificationUtil.Actions.ACTION_STOP))) {
                Log.d("RadioService", "stop from notificacion");
                // The player is stopped only when playing. A paused player skips stop but is still
                // released later in onDestroy.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(RadioNotificationReceiver.NOTIFICATION_RADIO);

                // The flag is cleared before stopSelf, which leads to onDestroy for a service that
                // is only started.
                RadioService.isRunning = false;
                stopSelf();
            }
        }
    }

}

/*
 * On any broadcast it receives, posts the ongoing radio notification under a fixed ID with pause,
 * play and stop buttons. Each button is a pending broadcast of the matching package-scoped action,
 * which RadioService's order receiver handles. Dismissing the notification fires
 * DeleteNotificationReceiver, which turns the dismissal into a stop broadcast. Subclasses can
 * override getNotificationBuilder to change the base look.
 */
package com.ralvirix.generica.radio.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvirix.generica.R;

public class RadioNotificationReceiver
        extends BroadcastReceiver {

    /**
     * RadioService cancels the notification by this ID on stop. onReceive posts with the literal
     * 1234, so the two values must stay equal.
     */
    public static final int NOTIFICATION_RADIO = 1234;
    NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RadioService", "on receive notification manager");
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int notifID = 1234;
        String message = context.getString(R.string.radio_message);
        String title = context.getString(R.string.app_name);

        NotificationCompat.Builder mBuilder = getNotificationBuilder(context,message,title);

        // pause action
        Intent notificationPauseIntent = new Intent(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_PAUSE));
        // All three pending intents use request code 0 and flags 0. They still differ because
        // their actions differ, so each button sends its own action.
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context, 0, notificationPauseIntent, 0);
        // play action
        Intent notificationPlayIntent = new Intent(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_PLAY));
        PendingIntent playIntent = PendingIntent.getBroadcast(context, 0, notificationPlayIntent, 0);
        // stop action
        Intent notificationStopIntent = new Intent(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_STOP));
        PendingIntent stopIntent = PendingIntent.getBroadcast(context, 0, notificationStopIntent, 0);

        mBuilder
                .addAction(R.drawable.ic_av_pause, "", pauseIntent)
                .addAction(R.drawable.ic_av_play, "", playIntent)
                .addAction(R.drawable.ic_navigation_close, "", stopIntent);

        Intent intentDeleteNotification = new Intent(context, DeleteNotificationReceiver.class);
        // The intent names the receiver class directly, so it reaches DeleteNotificationReceiver
        // without matching an intent filter.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentDeleteNotification, 0);
        mBuilder.setDeleteIntent(pendingIntent);


        // Posting again with the same ID replaces the existing notification instead of adding a
        // second one.
        mNotificationManager.notify(
                notifID,
                mBuilder.build());

    }

    /**
     * The notification is not auto-cancelled, so tapping it does not remove it. setProgress with
     * max 0, progress 0 and indeterminate true shows an indeterminate progress bar while it is
     * posted.
     */
    protected NotificationCompat.Builder getNotificationBuilder(Context ctx, String message, String title) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_stat_av_radio)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(message)
                        )
                        .setContentText(message)
                        .setAutoCancel(false)
                        .setSound(Uri.EMPTY).setProgress(0, 0, true);
        return mBuilder;
    }

}

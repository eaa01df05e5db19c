/*
 * Customizes the base notification receiver's notification. It builds a silent, auto-cancelling
 * notification with big text and a single-value vibrate pattern, and a tap on it opens
 * SplashActivity.
 */
package com.ralvirix.generica.radio.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ralvirix.generica.R;
import com.ralvirix.generica.SplashActivity;

public class NotificationReceiver extends com.ralvirix.generica.NotificationReceiver {

    @Override
    protected NotificationCompat.Builder getNotificationBuilder(Context ctx, String message, String title) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_stat_av_radio)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(message)
                        )
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(Uri.EMPTY)
                        .setVibrate(new long[]{1});
        return mBuilder;
    }

    @Override
    public Intent getNotificationIntent(Context ctx, int notifID) {
        // The notification ID becomes the intent's data URI, so intents for different IDs are not
        // equal and their pending intents stay distinct. For example, ID 7 gives the data "7".
        Intent onTapIntent = new Intent(null,Uri.parse(Long.toString(notifID)),ctx,SplashActivity.class);
        return  onTapIntent;
    }
}

/*
 * Turns an incoming broadcast into a system notification when the user allows notifications for
 * the broadcast's atcode. onReceive checks the stored preference, and showNotification builds the
 * tap intent through createIntent, wraps it in a PendingIntent and posts the notification from
 * getNotificationBuilder. Subclasses can override isSpecialIntent and getSpecialIntent to send
 * taps elsewhere, and getNotificationBuilder to change the look. Any exception while showing is
 * logged and the notification is dropped.
 */
package com.ralvirix.generica;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvirix.generica.util.Utilities;

public class NotificationReceiver extends BroadcastReceiver {

    NotificationCompat.Builder builder;
    /**
     * Every notification is posted with this id, so a new one replaces the one still on screen.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    private final String iamatString = "";

    public NotificationReceiver() {
    }

    public void showNotification(Context ctx, Intent intent ) {
        Log.d("Notification", "showNotification");
        try {
            mNotificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationintent;
            int notifID = NOTIFICATION_ID;
            if(intent!=null) {

                // OPEN THE APP BEHAVIOR

                notificationintent = createIntent( ctx, intent, notifID);
                // A null tap intent, which in the shown code comes only from getSpecialIntent,
                // means no notification is posted.
                if (notificationintent == null) {
                    return;
                }



                // Using the current time as the request code gives each notification its own
                // PendingIntent. With flags 0 and a repeated code, the system would hand back an
                // earlier one carrying its old extras.
                PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                        (int) System.currentTimeMillis(), notificationintent,
                        0);

                // message may be null
                String message = "";
                String title = "";
                intent.getExtras();
                // Title and message stay empty strings when the broadcast lacks them.
                if (intent.hasExtra("message"))
                {
                    message = intent.getStringExtra("message");
                    Log.d("notification", "message=" + message);

                }

                if (intent.hasExtra("title"))
                {
                    title = intent.getStringExtra("title");
                    Log.d("notification", "title=" + title);

                }


                NotificationCompat.Builder mBuilder = getNotificationBuilder(ctx, message, title);


                Log.d("proceso", "" + intent.getExtras() + " " + notifID);

                mBuilder.setContentIntent(contentIntent);

                // Builds the notification and issues it.
                mNotificationManager.notify(notifID, mBuilder.build());

            }


        } catch(Exception e) {
            Log.e("Notification", "showNotification failed", e);
        }
    }

    private Intent createIntent( Context ctx, Intent intent, int notifID ) {
        Intent notificationintent =  null;
        if(isSpecialIntent(intent))
            notificationintent = getSpecialIntent( ctx, notifID );
        else {
            notificationintent = getNotificationIntent(ctx, notifID);
            // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity instead
            // of stacking a new one on top.
            notificationintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationintent.putExtra("isfromNotification", true);

            // The atcode, the notification id, the message and the uri (renamed sectionURI) are
            // forwarded only when the broadcast names an atcode. Without one, a tap just opens the
            // start activity flagged as coming from a notification.
            if (intent.hasExtra("atcode")) {
                Log.d("notification", "atcode=" + intent.getStringExtra("atcode"));
                notificationintent.putExtra("isfromNotification", true);
                notificationintent.putExtra("atcode", intent.getStringExtra("atcode"));
                notificationintent.putExtra("notifID", notifID);

                if (intent.hasExtra("message"))
                {

                    Log.d("notification", "message=" + intent.getStringExtra("message"));
                    notificationintent.putExtra("message", intent.getStringExtra("message"));

                }


                if (intent.hasExtra("uri")) {
                    String uri = intent.getStringExtra("uri");
                    notificationintent.putExtra("sectionURI", uri);
                    Log.d( "notification.uri",  "uri="+ uri );


                }

            }

        }


        return notificationintent;
    }

    /**
     * Returning null here, as the base class does, means no notification is shown when
     * isSpecialIntent is true.
     */
    protected Intent getSpecialIntent( Context ctx, int notifID ) {
        // to be overrided if necessary
        return null;
    }

    protected boolean isSpecialIntent( Intent intent ) {
        // to be overrided if necessary
        return false;
    }

    protected NotificationCompat.Builder getNotificationBuilder( Context ctx,
                                                                 String message,
                                                                 String title ) {


        Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(),
                R.drawable.ic_stat_large);
        // Auto-cancel removes the notification on tap, and BigTextStyle lets a long message expand
        // beyond one line. The vibrate pattern waits 0 ms, vibrates 500, pauses 200 and vibrates
        // 500.
        return new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_stat_notification_ico)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[] { 0, 500, 200, 500 });
    }

    public Intent getNotificationIntent(Context ctx, int notifID) {
        // The data URI is the notification id as text, which is 1 here. The intent has no action
        // and targets SplashActivityChoseAtcode.
        return new Intent(null, Uri.parse(Long.toString(notifID)), ctx,
                SplashActivityChoseAtcode.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String atcode = intent.getStringExtra("atcode");
        Log.d("Notification", "NotificationReceiver.onReceive atcode:" + atcode);
        // The flag is read per atcode from shared preferences, with true passed as the default
        // argument.
        boolean allowNotification = Utilities.loadBooleanFromSharedPrefs(context, atcode, "allowPushNotifications", true);
        if (allowNotification) {
            showNotification( context, intent);
        }
    }

}

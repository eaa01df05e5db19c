/*
 * Drives a single upload notification through its stages and forwards each stage to one optional
 * static listener. All state is static: getInstance stores the application context, and initUpload
 * then creates the manager and a fresh builder. setUploadProgress, setUploadError, setUploadFinish
 * and setUploadDuplicate reuse that builder, so they work only after initUpload. Every stage posts
 * under the same id, so each update replaces the previous notification rather than adding a new
 * one.
 */
package com.ralvirix.generica.uploadMedia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.ralvirix.generica.R;

public class NotificationUploadHelper {

    /**
     * Only one listener is kept; setting a new one replaces it, and setting null silences all
     * callbacks.
     */
    private static INotificationListener notificationListener;
    static NotificationUploadHelper instance;
    static NotificationCompat.Builder mBuilder;
    static Context mContext;
    static NotificationManager mNotificationManager;
    /**
     * Every notify call uses this id, so each call overwrites the same notification.
     */
    static int mNotifId = 1;

    public static void setNotificationListener(INotificationListener listener) {
        notificationListener = listener;
    }

    public interface INotificationListener {
        void onUploadFinished(String message, long time);

        void onUploadInit(long time, int historyType);

        void onUploadProgress(int progress, long time, int historyType);

        void onDuplicateHistory(String user_name, String photo_url, long time);
    }

    /**
     * The application context is stored only on the first call and later contexts are ignored. This must run
     * before initUpload, because mContext is set nowhere else.
     */
    public static NotificationUploadHelper getInstance(Context context) {
        if (instance == null) {
            mContext = context.getApplicationContext();
            instance = new NotificationUploadHelper();
        }
        return instance;
    }

    public static void initUpload(long time, int historyType, String fileName, String msg) {
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        // The listener hears about the start before the notification is posted.
        if (notificationListener != null)
            notificationListener.onUploadInit(time, historyType);
        // Wraps an empty intent with request code 0 and FLAG_UPDATE_CURRENT; setAutoCancel(true)
        // below removes the notification when it is tapped.
        Intent resultIntent = new Intent();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mContext,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle(fileName)
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_stat_file_upload)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);
        // Determinate bar with a maximum of 100 that starts empty; setUploadProgress uses the same
        // scale.
        mBuilder.setProgress(100, 0, false);
        mNotificationManager.notify(mNotifId, mBuilder.build());
    }

    public static void setUploadProgress(int progress, long time, int historyType) {
        // progress is read against a maximum of 100, so 40 fills the bar to 40 percent. The
        // notification is updated before the listener is told.
        mBuilder.setProgress(100, progress, false);
        mNotificationManager.notify(mNotifId, mBuilder.build());
        if (notificationListener != null) notificationListener.onUploadProgress(progress, time, historyType);
    }

    public static void setUploadError(String errorMessage) {
        // A max and progress of 0 with indeterminate false removes the bar and leaves only the
        // error text. Unlike the other end states, no listener callback fires.
        mBuilder.setContentText(errorMessage)
                .setProgress(0, 0, false);
        mNotificationManager.notify(mNotifId, mBuilder.build());
    }

    public static void setUploadFinish(String message, long time) {
        // Removes the bar in the same way as the error case, then passes the message and time to
        // the listener.
        mBuilder.setContentText(message)
                .setProgress(0, 0, false);
        mNotificationManager.notify(mNotifId, mBuilder.build());
        if (notificationListener != null) notificationListener.onUploadFinished(message, time);
    }

    public static void setUploadDuplicate(String message, String user_name, String photo_url, long time) {
        // Replaces the bar with the message, then passes user_name, photo_url and time to the
        // listener.
        mBuilder.setContentText(message)
                .setProgress(0, 0, false);
        mNotificationManager.notify(mNotifId, mBuilder.build());
        if (notificationListener != null)
            notificationListener.onDuplicateHistory(user_name, photo_url, time);
    }
}

/*
 * Maps each notification action to an intent action string prefixed with the app's package name.
 * This lets the service and the receivers send and filter the same broadcast actions.
 */
package com.ralvirix.generica.radio.service;

import android.content.Context;

public class NotificationUtil {

    public enum Actions {
        SHOW_NOTIFICATION, ACTION_PLAY, ACTION_STOP, ACTION_PAUSE
    }

    public static String getNotificationAction(Context context, Actions notificationAction) {
        String action = "";
        switch (notificationAction) {
            case ACTION_PAUSE:
                // For a package named p this gives p.PAUSE; the other cases differ only in the
                // suffix.
                action = context.getPackageName() + ".PAUSE";
                break;
            case ACTION_PLAY:
                action = context.getPackageName() + ".PLAY";
                break;
            case ACTION_STOP:
                action = context.getPackageName() + ".STOP";
                break;
            case SHOW_NOTIFICATION:
                action = context.getPackageName() + ".SHOW_NOTIFICATION";
                break;
        }
        return action;
    }
}

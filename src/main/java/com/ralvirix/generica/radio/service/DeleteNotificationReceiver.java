/*
 * When the radio notification is dismissed, sends an ordered broadcast of the package's STOP
 * action. RadioService's order receiver handles that action by stopping playback, cancelling the
 * notification and stopping the service.
 */
package com.ralvirix.generica.radio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DeleteNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RadioService","on delete notification");
        Intent pending = new Intent();
        pending.setAction(NotificationUtil.getNotificationAction(context, NotificationUtil.Actions.ACTION_STOP));
        context.getApplicationContext().sendOrderedBroadcast(pending, null);
    }
}

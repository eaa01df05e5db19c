/*
 * Drives the app's push handling by broadcasting the GCM receive action with an event's atcode,
 * title, message and section uri, then reading back what the notification manager's shadow holds.
 * One test follows the notification's content intent to the splash activity, then starts the home
 * with the same extras plus atcodename and waits until its container fragment is the radio
 * section. The other test stores a false allowPushNotifications flag for the event before the push
 * and expects no notification at all.
 */
package com.ralvirix.generica;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.radio.ShowRadioFragment;
import com.ralvirix.generica.util.Utilities;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: a push for the event shows a notification whose tap opens the
 * section the push names, unless the user turned the event's notifications off.
 */
public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Both tests call this; a test that changes the event's settings must write them before
     * calling it, so the setting is in place when the broadcast is handled.
     */
    private void push() {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("atcode", "demofest")
                .putExtra("title", "Demo Fest")
                .putExtra("message", "La radio ya suena")
                .putExtra("uri", "radio_radio"));
        settle();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsSection() {
        push();
        Notification shown = shadowOf(manager).getNotification(NotificationReceiver.NOTIFICATION_ID);
        assertEquals("Demo Fest", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("La radio ya suena", shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent gives the intent the PendingIntent wraps, so the tap's target and extras
        // can be checked without sending it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivityChoseAtcode.class.getName(), tap.getComponent().getClassName());
        assertEquals("demofest", tap.getStringExtra("atcode"));
        assertEquals("radio_radio", tap.getStringExtra("sectionURI"));
        assertTrue(tap.getBooleanExtra("isfromNotification", false));

        // The splash and the onboarding hand these extras on to the home.
        loadMetadata("demofest");
        // new Intent(tap) keeps the tap's extras, so sectionURI radio_radio reaches the home
        // together with the added atcodename.
        final MainActivity home = (MainActivity) start(MainActivity.class, new Intent(tap).putExtra("atcodename", "demofest"));
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShowRadioFragment;
            }
        }, WAIT_MS));
    }

    @Test
    public void noNotificationOnceTheUserTurnedThemOff() {
        Utilities.saveBooleanToSharedPrefs(app, "demofest", "allowPushNotifications", false);
        push();
        // A size of 0 means nothing was posted under any id, not only under NOTIFICATION_ID.
        assertEquals(0, shadowOf(manager).size());
    }
}

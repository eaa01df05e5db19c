/*
 * Checks two ways into an event's onboarding. Launching through the host's launcher must give
 * SplashActivityChoseAtcode, which lands on the demofest onboarding and leaves the event's
 * metadata stored and its multiatcode flag false. A push for twofests yields a notification whose
 * saved content intent is started directly; the atcode selector then lists the events, and picking
 * one finishes the selector and runs that event's onboarding with multiatcode true, after which a
 * skip tap reaches the home with atcodename set.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvirix.core.Utilities;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from the manifest's launcher, and the choice of an event when a push's
 * atcode names several.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheEventsOnboarding() {
        assertTrue(host.launch() instanceof SplashActivityChoseAtcode);
        OnboardingActivity onboarding = waitForActivity(OnboardingActivity.class);
        assertEquals("demofest", onboarding.getIntent().getStringExtra("atcode"));
        // The first seeded step.
        waitForText("<Código de acceso>");
        assertNotNull(Utilities.loadStringFromSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", "metadata-atcode"));
        // The default passed is true, so a false result means the flag was stored as false rather
        // than missing.
        assertFalse(Utilities.loadBooleanFromSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", "multiatcode", true));
    }

    @Test
    public void theEventPickedAmongSeveralAfterAPushRunsItsOnboardingAndHome() {
        // A push for an atcode that names several events; its notification's tap opens the splash.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("atcode", "twofests").putExtra("title", "Fests").putExtra("message", "Elige"));
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's saved content intent is started as it is, the same intent a tap on it
        // would launch.
        host.start(shadowOf(shadowOf(manager).getNotification(NotificationReceiver.NOTIFICATION_ID).contentIntent).getSavedIntent());
        Activity selector = waitForActivity(AtcodeSelectorActivity.class);
        waitForText("Demo Fest");
        tap("Otro Fest");

        assertTrue(selector.isFinishing());
        assertEquals("otrofest", waitForActivity(OnboardingActivity.class).getIntent().getStringExtra("atcode"));
        // Here the default is false, so only a stored true passes.
        assertTrue(Utilities.loadBooleanFromSharedPrefs(RuntimeEnvironment.getApplication(), "otrofest", "multiatcode", false));
        waitForText("[" + string(R.string.skip) + "]");
        tap(string(R.string.skip));
        assertEquals("otrofest", waitForActivity(MainActivity.class).getIntent().getStringExtra("atcodename"));
    }
}

/*
 * Plays the event's radio from the home's radio section and drives it through its notification.
 * Tapping play records a start of RadioService on the shadow application, and Robolectric does not
 * run it, so the test builds the service from that intent and runs its start command. The shared
 * MediaPlayer from MediaPlayerSingleton is the player the test checks. The notification's three
 * actions are then fired in order. After each one, the player state, the home's play and pause
 * buttons and the toolbar subtitle must follow.
 */
package com.ralvirix.generica.radio;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.radio.service.MediaPlayerSingleton;
import com.ralvirix.generica.radio.service.RadioService;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The radio: the radio section plays the event's stream in RadioService, whose ongoing
 * notification pauses, plays and stops it.
 */
public class RadioTest extends AppTestBase {

    /**
     * Polls the host until the view exists and is shown, and fails the test after WAIT_MS.
     */
    private View waitForView(final MainActivity home, final int id) {
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return home.findViewById(id) != null && home.findViewById(id).isShown();
            }
        }, WAIT_MS));
        return home.findViewById(id);
    }

    /**
     * The stream URL the section must hand to the service.
     */
    private static final String STREAM = "http://localhost:8088/radio/demofest.mp3";

    @Test
    public void theSectionPlaysTheStreamAndTheNotificationPausesAndStopsIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Registers the stream with ShadowMediaPlayer, so the shadow player can prepare it, as a
        // 600000 ms (ten-minute) track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600000, 0));
        loadMetadata("demofest");

        // "sectionURI" opens home straight on the radio section.
        MainActivity home = (MainActivity) start(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest").putExtra("sectionURI", "radio_radio"));
        final View play = waitForView(home, R.id.ivPlay);
        // The home's toolbar shows the radio's status.
        assertEquals("En espera", "" + home.getSupportActionBar().getSubtitle());
        assertTrue(play.performClick());

        // Android runs the service that the section started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
        assertEquals(STREAM, started.getStringExtra(RadioService.URL_RADIO));
        // The service is created and then given one start command with flags 0 and start id 1, as
        // Android would do.
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, started).create();
        service.startCommand(0, 1);
        settle();
        // The singleton gives the same player the service started.
        final MediaPlayer player = MediaPlayerSingleton.getInstance().getMediaPlayer();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPause).getVisibility());
        assertEquals(string(R.string.radio_play), "" + home.getSupportActionBar().getSubtitle());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ongoing notification is looked up under id 1234.
        Notification ongoing = shadowOf(manager).getNotification(1234);
        assertEquals(3, ongoing.actions.length);

        // The actions are used in order: pause, then play, then stop.
        ongoing.actions[0].actionIntent.send();
        settle();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPlay).getVisibility());
        assertEquals("En espera", "" + home.getSupportActionBar().getSubtitle());

        ongoing.actions[1].actionIntent.send();
        settle();
        assertTrue(player.isPlaying());

        // Stop must end playback, clear isRunning, stop the service itself and remove every
        // notification.
        ongoing.actions[2].actionIntent.send();
        settle();
        assertFalse(player.isPlaying());
        assertFalse(RadioService.isRunning);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(manager).size());
    }
}

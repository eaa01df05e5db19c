/*
 * Opens each demofest section from the home's menu and checks what it shows against the seeded
 * server. home starts MainActivity for demofest and waits for "En vivo" before any section is
 * opened. Robolectric loads no web page, so assertServed checks a page by its expected URL and a
 * real HTTP request for it. Several tests also read server state after a UI action, such as
 * points, teams or the current user. Tests that need a signed-in user call registerNewUser before
 * opening home; the ranking test does not, so its user stays anonymous.
 */
package com.ralvirix.generica.sections;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvirix.agenda.DetalleAgendaActivity;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.generica.R;
import com.ralvirix.generica.SplashActivityChoseAtcode;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.peoples.PeopleDetalleActivity;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The event's sections, each opened from the home's menu.
 */
public class SectionsTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test, so this runs once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() {
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("En vivo");
        return home;
    }

    /** A page is the expected one and the server serves it (Robolectric loads no page). */
    private static void assertServed(String expected, String url) throws Exception {
        assertEquals(expected, url);
        // A real request to the URL must return HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void rankingListsEachTypeAndAnAnonymousUserLeavesTheHeaderEmpty() {
        // No user is registered, so home opens for an anonymous user.
        loadMetadata("demofest");
        MainActivity home = home();
        open(home, "Ranking");
        waitForText("Comentarios");
        waitForText("Carla Peña");
        // The server ranks no anonymous user: the header keeps no position or points.
        assertEquals("", ((TextView) home.findViewById(R.id.tvPosition)).getText().toString());
        assertEquals("", ((TextView) home.findViewById(R.id.tvPuntos)).getText().toString());
    }

    @Test
    public void agendaOpensAnActivityAndItsSpeakerAndPeopleOpenTheirDetail() {
        loadMetadata("demofest");
        registerNewUser("Agenda User");
        MainActivity home = home();
        open(home, "Agenda");
        waitForText("Sonido en directo");
        // The click goes to the text's parent, the row that handles it.
        assertTrue(((android.view.View) viewWithText("Apertura").getParent()).performClick());
        waitForActivity(DetalleAgendaActivity.class);
        waitForText("Bienvenida y presentación del programa.");
        waitForText("Ana Ruiz");
        assertTrue(((android.view.View) viewWithText("Ana Ruiz").getParent()).performClick());
        waitForActivity(PeopleDetalleActivity.class);
        waitForText("Directora del festival.");
        // Two backs leave the person's detail and then the agenda's detail, so the current screen
        // is home again for the next menu.
        host.current().onBackPressed();
        settle();
        host.current().onBackPressed();
        settle();

        open((MainActivity) host.current(), "Ponentes");
        waitForText("Luis Gil");
        // Here the clickable row is two levels above the name's text.
        assertTrue(((android.view.View) viewWithText("Luis Gil").getParent().getParent()).performClick());
        waitForActivity(PeopleDetalleActivity.class);
        waitForText("Ingeniero de sonido.");
        waitForText("@luisgil");
    }

    @Test
    public void mapShowsTheVenueThenTheMapWithTheUserLocation() throws Exception {
        // Both location permissions are granted before the map asks, so no permission prompt
        // interrupts it.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.42);
        here.setLongitude(-3.71);
        // The fix is stamped with the current time, so it counts as recent on the next visit.
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loadMetadata("demofest");
        MainActivity home = home();
        open(home, "Mapa");
        waitForText("Recinto ferial");
        waitForText("Plaza Mayor 1, Madrid");
        // The venue's page (no screen of the app opens it) is served.
        Atcode.Map venue = (Atcode.Map) home.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getSerializable("map");
        assertServed("http://localhost:8088/pages/mapa.html", venue.url);
        waitForText("Map: target 40.4168,-3.7038");
        tap(string(R.string.map_go_to_event));
        waitForText("Plaza Mayor 1, Madrid at 40.4168,-3.7038");
        // The first request listens for a fix; the next visit within five minutes shows it.
        Shadows.shadowOf(locations).simulateLocation(here);
        // Leaving for another section and returning makes the second visit to the map that shows
        // the fix.
        open(home, "Pregunta");
        open(home, "Mapa");
        waitForText("Recinto ferial");
        tap(string(R.string.map_go_to_event));
        waitForText("Your position at 40.42,-3.71");
    }

    @Test
    public void feedbackIsHeldByTheServerAndAnEmptyOneIsNotSent() {
        loadMetadata("demofest");
        registerNewUser("Feedback User");
        MainActivity home = home();
        open(home, "Pregunta");
        waitForText("¿Qué te está pareciendo Demo Fest?");
        // Sending with the field empty must open no dialog and earn no points.
        tap(string(R.string.feedback_send));
        settle();
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(0, serverPoints());

        type(R.id.txtFeedback, "Muy buen sonido");
        tap(string(R.string.feedback_send));
        waitForText(string(R.string.feedback_sent_ok));
        // After a sent feedback the field is cleared, and the server's points go from 0 to 2.
        assertEquals("", ((TextView) home.findViewById(R.id.txtFeedback)).getText().toString());
        assertEquals(2, serverPoints());
    }

    @Test
    public void myTeamsShowTheTeamsChosenInTheProfileAndTheCardEncodesTheUser() throws Exception {
        loadMetadata("demofest");
        IamatUser user = registerNewUser("Card User");
        MainActivity home = home();
        open(home, "Mi perfil");
        waitForText(string(R.string.elegir_equipo));
        // Adding a team from the profile opens the same selector as the onboarding; "Jazz" then
        // finish returns home.
        tap(string(R.string.badge_add_team));
        waitForActivity(TeamSelectorActivity.class);
        tap("Jazz");
        tap(string(R.string.btn_finish));
        waitForActivity(MainActivity.class);
        waitForText("Jazz");
        // The team shows in the profile as a chip of its logo and name alone.
        assertEquals(2, ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.teams_container)).getChildAt(0)).getChildCount());
        open(home, "Mis equipos");
        settle();
        // One chosen team gives exactly one tab, and its web view is given that team's page.
        assertEquals(1, ((android.support.design.widget.TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        android.webkit.WebView page = (android.webkit.WebView) home.findViewById(R.id.webView);
        assertServed("http://localhost:8088/pages/t-jazz.html", Shadows.shadowOf(page).getLastLoadedUrl());

        open(home, "Mi acreditación");
        waitForText("Card User");
        // The QR bitmap's pixels are copied row by row, with a stride of its width, into an ARGB
        // array for ZXing.
        android.graphics.Bitmap qr = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.ivQR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the image is the bare code, with no margin or perspective to
        // find.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The card's code must carry exactly the user's id.
        assertEquals(user.data.id, read);
    }

    @Test
    public void profileShowsTheUserAndLogoutReturnsToTheSplashWithTheUserCleared() {
        loadMetadata("demofest");
        registerNewUser("Badge User");
        MainActivity home = home();
        open(home, "Mi perfil");
        waitForText("Badge User");
        assertTrue(Host.texts(home).toString().contains("badge.user."));
        // The profile must show the ranking and points labels.
        assertTrue(Host.texts(home).containsAll(java.util.Arrays.asList(string(R.string.badge_ranking), string(R.string._puntos))));
        // The push switch withdraws this event's notifications (NotificationReceiver reads it).
        android.widget.CompoundButton push = (android.widget.CompoundButton) home.findViewById(R.id.enable_notifications_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // The read defaults to true, so false proves the switch wrote the setting.
        assertFalse(com.ralvirix.core.Utilities.loadBooleanFromSharedPrefs(app, "demofest", "allowPushNotifications", true));
        tap(string(R.string.badge_logout));
        // The splash starts over with no session: the server's new visitor is anonymous again.
        waitForActivity(com.ralvirix.generica.onboarding.view.OnboardingActivity.class);
        // Logout must pass back through the splash, and after it the user must be absent or
        // anonymous.
        assertTrue(host.screens().toString().contains(SplashActivityChoseAtcode.class.getName()));
        assertTrue(Iamat.getInstance(app).getUser(app) == null || Iamat.getInstance(app).getUser(app).anonymous);
    }
}

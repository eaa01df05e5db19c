package com.ralvirix.social;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseUser;
import com.ralvirix.camera.CameraActivity;
import com.ralvirix.camera_v2.ShowCameraFragment2;
import com.ralvirix.camera_v2.databinding.FragmentShowCamera2Binding;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.generica.EmailRegisterActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.upload_media.TransferServiceRunner;
import com.ralvirix.generica.EmailLoginActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.SplashActivity;
import com.ralvirix.generica.SplashActivityChoseAtcode;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in (jobs 2, 6 and SplashActivity's login): a provider's sign-in registers the user with
 * the server; the email login checks the password with the Parse server.
 */
public class SignInTest extends AppTestBase {

    @After
    public void providerSignsInAgain() {
        System.clearProperty("standin.facebook.outcome");
    }

    @Test
    public void facebookSignInOnTheSplashRegistersTheUserAndGoesOnToTheTeams() throws Exception {
        start(SplashActivity.class, new Intent());
        waitForText("[Facebook]");
        tap("Facebook");
        waitForActivity(TeamSelectorActivity.class);

        JsonObject saved = new JsonParser().parse(Utilities.loadStringFromSharedPrefs(
                RuntimeEnvironment.getApplication(), "demofest", "iamat-user")).getAsJsonObject();
        JsonObject onServer = get("users/" + saved.get("id").getAsString()).getAsJsonObject("user").getAsJsonObject("data");
        assertEquals("Ana Maria Demo", onServer.get("name").getAsString());
        assertFalse(onServer.get("anonymous").getAsBoolean());
    }

    @Test
    public void twitterSignInOnTheSplashRegistersTheTwitterAccount() throws Exception {
        start(SplashActivity.class, new Intent());
        waitForText("[Twitter]");
        tap("Twitter");
        waitForActivity(TeamSelectorActivity.class);

        String id = Iamat.getInstance(host.current()).getUser(host.current()).id;
        JsonObject onServer = get("users/" + id).getAsJsonObject("user").getAsJsonObject("data");
        assertEquals("Beto Demo", onServer.get("name").getAsString());
        assertFalse(onServer.get("anonymous").getAsBoolean());
    }

    @Test
    public void theOnboardingOffersOnlyTheEventsProvidersAndGoogleSignsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        start(SplashActivityChoseAtcode.class, new Intent().putExtra("atcode", "otrofest"));
        waitForActivity(OnboardingActivity.class);
        waitForText("[Google]");
        List<String> shown = Host.texts(host.current());
        assertTrue(shown.contains("[" + string(R.string.skip) + "]"));
        assertFalse(shown.contains("[Facebook]") || shown.contains("[Twitter]") || shown.contains("[LinkedIn]"));

        tap("Google");
        waitForActivity(TeamSelectorActivity.class);
        assertEquals("Carla Demo", Iamat.getInstance(host.current()).getUser(host.current()).name);
    }

    @Test
    public void aCancelledSignInStaysOnTheSplash() {
        System.setProperty("standin.facebook.outcome", "cancel");
        Activity splash = start(SplashActivity.class, new Intent());
        waitForText("[Facebook]");
        tap("Facebook");
        settle();
        assertTrue(host.current() == splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutLogin).getVisibility());
        assertNull(Utilities.loadStringFromSharedPrefs(splash, "demofest", "iamat-user"));

        // The email subscription checks its field before asking the server.
        tap(string(R.string.confirmar));
        waitForToast(string(R.string.ingresa_tu_correo_electronico));
    }

    @Test
    public void emailSignUpWithAPhotoThenLoginWithTheSamePassword() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        start(EmailLoginActivity.class, new Intent().putExtra("atcode", "demofest"));
        tap(string(R.string.email_register));
        final EmailRegisterActivity register = waitForActivity(EmailRegisterActivity.class);

        // The photo: the legacy camera takes it, then it goes up to the S3 stand-in.
        assertTrue(register.findViewById(R.id.takePicture).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick());
        CameraActivity camera = waitForActivity(CameraActivity.class);
        settle();
        for (Fragment fragment : camera.getSupportFragmentManager().getFragments()) {
            capture(fragment);
        }
        final TransferServiceRunner transfers = new TransferServiceRunner();
        final View registerButton = register.findViewById(R.id.btn_subscribe);
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                transfers.runStarted();
                return host.current() == register && registerButton.getVisibility() == View.VISIBLE;
            }
        }, WAIT_MS));

        type(R.id.editName, "Eva Correo");
        type(R.id.editMail, "eva@example.com");
        type(R.id.editPassword, "secreto1");
        type(R.id.editPasswordAgain, "secreto1");
        tap(string(R.string.email_register));
        waitForActivity(MainActivity.class);
        ParseUser.logOut();

        // A wrong password gets the Parse server's error; the right one signs in.
        Activity login = start(EmailLoginActivity.class, new Intent().putExtra("atcode", "demofest"));
        type(R.id.editMail, "eva@example.com");
        type(R.id.editPassword, "otra-clave");
        tap(string(R.string.email_login));
        waitForToast("Invalid username/password.");

        login = start(EmailLoginActivity.class, new Intent().putExtra("atcode", "demofest"));
        type(R.id.editMail, "eva@example.com");
        type(R.id.editPassword, "secreto1");
        tap(string(R.string.email_login));
        final Activity loggingIn = login;
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return loggingIn.isFinishing() || loggingIn.isDestroyed();
            }
        }, WAIT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Eva Correo", Iamat.getInstance(login).getUser(login).name);
    }

    /** Taps the shutter of a camera_v2 photo fragment. */
    public static void capture(Fragment cameraFragment) throws Exception {
        Field binding = ShowCameraFragment2.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((FragmentShowCamera2Binding) binding.get(cameraFragment)).btnCapture.performClick();
    }

    private static JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8088/" + path).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }
}

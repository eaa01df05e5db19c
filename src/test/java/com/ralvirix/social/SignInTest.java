/*
 * Signs in through Facebook, Twitter, Google and email, starting from the splash, the onboarding's
 * sign-in step or the home's profile. Each result is checked on screen, in the saved user or on
 * the local server on port 8088. One test sets a system property that makes the Facebook sign-in
 * cancel, and the After method clears it again. Permission requests are answered through
 * Robolectric shadows, with onRequestPermissionsResult called by hand. The email test takes an
 * avatar through the camera screen using capture, runs the uploads, then registers, logs out and
 * logs back in; get reads JSON from the server.
 */
package com.ralvirix.social;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in (also SplashActivity's login): a provider's sign-in registers the user with
 * the server; the email login checks the password with the Parse server.
 */
public class SignInTest extends AppTestBase {

    /**
     * Runs after every test, so a cancel set by one test cannot carry into the next; clearing an
     * unset property changes nothing.
     */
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

        // The user saved in the event's preferences supplies the id to look up. The server's copy
        // must carry the provider's name and must not be anonymous.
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

        // Here the id comes from the app's current user rather than from the saved preferences.
        String id = Iamat.getInstance(host.current()).getUser(host.current()).id;
        JsonObject onServer = get("users/" + id).getAsJsonObject("user").getAsJsonObject("data");
        assertEquals("Beto Demo", onServer.get("name").getAsString());
        assertFalse(onServer.get("anonymous").getAsBoolean());
    }

    @Test
    public void facebookSignInFromTheStartShowsTheAccountInTheProfile() {
        startToTheSignIn();
        tap("Facebook");
        homeProfileShows("Ana Maria Demo");
    }

    @Test
    public void twitterSignInFromTheStartShowsTheAccountInTheProfile() {
        startToTheSignIn();
        tap("Twitter");
        homeProfileShows("Beto Demo");
    }

    @Test
    public void googleSignInFromTheStartShowsTheAccountInTheProfile() {
        startToTheSignIn();
        // Kept so that the permission results are delivered to the activity that asked for them.
        Activity onboarding = host.current();
        // The user denies the accounts once, taps Google again, is asked again and allows them.
        tap("Google");
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // With the rationale flag on, the second tap must ask again, and assertNotSame checks that
        // a new request object was recorded.
        shadowOf(onboarding.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        tap("Google");
        assertNotSame(asked, shadowOf(onboarding).getLastRequestedPermission());
        asked = shadowOf(onboarding).getLastRequestedPermission();
        // The grant is set on the application before the result is delivered, so the app sees the
        // permission as held when it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        homeProfileShows("Carla Demo");
    }

    @Test
    public void googleSignInFromTheProfileGoesOnOnceTheAccountsAreAllowed() {
        // A visitor at the home; the event's metadata kept as the splash keeps it.
        Utilities.saveStringToSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", "metadata-atcode",
                new Gson().toJson(loadMetadata("demofest").atcodes[0]));
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        openProfile(home);
        waitForText("[" + string(R.string.login_with_google) + "]");
        tap(string(R.string.login_with_google));
        // Android asks for the accounts and the user allows them.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        waitForText("Carla Demo");
    }

    @Test
    public void aCancelledSignInStaysOnTheSplash() {
        // Makes the Facebook sign-in cancel for this test only.
        System.setProperty("standin.facebook.outcome", "cancel");
        Activity splash = start(SplashActivity.class, new Intent());
        waitForText("[Facebook]");
        tap("Facebook");
        settle();
        // The same activity instance is still current, so no other screen started; the login
        // layout is still shown and no user was saved.
        assertTrue(host.current() == splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutLogin).getVisibility());
        assertNull(Utilities.loadStringFromSharedPrefs(splash, "demofest", "iamat-user"));

        // The email subscription checks its field before asking the server.
        tap(string(R.string.confirmar));
        waitForToast(string(R.string.ingresa_tu_correo_electronico));
    }

    @Test
    public void emailSignUpWithAnAvatarFromTheStartThenLoginAfterTheLogout() throws Exception {
        // Camera and storage are granted in advance and one camera is registered with the shadow,
        // so the camera screen opens without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        startToTheSignIn();
        tap("Correo");
        waitForActivity(EmailLoginActivity.class);
        tap(string(R.string.email_register));
        final EmailRegisterActivity register = waitForActivity(EmailRegisterActivity.class);

        // The avatar: the legacy camera takes it and hands it back, then it goes up to the S3
        // stand-in.
        assertTrue(register.findViewById(R.id.takePicture).performClick());
        // The picture button opens a dialog, and that dialog's camera button starts
        // CameraActivity.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick());
        CameraActivity camera = waitForActivity(CameraActivity.class);
        settle();
        // Taps the shutter on each fragment of the camera screen.
        for (Fragment fragment : camera.getSupportFragmentManager().getFragments()) {
            capture(fragment);
        }
        final TransferServiceRunner transfers = new TransferServiceRunner();
        final View registerButton = register.findViewById(R.id.btn_subscribe);
        // Runs any started transfers on every pass, so the avatar upload goes through. The wait
        // ends once the register screen is back on top with its button visible.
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
        // Registering leads to the home, whose profile must show the new name.
        openProfile(waitForActivity(MainActivity.class));
        waitForText("Eva Correo");
        tap(string(R.string.badge_logout));

        // The logout starts the app over: a wrong password gets the Parse server's error, the right
        // one signs in.
        onToTheSignIn();
        tap("Correo");
        waitForActivity(EmailLoginActivity.class);
        type(R.id.editMail, "eva@example.com");
        type(R.id.editPassword, "otra-clave");
        tap(string(R.string.email_login));
        // The wrong password produces the Parse server's message as a toast and a return to the
        // onboarding, where Correo has to be tapped again.
        waitForToast("Invalid username/password.");
        waitForActivity(OnboardingActivity.class);
        tap("Correo");
        waitForActivity(EmailLoginActivity.class);
        type(R.id.editMail, "eva@example.com");
        type(R.id.editPassword, "secreto1");
        tap(string(R.string.email_login));
        homeProfileShows("Eva Correo");
    }

    /** Taps the shutter of a camera_v2 photo fragment. */
    public static void capture(Fragment cameraFragment) throws Exception {
        // binding is private, so it is read by reflection; setAccessible is what lets get return
        // it.
        Field binding = ShowCameraFragment2.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((FragmentShowCamera2Binding) binding.get(cameraFragment)).btnCapture.performClick();
    }

    private static JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8088/" + path).openConnection();
        // Reads the body in 4096-byte chunks until read reports the end of the stream, then
        // decodes it as UTF-8 and parses it as a JSON object. An error status makes getInputStream
        // throw.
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

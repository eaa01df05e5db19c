package com.ralvirix.generica;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from the manifest's launcher, and the choice of an event when the app's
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
        assertFalse(Utilities.loadBooleanFromSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", "multiatcode", true));
    }

    @Test
    public void theEventPickedAmongSeveralIsReturned() {
        // As the splash opens the selector when the app's atcode names several events.
        Metadata.Atcodes[] atcodes = loadMetadata("twofests").atcodes;
        Utilities.saveStringToSharedPrefs(RuntimeEnvironment.getApplication(), "twofests", "atcodes",
                new Gson().toJson(new ArrayList<>(Arrays.asList(atcodes))));
        Activity selector = start(AtcodeSelectorActivity.class, new Intent().putExtra("atcode", "twofests"));
        waitForText("Demo Fest");
        tap("Otro Fest");

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        String picked = shadowOf(selector).getResultIntent().getStringExtra("atcode");
        assertEquals("otrofest", new Gson().fromJson(picked, Metadata.Atcodes.class).atcode);
    }
}

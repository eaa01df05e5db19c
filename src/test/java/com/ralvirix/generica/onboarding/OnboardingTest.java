/*
 * Drives the onboarding steps of seeded events and checks both what the screen does and what ends
 * up stored. The onboarding helper narrows an event's steps to one type and starts
 * OnboardingActivity with only those steps. The step helper reads back the fragment that is
 * showing, and saved reads the event's shared preferences. Three of the four tests first submit a
 * rejected value and confirm the step stays put, then submit an accepted one and wait for the
 * screen that follows the last step. The fourth test skips the sign-in and checks that the user
 * goes home anonymously.
 */
package com.ralvirix.generica.onboarding;

import android.support.v4.app.FragmentActivity;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.onboarding.items.people_auth.view.PeopleAuthFragment;
import com.ralvirix.generica.onboarding.items.required_code.view.RequiredCodeFragment;
import com.ralvirix.generica.onboarding.items.required_email.view.RequiredEmailFragment;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each onboarding step of the seeded events, opened as the splash opens the onboarding; demofest's
 * skipped sign-in step from the app's start.
 */
public class OnboardingTest extends AppTestBase {

    /** The event's onboarding steps of this type as the server gives them, on screen. */
    private void onboarding(String atcode, String type) {
        // The loop walks the first atcode's steps in order, so the kept steps stay in server
        // order; if none has this type, the list is empty.
        ArrayList<Metadata.Onboarding> steps = new ArrayList<>();
        for (Metadata.Onboarding step : loadMetadata(atcode).atcodes[0].onboarding) {
            if (step.type.equals(type)) {
                steps.add(step);
            }
        }
        // Only the filtered steps are passed, so the activity shows exactly the step type under
        // test.
        host.start(OnboardingActivity.getIntent(RuntimeEnvironment.getApplication(), atcode, steps));
    }

    private Object step() {
        // The current screen must still be the onboarding, so the fragment in content_frame is the
        // step on show; call it before moving on.
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String saved(String key) {
        // The prefs file is always "demofest", whatever event the test opened.
        return Utilities.loadStringFromSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", key);
    }

    @Test
    public void accessCodeMustMatchAndIsKept() {
        onboarding("demofest", "requiredCode");
        waitForText("<Código de acceso>");
        // A wrong code must show the apology toast, keep the RequiredCodeFragment on screen and
        // store nothing.
        type(R.id.edit_code, "WRONG");
        tap("Confirmar");
        waitForToast(string(R.string.lo_sentimos));
        assertTrue(step() instanceof RequiredCodeFragment);
        assertEquals(null, saved(Constantes.LOGIN_REQUIRED_CODE));

        type(R.id.edit_code, "DEMO2027");
        tap("Confirmar");
        // The last step done, an anonymous user goes home.
        waitForActivity(MainActivity.class);
        // The accepted code is kept under LOGIN_REQUIRED_CODE once the step passes.
        assertEquals("DEMO2027", saved(Constantes.LOGIN_REQUIRED_CODE));
    }

    @Test
    public void onlyAnAuthorisedEmailPasses() {
        onboarding("demofest", "requiredEmail");
        waitForText("<Tu email registrado>");
        // An email the event has not authorised is refused the same way, and the step stays.
        type(R.id.edit_email, "nadie@example.com");
        tap("Confirmar");
        waitForToast(string(R.string.lo_sentimos));
        assertTrue(step() instanceof RequiredEmailFragment);

        type(R.id.edit_email, "ana@example.com");
        tap("Confirmar");
        waitForActivity(MainActivity.class);
        // The accepted email is kept under LOGIN_REQUIRED_EMAIL.
        assertEquals("ana@example.com", saved(Constantes.LOGIN_REQUIRED_EMAIL));
    }

    @Test
    public void skippingTheSignInLeadsToThePeopleIdWhichSignsThePersonIn() {
        startToTheSignIn();
        // Skipping the sign-in brings up the people-id step, whose confirm button the next wait
        // looks for.
        tap(string(R.string.skip));
        waitForText("[Confirmar]");
        type(R.id.editPassword, "9999");
        tap("Confirmar");
        // The unknown id 9999 gives the not-found toast and leaves the PeopleAuthFragment showing.
        waitForToast(string(R.string.id_not_found));
        assertTrue(step() instanceof PeopleAuthFragment);

        type(R.id.editPassword, "1003");
        tap("Confirmar");
        // Signed in and in no team yet: the team choice comes before home.
        waitForActivity(TeamSelectorActivity.class);
        // The user the person id signs in must be a named, non-anonymous user.
        UserData user = Iamat.getInstance(RuntimeEnvironment.getApplication()).getUser(RuntimeEnvironment.getApplication());
        assertFalse(user.anonymous);
        assertEquals("Marta Sanz", user.name);
    }

    @Test
    public void skippingTheSignInGoesHomeAnonymously() {
        onboarding("otrofest", "requiredSocialLogin");
        waitForText("[" + string(R.string.skip) + "]");
        // Only the event's own options.
        assertEquals(Arrays.asList("[Google]", "[" + string(R.string.skip) + "]"), Host.texts(host.current()));
        tap(string(R.string.skip));
        MainActivity home = waitForActivity(MainActivity.class);
        // Home is opened for the event whose onboarding was skipped, passed as "atcodename".
        assertEquals("otrofest", home.getIntent().getStringExtra("atcodename"));
        assertTrue(Iamat.getInstance(RuntimeEnvironment.getApplication()).getUser(RuntimeEnvironment.getApplication()).anonymous);
    }
}

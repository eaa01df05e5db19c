/*
 * Checks the team choice that follows the last onboarding step. signedInAtTheEnd registers a fresh
 * user and starts OnboardingActivity with an empty step list, so the activity moves straight to
 * what follows the steps. For a user in no team, that is TeamSelectorActivity. The two events use
 * two selectors: demofest picks several teams and confirms with "Listo", while a single tap in
 * otrofest chooses and moves on. serverTeams reloads the metadata, so the checks compare what the
 * server stored rather than what the screen shows.
 */
package com.ralvirix.generica.onboarding;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The team choice that ends the onboarding of a signed-in user who is in none of the event's
 * teams.
 */
public class TeamChoiceTest extends AppTestBase {

    /** A new signed-in user past the event's last onboarding step. */
    private void signedInAtTheEnd(String atcode) {
        loadMetadata(atcode);
        registerNewUser("Team Chooser");
        // An empty step list means no step is left to show.
        host.start(OnboardingActivity.getIntent(RuntimeEnvironment.getApplication(), atcode, new ArrayList<com.ralvirix.core.models.Metadata.Onboarding>()));
    }

    /** The user's teams as the server keeps them. */
    private HashSet<String> serverTeams(String atcode) {
        // Each call loads the metadata again, so it reads the teams as they are after the choice;
        // the set ignores order.
        return new HashSet<>(loadMetadata(atcode).user.data.teams);
    }

    @Test
    public void severalTeamsChosenByQuestionAreSaved() {
        signedInAtTheEnd("demofest");
        waitForActivity(TeamSelectorActivity.class);
        waitForText("[Rock]");
        // Both taps select a team; neither moves on until "Listo" confirms.
        tap("Rock");
        tap("Indie");
        tap("Listo");
        waitForActivity(MainActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("t-rock", "t-indie")), serverTeams("demofest"));
    }

    @Test
    public void oneTeamChosenFromTheListIsSaved() {
        signedInAtTheEnd("otrofest");
        waitForActivity(TeamSelectorActivity.class);
        waitForText("Grada sur");
        // In this event one tap both chooses the team and leaves the selector.
        tap("Grada sur");
        waitForActivity(MainActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("t-sur")), serverTeams("otrofest"));
    }

    @Test
    public void userAlreadyInATeamGoesHome() {
        loadMetadata("demofest");
        registerNewUser("Team Member");
        // The one-slot array lets the anonymous callbacks report back, since a local they use must
        // be final. Every outcome, success or error, fills it, so the wait below always has
        // something to see.
        final Object[] posted = new Object[1];
        // The atcode is fetched first because teamsSelected takes the Atcode object.
        Iamat.getInstance(RuntimeEnvironment.getApplication()).getAtcodeInfo(RuntimeEnvironment.getApplication(), "demofest", new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                Iamat.getInstance(RuntimeEnvironment.getApplication()).teamsSelected(RuntimeEnvironment.getApplication(), atcode,
                        new ArrayList<>(Arrays.asList("t-jazz")), new Callback<Response>() {
                            @Override
                            public void success(Response response, Response response2) {
                                posted[0] = response;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                posted[0] = error;
                            }
                        });
            }

            @Override
            public void OnError(RetrofitError error) {
                posted[0] = error;
            }
        });
        waitFor(posted);

        // With a team already saved on the server, the empty onboarding should lead straight home.
        host.start(OnboardingActivity.getIntent(RuntimeEnvironment.getApplication(), "demofest", new ArrayList<com.ralvirix.core.models.Metadata.Onboarding>()));
        waitForActivity(MainActivity.class);
        // Every screen the host recorded is checked, so even a brief visit to the selector fails
        // the test.
        for (Host.Screen screen : host.screens()) {
            assertFalse(screen.activity.equals(TeamSelectorActivity.class.getName()));
        }
    }
}

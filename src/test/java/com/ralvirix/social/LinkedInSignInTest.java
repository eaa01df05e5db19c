package com.ralvirix.social;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.onboarding.view.OnboardingActivity;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LinkedIn sign-in (job 2) from the event's social-login onboarding step: the OAuth page of the
 * stand-in server sends the WebView back to the callback, and the profile is registered.
 */
public class LinkedInSignInTest extends AppTestBase {

    @Test
    public void linkedInSignInFromTheOnboardingRegistersTheUser() throws Exception {
        ArrayList<Metadata.Onboarding> steps = new ArrayList<>();
        for (Metadata.Onboarding step : loadMetadata("demofest").atcodes[0].onboarding) {
            if (step.type.equals("requiredSocialLogin")) {
                steps.add(step);
            }
        }
        host.start(OnboardingActivity.getIntent(RuntimeEnvironment.getApplication(), "demofest", steps));
        waitForText("[LinkedIn]");
        tap("LinkedIn");
        LinkedLoginActivity login = waitForActivity(LinkedLoginActivity.class);

        // The browser's part: it loads the authorization page, which redirects to the callback.
        WebView webView = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        assertTrue(callback, callback.startsWith(LinkedInHelper.OAUTH_CALLBACK_URL));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));

        // Signed in and in no team yet: the team choice comes next.
        waitForActivity(TeamSelectorActivity.class);
        UserData user = Iamat.getInstance(RuntimeEnvironment.getApplication()).getUser(RuntimeEnvironment.getApplication());
        JsonObject onServer = get("users/" + user.id).getAsJsonObject("user").getAsJsonObject("data");
        assertEquals("Diego Demo", onServer.get("name").getAsString());
        assertFalse(onServer.get("anonymous").getAsBoolean());
    }

    private static JsonObject get(String path) throws Exception {
        InputStream in = new URL("http://localhost:8088/" + path).openStream();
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

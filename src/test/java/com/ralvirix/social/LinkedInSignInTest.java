package com.ralvirix.social;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.generica.R;
import com.ralvirix.generica.SplashActivity;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LinkedIn sign-in from the onboarding's sign-in step, the profile and SplashActivity:
 * the OAuth page of the stand-in server sends the WebView back to the callback, the page's
 * result reaches the LinkedIn handler and the profile is registered.
 */
public class LinkedInSignInTest extends AppTestBase {

    /** The browser's part: it loads the authorization page, which redirects to the callback. */
    private void signInOnTheLinkedInPage() throws Exception {
        LinkedLoginActivity login = waitForActivity(LinkedLoginActivity.class);
        WebView webView = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        assertTrue(callback, callback.startsWith(LinkedInHelper.OAUTH_CALLBACK_URL));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
    }

    @Test
    public void linkedInSignInFromTheStartShowsTheAccountInTheProfile() throws Exception {
        startToTheSignIn();
        tap("LinkedIn");
        signInOnTheLinkedInPage();
        homeProfileShows("Diego Demo");
    }

    @Test
    public void linkedInSignInFromTheProfileEndsAsTheLinkedInAccount() throws Exception {
        // A visitor at the home; the event's metadata kept as the splash keeps it.
        Utilities.saveStringToSharedPrefs(RuntimeEnvironment.getApplication(), "demofest", "metadata-atcode",
                new Gson().toJson(loadMetadata("demofest").atcodes[0]));
        openProfile((MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest")));
        waitForText("[" + string(R.string.login_with_linkedin) + "]");
        tap(string(R.string.login_with_linkedin));
        signInOnTheLinkedInPage();
        waitForText("Diego Demo");
        // Signed in, the profile shows no login buttons.
        assertFalse(Host.texts(host.current()).toString().contains("Entrar con"));
    }

    @Test
    public void linkedInSignInOnTheSplashEndsAsTheLinkedInAccount() throws Exception {
        start(SplashActivity.class, new Intent());
        waitForText("[LinkedIn]");
        tap("LinkedIn");
        signInOnTheLinkedInPage();
        waitForActivity(TeamSelectorActivity.class);
        settle();
        assertEquals("Diego Demo", Iamat.getInstance(RuntimeEnvironment.getApplication()).getUser(RuntimeEnvironment.getApplication()).name);
    }
}

package standin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.plus.Plus;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.internal.TimelineDelegate;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AStandInSmokeTmpTest {

    @BeforeClass
    public static void server() throws Exception {
        com.ralvirix.host.ServerStart.ensureStarted();
    }

    static void until(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) return;
            Thread.sleep(20);
        }
        fail("timeout");
    }

    @Test
    public void twitter() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        try { Twitter.getApiClient(); fail(); } catch (IllegalStateException expected) { }
        new TwitterAuthClient().authorize(a, new Callback<TwitterSession>() {
            public void success(Result<TwitterSession> r) {
                Twitter.getApiClient(r.data).getAccountService().verifyCredentials(true, false, new Callback<User>() {
                    public void success(Result<User> u) { got.add(u.data); }
                    public void failure(TwitterException e) { got.add(e); }
                });
            }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        User u = (User) got.get(0);
        assertEquals("betodemo", u.screenName);
        assertEquals("200000000000002", u.idStr);
        got.clear();
        Twitter.getApiClient().getStatusesService().update("hola demofest", null, null, null, null, null, null, null, new Callback<Tweet>() {
            public void success(Result<Tweet> r) { got.add(r.data); }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        Tweet t = (Tweet) got.get(0);
        assertEquals("hola demofest", t.text);
        assertEquals("betodemo", t.user.screenName);
        got.clear();
        Twitter.getApiClient().getFavoriteService().create(t.id, false, new Callback<Tweet>() {
            public void success(Result<Tweet> r) { got.add(r.data); }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        assertTrue(String.valueOf(got.get(0)), got.get(0) instanceof Tweet);
        got.clear();
        Twitter.getApiClient().getStatusesService().retweet(t.id, false, new Callback<Tweet>() {
            public void success(Result<Tweet> r) { got.add(r.data); }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        assertTrue(String.valueOf(got.get(0)), got.get(0) instanceof Tweet);
        got.clear();
        final TimelineDelegate<Tweet> d = new TimelineDelegate<>(new SearchTimeline.Builder().query("").maxItemsPerRequest(3).build());
        d.refresh(new Callback<TimelineResult<Tweet>>() {
            public void success(Result<TimelineResult<Tweet>> r) { got.add(r.data); }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        assertTrue(String.valueOf(got.get(0)), got.get(0) instanceof TimelineResult);
        assertEquals(3, d.getCount());
        d.getItem(2);
        until(() -> d.getCount() > 3);
        System.out.println("TWEETS " + d.getCount() + " first " + d.getItem(0).text);
        Twitter.getSessionManager().clearActiveSession();
        try { Twitter.getApiClient(); fail(); } catch (IllegalStateException expected) { }
        System.setProperty("standin.twitter.outcome", "cancel");
        got.clear();
        new TwitterAuthClient().authorize(a, new Callback<TwitterSession>() {
            public void success(Result<TwitterSession> r) { got.add(r.data); }
            public void failure(TwitterException e) { got.add(e); }
        });
        until(() -> !got.isEmpty());
        System.clearProperty("standin.twitter.outcome");
        assertTrue(got.get(0) instanceof TwitterException);
    }

    @Test
    public void facebook() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        assertNull(AccessToken.getCurrentAccessToken());
        CallbackManager cm = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(cm, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult r) { got.add(r); }
            public void onCancel() { got.add("cancel"); }
            public void onError(FacebookException e) { got.add(e); }
        });
        // feed without token
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/demofest/feed", null, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse r) { got.add(r); }
        }).executeAsync();
        until(() -> !got.isEmpty());
        GraphResponse r0 = (GraphResponse) got.get(0);
        assertNull(r0.getJSONObject());
        System.out.println("NOTOKEN " + r0);
        got.clear();
        LoginManager.getInstance().logInWithReadPermissions(a, Arrays.asList("public_profile", "email"));
        until(() -> !got.isEmpty());
        LoginResult lr = (LoginResult) got.get(0);
        assertEquals("100000000000001", AccessToken.getCurrentAccessToken().getUserId());
        got.clear();
        GraphRequest me = GraphRequest.newMeRequest(lr.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            public void onCompleted(JSONObject o, GraphResponse r) { got.add(o == null ? r : o); }
        });
        Bundle p = new Bundle();
        p.putString("fields", "id,first_name,last_name,email,gender,timezone");
        me.setParameters(p);
        me.executeAsync();
        until(() -> !got.isEmpty());
        JSONObject o = (JSONObject) got.get(0);
        assertEquals("ana.demo@example.com", o.getString("email"));
        assertEquals(-6, o.getInt("timezone"));
        got.clear();
        Bundle fp = new Bundle();
        fp.putString("fields", "id,link,from,message,story,picture");
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/demofest/feed", fp, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse r) { got.add(r); }
        }).executeAsync();
        until(() -> !got.isEmpty());
        GraphResponse r = (GraphResponse) got.get(0);
        assertNotNull(r.toString(), r.getJSONObject());
        assertTrue(r.getJSONObject().getJSONArray("data").length() > 0);
        LoginManager.getInstance().logOut();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void googleAdsYoutubeMap() throws Exception {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        final GoogleApiClient[] c = new GoogleApiClient[1];
        c[0] = new GoogleApiClient.Builder(a).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            public void onConnected(Bundle b) { got.add(Plus.PeopleApi.getCurrentPerson(c[0]).getDisplayName() + "|" + Plus.AccountApi.getAccountName(c[0])); }
            public void onConnectionSuspended(int i) { }
        }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            public void onConnectionFailed(ConnectionResult r) { got.add(r); }
        }).addApi(Plus.API, Plus.PlusOptions.builder().build()).addScope(Plus.SCOPE_PLUS_LOGIN).build();
        c[0].connect();
        assertTrue(c[0].isConnecting());
        until(() -> !got.isEmpty());
        assertEquals("Carla Demo|carla.demo@example.com", got.get(0));
        c[0].disconnect();
        got.clear();
        System.setProperty("standin.google.outcome", "cancel");
        c[0].connect();
        until(() -> !got.isEmpty());
        System.clearProperty("standin.google.outcome");
        ConnectionResult cr = (ConnectionResult) got.get(0);
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, cr.getErrorCode());
        a.startIntentSenderForResult(cr.getResolution().getIntentSender(), 0, null, 0, 0, 0);

        got.clear();
        PublisherInterstitialAd ad = new PublisherInterstitialAd(a);
        ad.setAdUnitId("x");
        ad.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int code) { got.add(code); }
        });
        ad.loadAd(new PublisherAdRequest.Builder().build());
        until(() -> !got.isEmpty());
        assertEquals(3, got.get(0));
        assertFalse(ad.isLoaded());

        got.clear();
        YouTubePlayerView v = new YouTubePlayerView(a);
        v.initialize("k", new YouTubePlayer.OnInitializedListener() {
            public void onInitializationSuccess(YouTubePlayer.Provider pr, YouTubePlayer pl, boolean w) {
                pl.loadVideo("abc123");
                pl.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    public void onLoading() { got.add("loading"); }
                    public void onLoaded(String id) { got.add("loaded " + id); }
                    public void onAdStarted() { }
                    public void onVideoStarted() { got.add("started"); }
                    public void onVideoEnded() { }
                    public void onError(YouTubePlayer.ErrorReason e) { }
                });
            }
            public void onInitializationFailure(YouTubePlayer.Provider pr, YouTubeInitializationResult r) { got.add(r); }
        });
        until(() -> got.size() >= 3);
        assertEquals(Arrays.asList("loading", "loaded abc123", "started"), got);

        got.clear();
        final MapView mv = new MapView(a);
        mv.getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(final GoogleMap m) {
                m.addMarker(new MarkerOptions().position(new LatLng(19.4, -99.1)).title("Fest"));
                m.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    public void onCameraChange(CameraPosition cp) {
                        m.setOnCameraChangeListener(null);
                        m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.4, -99.1), 14));
                        got.add("moved");
                    }
                });
                try { m.setMyLocationEnabled(true); } catch (SecurityException e) { got.add("sec"); }
            }
        });
        until(() -> got.contains("moved"));
        android.widget.TextView tv = (android.widget.TextView) mv.getChildAt(0);
        System.out.println("MAP " + tv.getText() + " " + got);
    }
}

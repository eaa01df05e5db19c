package com.ralvirix.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.ParseCredentials;
import com.ralvirix.core.models.PointsResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.host.ServerStart;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.timeline.HistoryAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;
import retrofit.client.Response;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Base of the tests that run the app against the stand-in server started in this JVM: each test
 * is a fresh app process (the app's process-wide singletons start empty, as after a real start)
 * driven through {@link Host}, which follows the activities the app starts and runs the main
 * looper in step with real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Wait limit for an answer of the server to show. */
    protected static final long WAIT_MS = 15000;

    /**
     * The app's process-wide state ("class#static field"): emptied before each test, as a new
     * process has it. Add a line for another singleton that keeps a session or a cache.
     */
    private static final String[] PROCESS_STATE = {
            "com.ralvirix.core.Iamat#instance",
            "com.ralvirix.core.IamatServerApi#instance",
            "com.ralvirix.core.repository.UserDataRepository#instance",
            "com.ralvirix.core.repository.AtcodeRepository#instances",
            "com.ralvirix.socketIO.SocketSingleton#instances",
            "com.ralvirix.core.HistoryManager#instances",
            "com.ralvirix.core.HistoryManager#mAtcodeHistory",
    };

    protected Host host;

    @BeforeClass
    public static void startServer() throws Exception {
        Host.setUpProcess();
        ServerStart.ensureStarted();
    }

    @Before
    public void newProcess() throws Exception {
        for (String entry : PROCESS_STATE) {
            String[] parts = entry.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                field.set(null, null);
            }
        }
        host = new Host();
    }

    @After
    public void letCallsEnd() {
        // Answers still on their way must not reach the next test.
        host.settle(300, 5000);
    }

    @After
    public void endParse() throws Exception {
        // Parse keeps its setup in statics; the next test's application sets it up again.
        Method destroy = Class.forName("com.parse.Parse").getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /**
     * Loads an event's metadata as the splash does (it also caches the server's user for this
     * session) and returns it.
     */
    protected Metadata loadMetadata(String atcode) {
        final Metadata[] loaded = new Metadata[1];
        Iamat.getInstance(RuntimeEnvironment.getApplication()).getMetadataByAtcode(RuntimeEnvironment.getApplication(), atcode,
                new Iamat.MetadataCallback() {
                    @Override
                    public void OnGetMetadataSuccess(Metadata metadata) {
                        loaded[0] = metadata;
                    }

                    @Override
                    public void OnError(RetrofitError error) {
                        fail("metadata: " + error);
                    }
                });
        waitFor(loaded);
        return loaded[0];
    }

    /**
     * Signs in a new user of its own (an email account unique to this run), as a sign-in step
     * does, and returns it.
     */
    protected IamatUser registerNewUser(String name) {
        final IamatUser[] registered = new IamatUser[1];
        String id = name.replace(' ', '.').toLowerCase() + "." + System.nanoTime();
        Iamat.getInstance(RuntimeEnvironment.getApplication()).registerUser(RuntimeEnvironment.getApplication(),
                new ParseCredentials(name, null, id + "@example.com", id), new Iamat.RegisterUserCallback() {
                    @Override
                    public void OnRegisterUser(IamatUser iamatUser) {
                        registered[0] = iamatUser;
                    }

                    @Override
                    public void OnError(RetrofitError error) {
                        fail("register: " + error);
                    }
                });
        waitFor(registered);
        return registered[0];
    }

    /** From the app's start through demofest's access code and e-mail steps to its sign-in step. */
    protected void startToTheSignIn() {
        host.launch();
        onToTheSignIn();
    }

    /** From the access code step on screen through the e-mail step to the sign-in step. */
    protected void onToTheSignIn() {
        waitForText("<Código de acceso>");
        type(R.id.edit_code, "DEMO2027");
        tap("Confirmar");
        waitForText("<Tu email registrado>");
        type(R.id.edit_email, "ana@example.com");
        tap("Confirmar");
        waitForText("[" + string(R.string.skip) + "]");
    }

    /** A signed-in user in no team skips the team choice; the home's profile shows this name. */
    protected void homeProfileShows(String name) {
        waitForActivity(TeamSelectorActivity.class);
        waitForText("[" + string(R.string.skip) + "]");
        tap(string(R.string.skip));
        openProfile(waitForActivity(MainActivity.class));
        waitForText(name);
    }

    /** Opens the home's profile from the drawer. */
    protected void openProfile(MainActivity home) {
        waitForText("En vivo");
        open(home, "Mi perfil");
    }

    /** Opens a section of the home from its drawer. */
    protected void open(MainActivity home, String title) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
        tap(title);
    }

    /** Scrolls the timeline to its end until the older pages hold this history item. */
    protected void scrollToEndUntil(RecyclerView list, String id) {
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        for (int i = 0; i < 10 && !ids(adapter).contains(id); i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            settle();
        }
        assertTrue("not loaded: " + id + " in " + ids(adapter), ids(adapter).contains(id));
    }

    /** The card of this history item on the timeline on screen, scrolled to. */
    protected View timelineCard(String id) {
        RecyclerView list = find(host.current().getWindow().getDecorView(), RecyclerView.class);
        scrollToEndUntil(list, id);
        int position = ids((HistoryAdapter) list.getAdapter()).indexOf(id);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> ids(HistoryAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (HistoryItem item : adapter.lstHistory) {
            ids.add(item.id);
        }
        return ids;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The like count the server has for this item. */
    protected int serverLikes(String type, String id) {
        final LikeResponse[] answer = new LikeResponse[1];
        Iamat.getInstance(RuntimeEnvironment.getApplication()).getLikes("demofest", type, Arrays.asList(id), new retrofit.Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                answer[0] = likeResponse;
            }

            @Override
            public void failure(RetrofitError error) {
                fail("likes: " + error);
            }
        });
        waitFor(answer);
        return answer[0].likes.get(0).up;
    }


    /** Waits until the server counts this many likes of the item. */
    protected void waitForLikes(final String type, final String id, final int likes) {
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return serverLikes(type, id) == likes;
            }
        }, WAIT_MS));
    }


    /** The signed-in user's total points on the server. */
    protected long serverPoints() {
        final PointsResponse[] answer = new PointsResponse[1];
        IamatServerApi.getInstance().service.getPoints("demofest", "total", new retrofit.Callback<PointsResponse>() {
            @Override
            public void success(PointsResponse pointsResponse, Response response) {
                answer[0] = pointsResponse;
            }

            @Override
            public void failure(RetrofitError error) {
                fail("points: " + error);
            }
        });
        waitFor(answer);
        return answer[0].points;
    }


    /** Waits until a callback has filled the first slot. */
    protected void waitFor(final Object[] slot) {
        assertTrue("no answer from the server", host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return slot[0] != null;
            }
        }, WAIT_MS));
    }

    /** Starts an activity of the app as another screen would. */
    protected Activity start(Class<? extends Activity> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return host.start(intent);
    }

    /** Waits until an activity of this class is on top and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T waitForActivity(final Class<T> type) {
        boolean shown = host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return type.isInstance(host.current());
            }
        }, WAIT_MS);
        assertTrue("expected " + type.getSimpleName() + ", shown: " + host.screens(), shown);
        return (T) host.current();
    }

    /** Waits until the screen on top shows this text (a view's text or an empty field's hint). */
    protected void waitForText(final String text) {
        boolean shown = host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return host.current() != null && Host.texts(host.current()).toString().contains(text);
            }
        }, WAIT_MS);
        assertTrue("expected \"" + text + "\", shown: " + host.screens(), shown);
    }

    /** Waits until the latest toast says this. */
    protected void waitForToast(final String text) {
        boolean shown = host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return text.equals(Host.latestToast());
            }
        }, WAIT_MS);
        assertTrue("expected the toast \"" + text + "\", latest: " + Host.latestToast(), shown);
    }

    /** Lets the app run until nothing changes for a while. */
    protected void settle() {
        host.settle(500, WAIT_MS);
    }

    /** The visible view of the top screen whose text is this. */
    protected View viewWithText(String text) {
        View found = find(host.current().getWindow().getDecorView(), text);
        if (found == null) {
            fail("no view \"" + text + "\" in " + host.screens());
        }
        return found;
    }

    /** Taps the view showing this text, or the row around it that takes the tap. */
    protected void tap(String text) {
        View view = viewWithText(text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    protected void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the event's operators do: POST /push/demofest {event, args}; the answer's history id. */
    protected static String push(String event, JSONObject args) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8088/push/demofest").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        http.getOutputStream().write(new JSONObject().put("event", event).put("args", args).toString()
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(body).getJSONObject("item").getString("id");
        }
    }
}

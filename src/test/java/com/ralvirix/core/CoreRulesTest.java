/*
 * Tests the core's caching and request rules against the local server: the cached user outliving a
 * reset of its repository singleton, and the cached atcode being refetched only when the known
 * server version rises. It also checks the headers and session cookie that IamatServerApi sends.
 * Iamat callbacks are adapted into Answer objects and awaited by pumping the host until done. A
 * new process is simulated by nulling a singleton's static field through reflection, so the next
 * getInstance builds it again from what was persisted.
 */
package com.ralvirix.core;

import android.content.Context;

import com.google.gson.JsonParser;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.repository.AtcodeRepository;
import com.ralvirix.core.repository.UserDataRepository;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The core's own rules that the jobs rest on: the cached user, the cached atcode and its
 * server-version check, and the client's request headers and session cookie.
 */
public class CoreRulesTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Pumps the host until the callback has fired and fails with "no answer" after WAIT_MS; it
     * returns the same Answer so callers can read a field straight away.
     */
    private <T> Answer<T> await(final Answer<T> answer) {
        assertTrue("no answer", host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return answer.done;
            }
        }, WAIT_MS));
        return answer;
    }

    private Metadata metadata(String atcode) {
        final Answer<Metadata> answer = new Answer<>();
        Iamat.getInstance(app).getMetadataByAtcode(app, atcode, new Iamat.MetadataCallback() {
            @Override
            public void OnGetMetadataSuccess(Metadata metadata) {
                // There is no Response object on this path, so null is passed; afterwards only
                // value and done are read.
                answer.success(metadata, null);
            }

            @Override
            public void OnError(RetrofitError error) {
                answer.failure(error);
            }
        });
        return await(answer).value;
    }

    private Atcode atcodeInfo(String atcode) {
        final Answer<Atcode> answer = new Answer<>();
        Iamat.getInstance(app).getAtcodeInfo(app, atcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode info) {
                answer.success(info, null);
            }

            @Override
            public void OnError(RetrofitError error) {
                answer.failure(error);
            }
        });
        return await(answer).value;
    }

    /**
     * Nulls the named static field so that the singleton's next getInstance has no in-memory copy;
     * the field must be static, or set throws NullPointerException.
     */
    private static void newProcessFor(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void cachedUserOutlivesTheProcessAndTakesItsAlias() throws Exception {
        UserData user = new UserData();
        user.id = "u-cached";
        user.name = "Nombre real";
        user.bio = "Bio real";
        // custom.overwrite holds the alias values: name is replaced, while the empty bio is
        // expected to leave the real bio in place.
        user.custom = new JsonParser().parse("{\"overwrite\":{\"name\":\"Alias\",\"bio\":\"\"}}").getAsJsonObject();
        UserDataRepository.getInstance().setUserData(app, user);

        // After the reset only the persisted copy can answer, so the real name shows it was
        // stored; passing true applies the alias.
        newProcessFor(UserDataRepository.class, "instance");
        assertEquals("Nombre real", UserDataRepository.getInstance().fromCache(app, false).name);
        UserData aliased = UserDataRepository.getInstance().fromCache(app, true);
        assertEquals("Alias", aliased.name);
        assertEquals("Bio real", aliased.bio);

        // Removal drops both copies: neither this process nor the next has a user.
        UserDataRepository.getInstance().removeUser(app);
        assertNull(UserDataRepository.getInstance().fromCache(app));
        newProcessFor(UserDataRepository.class, "instance");
        assertNull(UserDataRepository.getInstance().fromCache(app));
    }

    @Test
    public void cachedAtcodeIsKeptUntilTheServerVersionPassesIt() {
        metadata("demofest");
        // Fetching metadata records the server's atcode version, 1 here, in the repository before
        // the atcode is asked for.
        assertEquals(1, AtcodeRepository.getInstance("demofest").getServerVersion());
        Atcode fetched = atcodeInfo("demofest");
        assertEquals("Demo Fest", fetched.fullname);
        assertEquals(1, fetched.version);

        fetched.fullname = "Copia local";
        // While the version is unchanged, the cached object itself comes back, local edit
        // included, with no refetch.
        assertSame(fetched, atcodeInfo("demofest"));

        // Raising the known server version above the cached 1 forces a new fetch, which replaces
        // the local edit.
        AtcodeRepository.getInstance("demofest").setServerVersion(2);
        Atcode refetched = atcodeInfo("demofest");
        assertEquals("Demo Fest", refetched.fullname);
        assertEquals(2, refetched.version);
    }

    @Test
    public void requestsCarryTheAgentTheKeyAndTheSessionCookie() throws Exception {
        Metadata first = metadata("demofest");
        // The agent must start with the platform's http.agent and the app's marker; the text after
        // that is not checked.
        assertTrue(first.client.userAgent,
                first.client.userAgent.startsWith(System.getProperty("http.agent") + " - IamAtApp - "));
        // With no login the server gives an anonymous user and a sid cookie, and a second metadata
        // call with that cookie returns the same user.
        assertTrue(first.user.data.anonymous);
        String cookie = IamatServerApi.getInstance().getCookieString();
        assertTrue(cookie, cookie.startsWith("sid="));
        assertEquals(first.user.data.id, metadata("demofest").user.data.id);

        // The raw GETs send the same headers and cookie (seen here by a probe on another port).
        final Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer probe = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        probe.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seen.put("agent", exchange.getRequestHeaders().getFirst("User-Agent"));
                seen.put("key", exchange.getRequestHeaders().getFirst("api-key"));
                seen.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("[]".getBytes());
                exchange.close();
            }
        });
        probe.start();
        try {
            // The double-brace subclass of Answer starts the call in its initializer and passes
            // itself as the handler, so await gets an Answer whose call is already running.
            await(new Answer<String>() {{
                IamatServerApi.getInstance().get("http://localhost:" + probe.getAddress().getPort() + "/probe", this);
            }});
        } finally {
            // Stopped in finally so that a failed await does not leave the port open for later
            // tests.
            probe.stop(0);
        }
        assertEquals(first.client.userAgent, seen.get("agent"));
        assertEquals("apiKey", seen.get("key"));
        // contains allows other cookies to be sent alongside the session one.
        assertTrue(String.valueOf(seen.get("cookie")), String.valueOf(seen.get("cookie")).contains(cookie));

        // Clearing cookies empties the cookie string, so the next metadata call starts a new
        // session and receives a different anonymous user.
        IamatServerApi.getInstance().clearCookies();
        assertEquals("", IamatServerApi.getInstance().getCookieString());
        assertNotEquals(first.user.data.id, metadata("demofest").user.data.id);
    }
}

/*
 * Robolectric tests of chat and attendees against the local HTTP and socket server on port 8088.
 * The first test drives a second user through raw HTTP calls and its own SocketIO connection,
 * while the app's user goes through the app's screens. Every asynchronous step waits on
 * host.settleUntil. ChatManager's lists and maps are static and shared by all tests, so noChatsYet
 * empties them before each one. The other tests cover the attendee list adapter, likes and search,
 * how ChatManager builds the open-chat list from messages, and how the opened-chats adapter
 * redraws a reused row.
 */
package com.ralvirix.chat;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.ChatMessage;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.ui.IPhotoLoader;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.socket.IOAcknowledge;
import com.ralvirix.socketIO.socket.IOCallback;
import com.ralvirix.socketIO.socket.SocketIO;
import com.ralvirix.socketIO.socket.SocketIOException;
import com.ralvirix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendees and chat: the app's user and another attendee, connected to the stand-in
 * server from elsewhere, exchange messages over the event's socket.
 */
public class ChatTest extends AppTestBase {

    /**
     * Robolectric's application, the context for the app's singletons and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noChatsYet() {
        // Without clearing, chats opened or unread in one test would leak into the next, breaking
        // checks such as the exact openedChatIDsList equality at the end of the first test.
        ChatManager.openedChatIDsList.clear();
        ChatManager.unreadMessagesUserList.clear();
        ChatManager.attendeesHashMap.clear();
        ChatManager.userLastMessageHashMap.clear();
    }

    @Test
    public void twoUsersExchangeAMessageThroughTheServer() throws Exception {
        loadMetadata("demofest");
        String me = Iamat.getInstance(app).getUser(app).id;

        // Another attendee signs in on their phone, comes to the event and listens on its socket.
        String[] other = http("POST", "/users/register", null,
                "{\"parse\":{\"id\":\"chat-luis\",\"email\":\"luis@example.com\",\"name\":\"Luis Gil\"}}");
        // http returns the session cookie in [0] and the answer's data object in [1], so this
        // parses the newly registered user.
        final UserData luis = new Gson().fromJson(other[1], UserData.class);
        http("GET", "/atcodes/demofest/attendees", other[0], null);
        // Filled from the socket's thread and read by the test thread, hence a copy-on-write list.
        final List<String> heard = new CopyOnWriteArrayList<>();
        // setCookies is a static call made before the socket is built, so this connection carries
        // the second user's session cookie.
        SocketIO.setCookies(other[0]);
        final SocketIO luisSocket = new SocketIO("http://localhost:8088/iamat/demofest");
        luisSocket.connect(new Listener(heard));
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return luisSocket.isConnected();
            }
        }, WAIT_MS));

        // The app's user opens Luis's profile, which keeps the event's socket open.
        final boolean[] subscribed = {false};
        // Registered before the activity starts, so the subscribed event cannot arrive unobserved.
        // The first emit waits for it, so the app's socket is listening when the message is sent.
        SocketSingleton.getInstance("demofest").setEventReceiver(SocketSingleton.EVENT_SUBSCRIBED, new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String eventJson) {
                subscribed[0] = true;
            }
        });
        start(AttendeesDetailActivity.class, AttendeesDetailActivity.getCallingIntent(app, "demofest", luis));
        waitForText("luis@example.com");
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return subscribed[0];
            }
        }, WAIT_MS));

        // Sent as the second user to the app's user id; arrival is seen as the sender's id
        // entering ChatManager's unread list.
        luisSocket.emit("chat_message", null, new JSONObject().put("to", me).put("message", "Hola, ¿vienes al taller?"));
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return ChatManager.unreadMessagesUserList.contains(luis.id);
            }
        }, WAIT_MS));

        // The reply goes the other way, through the app's socket, and the second user's listener
        // records every chat_message payload it hears.
        SocketSingleton.getInstance("demofest").sendOrder("chat_message",
                new JSONObject().put("to", luis.id).put("message", "Sí, nos vemos allí").toString());
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return heard.toString().contains("Sí, nos vemos allí");
            }
        }, WAIT_MS));
        // The JSON sent above has no from field, yet the first payload heard must name the app's
        // user as from; the assertion message prints everything heard.
        assertTrue(heard.toString(), heard.get(0).contains("\"from\":\"" + me + "\""));

        // On the home, Luis's next message marks the chat tab; the chat list shows him unread.
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        // Position 4 is the chat tab; its notification TextView holds the badge text.
        final AHBottomNavigation tabs = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        waitForText("Chat");
        luisSocket.emit("chat_message", null, new JSONObject().put("to", me).put("message", "¿A qué hora?"));
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                // The badge view is looked up again on each poll, since it is updated
                // asynchronously after the socket message.
                return "1".equals(((TextView) tabs.getViewAtPosition(4).findViewById(R.id.bottom_navigation_notification)).getText().toString());
            }
        }, WAIT_MS));
        // Disconnected before the chat list opens, so the list checks below see no further traffic
        // from the second user.
        luisSocket.disconnect();
        assertTrue(tabs.getViewAtPosition(4).performClick());
        waitForText("¿A qué hora?");
        waitForText("Luis Gil");
        // Exactly one chat is open, which depends on the lists emptied in noChatsYet.
        assertEquals(Arrays.asList(luis.id), ChatManager.openedChatIDsList);
        assertEquals(View.VISIBLE, home.findViewById(R.id.redCircle).getVisibility());
    }

    @Test
    public void attendeesAreListedAndSearchedByName() {
        loadMetadata("demofest");
        // sectionURI opens the home directly on the attendees section, whose fragment sits in
        // R.id.container.
        MainActivity home = (MainActivity) start(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest").putExtra("sectionURI", "attendees_attendees"));
        waitForText("Carla Peña");
        waitForText("Diego Mora");
        Fragment section = home.getSupportFragmentManager().findFragmentById(R.id.container);

        // A row shown for Carla (team Rock), then reused for Elena (no team), shows no team.
        RecyclerView list = (RecyclerView) section.getView().findViewById(R.id.attendees_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created by hand and bound to each position in turn, mapping every
        // displayed name to its adapter position without scrolling.
        AttendeesAdapter.ViewHolder row = (AttendeesAdapter.ViewHolder) adapter.createViewHolder(list, 0);
        Map<String, Integer> positions = new HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
            positions.put(row.mUserName.getText().toString(), i);
        }
        // Binding an attendee with no team into a holder last bound with a team checks that
        // binding clears mTeams rather than keeping the previous text.
        adapter.bindViewHolder(row, positions.get("Carla Peña"));
        assertEquals("Rock", row.mTeams.getText().toString());
        adapter.bindViewHolder(row, positions.get("Elena Vidal"));
        assertEquals("", row.mTeams.getText().toString());

        // A like on Diego is kept with the user on the server.
        final String me = Iamat.getInstance(app).getUser(app).id;
        // Only laid-out rows are children of the RecyclerView, so the like is clicked on the
        // visible row with that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if ("Diego Mora".equals(((TextView) child.findViewById(R.id.user_name)).getText().toString())) {
                assertTrue(child.findViewById(R.id.iv_like).performClick());
            }
        }
        // The like is checked on the server by fetching the app's user, whose user_likes must be
        // the one-entry list expected after the click.
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                try {
                    // holds cannot throw the checked exception from http, so it is rethrown as an
                    // AssertionError, which fails the test.
                    return http("GET", "/users/" + me, null, null)[1].contains("\"user_likes\":[\"u-seed2\"]");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, WAIT_MS));

        ((ShowAttendeesListFragment) section).filter("DIE");
        waitForText("Diego Mora");
        assertTrue(!Host.texts(home).contains("Carla Peña"));
        ((ShowAttendeesListFragment) section).filter("nadie");
        waitForText(String.format(string(R.string.attendees_no_results), "nadie"));
    }

    @Test
    public void openChatsAreTheOtherPartiesLatestFirst() {
        // Gson's fromJson parses leniently, so single quotes and unquoted keys are accepted.
        List<ChatMessage> messages = new Gson().fromJson("["
                + "{from:'me', to:'ana', message:'uno'},"
                + "{from:'luis', to:'me', message:'dos'},"
                + "{from:'ana', to:'me', message:'tres'}]", new com.google.gson.reflect.TypeToken<List<ChatMessage>>() {
        }.getType());

        // The other party of each message is whichever side is not "me". The party in two messages
        // appears once, ahead of the other because its last message is later.
        // userLastMessageHashMap keeps each party's latest text, so "tres" replaces "uno".
        assertEquals(Arrays.asList("ana", "luis"), ChatManager.getUserIDsListFromMessages(app, "demofest", messages, "me"));
        assertEquals("tres", ChatManager.userLastMessageHashMap.get("ana"));
        assertEquals("dos", ChatManager.userLastMessageHashMap.get("luis"));
    }

    @Test
    public void aReusedChatRowShowsItsOwnNameAndPhoto() {
        // The first attendee has a photo URL and no name, and the second has a name and no photo,
        // so each field differs between the two rows.
        ChatManager.attendeesHashMap.put("ana", new Gson().fromJson(
                "{id:'ana', data:{id:'ana', photo_url:'http://localhost:8088/img/u-seed1.png'}}", IamatUser.class));
        ChatManager.attendeesHashMap.put("luis", new Gson().fromJson(
                "{id:'luis', data:{id:'luis', name:'Luis Gil'}}", IamatUser.class));
        ChatsOpenedListViewAdapter adapter = new ChatsOpenedListViewAdapter(app,
                new ArrayList<>(Arrays.asList("ana", "luis")));
        // The loader sets a 4x4 bitmap at once, so the first row's photo would still show in the
        // reused row unless the adapter resets the icon.
        adapter.setPhotoLoader(new IPhotoLoader() {
            @Override
            public void loadCircularImage(String url, ImageView img) {
                img.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void loadImage(String url, ImageView img) {
            }
        });
        ListView parent = new ListView(app);

        // Ana's row has her photo and no name; Luis's, drawn in it next, has his name and no photo.
        View row = adapter.getView(0, null, parent);
        // Passing the first row as convertView makes the adapter reuse it for the second entry.
        row = adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.user_name).getVisibility());
        // With no photo URL, the icon must fall back to the anonymous drawable resource instead of
        // keeping the previous bitmap.
        assertEquals(R.drawable.ic_people_anonimo, shadowOf(((ImageView) row.findViewById(R.id.people_icon))
                .getDrawable()).getCreatedFromResId());
    }

    /** A plain HTTP call to the stand-in server: the session cookie and the body of the answer. */
    private static String[] http(String method, String path, String cookie, String json) throws Exception {
        // The path is appended as is to the fixed local server address.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8088" + path).openConnection();
        connection.setRequestMethod(method);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = connection.getInputStream();
        // With the \A delimiter, next() returns the whole stream as one token; an empty body makes
        // it throw NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        String setCookie = connection.getHeaderField("Set-Cookie");
        JsonElement answer = new Gson().fromJson(body, JsonElement.class);
        // The cookie is the first name=value pair of Set-Cookie, or the one passed in when the
        // answer sets none. The body is cut down to its data member when the answer is an object
        // that has one; for example {"data":{"id":"x"}} gives {"id":"x"}.
        return new String[]{setCookie == null ? cookie : setCookie.split(";")[0],
                answer.isJsonObject() && answer.getAsJsonObject().has("data") ? answer.getAsJsonObject().get("data").toString() : body};
    }

    /**
     * Keeps the first argument of each chat_message event as text; every other callback does
     * nothing.
     */
    private static class Listener implements IOCallback {
        private final List<String> heard;

        Listener(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void on(String event, IOAcknowledge ack, Object... args) {
            // Runs on the socket's thread, which is why the list it fills is copy-on-write.
            if (event.equals("chat_message")) {
                heard.add(String.valueOf(args[0]));
            }
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onConnect() {
        }

        @Override
        public void onError(SocketIOException e) {
        }

        @Override
        public void onMessage(String s, IOAcknowledge ack) {
        }

        @Override
        public void onMessage(JSONObject json, IOAcknowledge ack) {
        }
    }
}

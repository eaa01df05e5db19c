package com.ralvirix.interactivo;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralvirix.generica.ListCommentActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The v1 live screens of the event, fed over socket.io by the stand-in server: the card list
 * (menu key "historylist") and the card pager (menu key "interactivo", InteractivoActivity).
 */
public class LiveScreensTest extends AppTestBase {

    @After
    public void closeSockets() {
        for (int i = 0; i < 4; i++) {
            SocketSingleton.stopAll("test");
        }
    }

    private final String earlier = "Ya en el historial " + System.nanoTime();

    /** Opens a section of the home, its history holding a text item that the server already had. */
    private MainActivity openHomeSection(String title) throws Exception {
        push("sh_text_command", new JSONObject().put("text", earlier));
        loadMetadata("demofest");
        registerNewUser("Live User");
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer's button, not the bottom tab of the same title, which shows before the drawer fills.
        waitForText("[" + title + "]");
        assertTrue(menuButton(home.getWindow().getDecorView(), title).performClick());
        return home;
    }

    /** The drawer's button of a menu item (the bottom tabs show the same titles). */
    private static Button menuButton(View view, String title) {
        if (view instanceof Button && title.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = menuButton(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void historyListShowsTheHistoryAndAPushedItemOnTop() throws Exception {
        MainActivity home = openHomeSection("Historial");
        waitForText(earlier);
        // The recipe card shows the recipe that the server gives it.
        waitForText("BOCADILLO DEL FESTIVAL");
        // The spinner is gone once the history shows.
        assertEquals(View.GONE, home.findViewById(R.id.progress_layout).getVisibility());
        // A post whose picture names no sizes shows, with the original picture.
        push("sh_post", new JSONObject().put("title", "Nuevo cartel").put("image", new JSONObject().put("base",
                new JSONObject().put("basePath", "http://localhost:8088/img/").put("filename", "t-rock").put("ext", "png"))));
        waitForText("Nuevo cartel");

        String id = push("sh_text_command", new JSONObject().put("text", "Cambio de escenario"));
        waitForText("Cambio de escenario");
        TimelineLayout timeline = (TimelineLayout) home.findViewById(R.id.linearlayout_container);
        View top = ((ViewGroup) timeline.getChildAt(0)).getChildAt(0);
        assertEquals(id, ((JSONObject) top.getTag()).getString("id"));
        // The card's comment button opens its comments.
        settle();
        assertTrue(top.findViewById(R.id.tvComment).performClick());
        assertEquals(id, waitForActivity(ListCommentActivity.class).getIntent().getStringExtra("parentId"));
    }

    @Test
    public void pagerShowsTheCardsAndAPollVoteComesBackWithPoints() throws Exception {
        openHomeSection("Tarjetas");
        waitForActivity(com.ralvirix.generica.InteractivoActivity.class);
        waitForText(earlier);

        // A poll the operators open now, for a minute: the pager moves to its card.
        JSONObject poll = new JSONObject("{id:'poll-v1-" + System.nanoTime() + "', question:'¿Bis?',"
                + " answers:[{text:'Sí'},{text:'No'}], points:4}");
        poll.put("timing", new JSONObject().put("start", System.currentTimeMillis()).put("countdown", 0).put("open", 60000));
        push("sh_poll2", poll);
        waitForText("¿Bis?");
        // The answer timer has to tick once before a vote is taken.
        host.settle(1500, 3000);

        ListView answers = (ListView) host.current().findViewById(R.id.poll2_list_container);
        answers.performItemClick(answers.getChildAt(0), 0, 0);
        waitForText(string(R.string.poll2_status_vote_sent));
        waitForText(String.format(string(R.string.poll2_status_points), 4));
    }

    @Test
    public void pagerReconnectsWhenTheServerDropsTheSocket() throws Exception {
        openHomeSection("Tarjetas");
        waitForActivity(com.ralvirix.generica.InteractivoActivity.class);
        waitForText(earlier);
        final List<String> events = new CopyOnWriteArrayList<>();
        SocketSingleton.getInstance("demofest").setReceiverHandler(new SocketSingleton.SocketEventReceiverHandler() {
            @Override
            public void onReceive(String json) {
                events.add(json.replaceAll(".*\"event\":\"([^\"]*)\".*", "$1"));
            }
        });

        ClassLoader.getSystemClassLoader().loadClass("com.ralvirix.standin.SocketIoEvents")
                .getMethod("dropConnections").invoke(null);
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return events.contains(SocketSingleton.EVENT_SUBSCRIBED);
            }
        }, WAIT_MS));
        assertTrue(events.toString(), events.indexOf(SocketSingleton.EVENT_SOCKET_RECONNECT) < events.indexOf(SocketSingleton.EVENT_SUBSCRIBED));
        push("sh_text_command", new JSONObject().put("text", "Seguimos en directo"));
        waitForText("Seguimos en directo");
    }
}

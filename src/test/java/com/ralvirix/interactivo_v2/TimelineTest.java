/*
 * Drives the live timeline against the local server on port 8088 and checks both what the adapter
 * holds and what its views show. openTimeline starts the home for the seeded event, waits for the
 * newest seeded card and stores the RecyclerView in list, which the like, scrolling and vote steps
 * read afterwards. Tests that push live items first wait for the event's socket to finish its
 * clock sync. They record each pushed id through pushToClear, and the After method deletes those
 * ids so every test starts from the seeded history. The texts and likeToggle helpers walk view
 * trees to collect visible text and to find the like toggle's binding.
 */
package com.ralvirix.interactivo_v2;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirix.core.CommentPost;
import com.ralvirix.core.CommentResponse;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.generica.InteractivoVerticalActivity;
import com.ralvirix.generica.InteractivoActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.interactivo.detail.ImageHistoryDetailActivity;
import com.ralvirix.generica.post.PostDetalleActivity;
import com.ralvirix.interactivo_v2.databinding.TimelineToogleLikeBinding;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.timeline.HistoryAdapter;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The live timeline (v2) as the home shows it for the seeded event: history pages, card kinds,
 * likes and comment counts; and the timeline screen with the points, comments and a tapped post.
 */
public class TimelineTest extends AppTestBase {

    /**
     * Set by openTimeline or by the timeline-screen test, so any helper that reads it needs one of
     * them to have run earlier in the same test.
     */
    private RecyclerView list;

    /**
     * Loads the event's metadata before starting the home so the home opens on that event. Waiting
     * for the newest seeded card's text means the first page is bound before the RecyclerView is
     * looked up; the method returns that list's adapter.
     */
    private HistoryAdapter openTimeline() {
        loadMetadata("demofest");
        start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("Zona premium: firma de discos a las 13:00.");
        list = find(host.current().getWindow().getDecorView(), RecyclerView.class);
        return (HistoryAdapter) list.getAdapter();
    }

    @Test
    public void homeOpensTheLiveTimelineWithTheSeededHistory() {
        HistoryAdapter adapter = openTimeline();
        // The newest page (of 7) first, newest on top; the events the section does not list are left out.
        assertEquals(Arrays.asList("h28", "h19", "h18", "h17", "h16", "h15", "h14"), ids(adapter));
    }

    @Test
    public void scrollingToTheEndLoadsTheOlderPages() {
        final HistoryAdapter adapter = openTimeline();
        // The checks below expect every older page to be in the adapter once h01 is there: 20
        // items, with h10 at index 10.
        scrollToEndUntil(list, "h01");
        List<String> ids = ids(adapter);
        assertEquals(20, ids.size());
        assertEquals("h10", ids.get(10));
        // Times must strictly decrease between neighbours, so pages have to be appended newest
        // first. An item repeated across a page boundary would have an equal time and fail the
        // strict comparison.
        for (int i = 1; i < adapter.lstHistory.size(); i++) {
            assertTrue(adapter.lstHistory.get(i - 1).time > adapter.lstHistory.get(i).time);
        }
        // An older card scrolled to shows its whole content, the poll's answers too.
        list.scrollToPosition(ids.indexOf("h07"));
        waitForText("Indie");
    }

    @Test
    public void everyCardKindShowsItsSeededData() {
        HistoryAdapter adapter = openTimeline();
        scrollToEndUntil(list, "h01");
        // LinkedHashMap keeps the ids in timeline order. Each id that is found is removed, so
        // whatever is left at the end lists the cards that never showed their text. Ids without an
        // entry, such as h19 or h12, are bound but not checked.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("h28", "Zona premium: firma de discos a las 13:00.");
        expected.put("h18", "Primer día ✔");
        expected.put("h17", "Anónimo");
        expected.put("h16", "Abrir agenda");
        expected.put("h15", "Descarga la app del metro");
        expected.put("h14", "Bebidas frescas en la barra norte");
        expected.put("h13", "@carlapena");
        expected.put("h11", "Programa del sábado");
        expected.put("h10", "¿Quién abre el festival?");
        expected.put("h09", "¿Dónde comes hoy?");
        expected.put("h08", "¿Qué cartel te gusta más?");
        expected.put("h07", "¿Qué concierto esperas más?");
        expected.put("h06", "#demofest");
        expected.put("h05", "Entrevista en la radio del festival");
        expected.put("h04", "Resumen del día 1");
        expected.put("h03", "Apertura en directo");
        expected.put("h02", "Así luce el escenario principal");
        expected.put("h01", "¡Bienvenidos a Demo Fest! Abrimos puertas.");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HistoryItem item = adapter.lstHistory.get(i);
            // Each position is bound into a fresh holder instead of read from the list's children,
            // so cards that are off screen are checked without scrolling to them.
            HistoryAdapter.HistoryAdapterViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // Only data-bound holders have pending bindings; executing them writes the bound
            // values into the views before their text is read.
            if (holder.binding != null) {
                holder.binding.executePendingBindings();
            }
            List<String> texts = new ArrayList<>();
            texts(holder.itemView, texts);
            // remove both returns the expected text and marks the id as seen; on failure the
            // message lists every visible text of the card.
            if (expected.containsKey(item.id)) {
                assertTrue(item.id + " shows " + texts, texts.contains(expected.remove(item.id)));
            }
        }
        assertTrue("not shown: " + expected, expected.isEmpty());
    }

    @Test
    public void aLikeChangesTheCountTheServerReportsAndUndoTakesItBack() {
        // A new user has not liked h28 yet. The comment posted through the API is the one the
        // comment count below is expected to show as 1.
        registerNewUser("Fan Del Timeline");
        comment("h28", "¡Allí estaremos!");
        HistoryAdapter adapter = openTimeline();
        settle();
        // The toggle's root has two children: child 0 is visible while the card is not liked and
        // child 1 while it is liked. Each holds the count in its first TextView.
        final ViewGroup like = (ViewGroup) likeToggle(list.getChildAt(0)).getRoot();
        assertEquals("h28", adapter.lstHistory.get(0).id);
        // The baseline is taken from the server rather than from the view, so the test holds
        // whatever like count h28 already has.
        int before = serverLikes(Constantes.HISTORY_LIKE, "h28");

        assertTrue(like.getChildAt(0).performClick());
        // The view is checked only after the server reports one more like, so the click's request
        // has been handled by then.
        waitForLikes(Constantes.HISTORY_LIKE, "h28", before + 1);
        settle();
        assertEquals(String.valueOf(before + 1), ((TextView) ((ViewGroup) like.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, like.getChildAt(1).getVisibility());

        // Clicking the liked state undoes the like, and the server count must drop back to before.
        assertTrue(like.getChildAt(1).performClick());
        waitForLikes(Constantes.HISTORY_LIKE, "h28", before);
        settle();
        // Shown again from the item (as after scrolling back to it), the card is not liked.
        adapter.notifyItemChanged(0);
        settle();
        ViewGroup shown = (ViewGroup) likeToggle(list.getChildAt(0)).getRoot();
        assertEquals(View.VISIBLE, shown.getChildAt(0).getVisibility());
        assertEquals(View.GONE, shown.getChildAt(1).getVisibility());
        assertEquals(String.valueOf(before), ((TextView) ((ViewGroup) shown.getChildAt(0)).getChildAt(0)).getText().toString());
        // The card's comment count is the server's.
        List<String> texts = new ArrayList<>();
        // Collects every visible text under the comment button's parent. Only the count is
        // expected there, so the list must be exactly ["1"].
        texts((View) list.getChildAt(0).findViewById(R.id.ivComment).getParent(), texts);
        assertEquals(Arrays.asList("1"), texts);
        // A comment posted meanwhile raises it, also after a card's detail screen has been open.
        assertTrue(timelineCard("h02").findViewById(R.id.sh_main_image).performClick());
        // The detail screen is closed at once; the test only needs it to have been opened and
        // left.
        waitForActivity(ImageHistoryDetailActivity.class).finish();
        waitForActivity(MainActivity.class);
        // Scrolls back so that child 0 is the h28 card again before its count is read.
        list.scrollToPosition(0);
        settle();
        // The second comment reaches the card through the socket, so the clock sync has to be
        // finished before it is posted.
        waitForSocket();
        comment("h28", "¡Y nosotros!");
        // Reads the count afresh on each pass until it shows 2, since the update arrives some time
        // after the post.
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                List<String> texts = new ArrayList<>();
                texts((View) list.getChildAt(0).findViewById(R.id.ivComment).getParent(), texts);
                return texts.equals(Arrays.asList("2"));
            }
        }, WAIT_MS));
    }

    @Test
    public void aPushedItemAppearsOnTopOfTheHomeTimeline() throws Exception {
        HistoryAdapter adapter = openTimeline();
        waitForSocket();
        // The card pager, which takes the live events while it is open, is visited first.
        open((MainActivity) host.current(), "Tarjetas");
        waitForActivity(InteractivoActivity.class).finish();
        waitForActivity(MainActivity.class);
        // Returns the new item's id and keeps it for deletion after the test.
        String id = pushToClear("sh_text_command", new JSONObject().put("text", "Cambio de escenario"));
        waitForText("Cambio de escenario");
        // The pushed item must be at index 0, ahead of h28.
        assertEquals(id, adapter.lstHistory.get(0).id);
    }

    @Test
    public void aTappedAnswerOfAPushedPollComesBackWithTheResultsAndThePoints() throws Exception {
        registerNewUser("Fan De Encuestas");
        openTimeline();
        waitForSocket();
        // Points are checked as a change from this server value; 10 is the points field of the
        // pushed poll.
        long before = serverPoints();
        // The nanoTime suffix makes each run push a poll with an id not used before.
        JSONObject poll = new JSONObject("{id:'poll-v2-" + System.nanoTime() + "', question:'¿Otra canción?',"
                + " answers:[{text:'Sí'},{text:'No'}], multivote:false, points:10}");
        // Start is now, countdown is 0 and open is 60000 ms, so the answer window begins at once
        // and stays open through the test.
        poll.put("timing", new JSONObject().put("start", System.currentTimeMillis()).put("countdown", 0).put("open", 60000));
        pushToClear("sh_poll2", poll);
        waitForText("¿Otra canción?");
        // The answer timer has to tick once before a vote is taken.
        host.settle(1500, 3000);
        tap("Sí");
        waitForText(string(R.string.poll2_status_vote_sent));
        // The poll's 10 points are formatted into the localised status string.
        waitForText(String.format(string(R.string.poll2_status_points), 10));
        // Sí holds the only vote cast on this new poll, so its share is 100%.
        waitForText("100%");
        assertEquals(before + 10, serverPoints());

        // Historial, loaded from the server after the vote, shows the poll with its results.
        open((MainActivity) host.current(), "Historial");
        final List<String> texts = new ArrayList<>();
        // Clears and refills texts on each pass until the poll's question appears; the list then
        // holds the last pass for the assertion below.
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                View history = host.current().findViewById(R.id.linearlayout_container);
                texts.clear();
                if (history != null) {
                    texts(history, texts);
                }
                return texts.contains("¿Otra canción?");
            }
        }, WAIT_MS));
        // The vote status is searched for inside the joined text, so it may sit within a longer
        // TextView; 100% has to be a whole TextView.
        assertTrue(texts.toString(), texts.toString().contains(string(R.string.poll2_status_vote_sent)) && texts.contains("100%"));
    }

    @Test
    public void everyOtherPollKindTakesATappedAnswerToTheServer() throws Exception {
        registerNewUser("Fan De Todas Las Encuestas");
        openTimeline();
        waitForSocket();
        // Two answers, each with an image named poll-azul or poll-rojo. IMAGE opens image:{, and
        // the trailing }} closes both the image and the answer object.
        String two = "[{text:'Azul'," + IMAGE + "'poll-azul'}},{text:'Rojo'," + IMAGE + "'poll-rojo'}}]";
        // Answers that all have an image make the normal card a grid of images.
        vote("imágenes", null, two, R.id.optionImage);
        // bigImage lays its answers out in a RecyclerView, so vote taps that list's first child.
        vote("imágenes grandes", "bigImage", two, R.id.poll_recycler);
        vote("dos imágenes", "twoImage", two, R.id.option0);
        vote("penal", "penal", "[{text:'Izquierda'},{text:'Centro'},{text:'Derecha'},{text:'Fuera'}]", R.id.option0);
        // Touching the poll's image picks the answer whose image differs there; OK votes it.
        vote("patrón", "imagePattern", two, R.id.pollImageQuestion);
    }

    /**
     * The prefix of a JSON image object that ends at filename:, so callers append a quoted name
     * and the closing braces. The images come from the same local server on port 8088.
     */
    private static final String IMAGE = "image:{basePath:'http://localhost:8088/img/', ext:'png', formats:['small','medium'], filename:";

    /** Pushes a poll of this type, taps its first answer (the view with this id) and waits for the points. */
    private void vote(String name, String type, String answers, int answerId) throws Exception {
        // Read before the push: the vote must raise the server's points by exactly this poll's 5.
        final long expected = serverPoints() + 5;
        // With a null type, JSONObject.put removes the key, which pushes the normal card. The
        // poll's image is parsed from the IMAGE prefix and unwrapped with getJSONObject.
        JSONObject poll = new JSONObject("{answers:" + answers + ", multivote:false, points:5}").put("type", type)
                .put("id", "poll-" + System.nanoTime()).put("question", "¿Encuesta de " + name + "?")
                .put("image", new JSONObject("{" + IMAGE + "'poll-fondo'}}").getJSONObject("image"));
        poll.put("timing", new JSONObject().put("start", System.currentTimeMillis()).put("countdown", 0).put("open", 60000));
        pushToClear("sh_poll2", poll);
        waitForText("¿Encuesta de " + name + "?");
        host.settle(1500, 3000);
        // Position 0 is the pushed poll, since pushed items go on top.
        final View card = list.findViewHolderForAdapterPosition(0).itemView;
        View answer = card.findViewById(answerId);
        // For answers laid out as a list, the first child is the answer view that gets tapped.
        if (answer instanceof RecyclerView) {
            answer = ((RecyclerView) answer).getChildAt(0);
        } else if (answerId == R.id.pollImageQuestion) {
            assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
                @Override
                public boolean holds() {
                    return card.findViewById(R.id.loading).getVisibility() == View.GONE;
                }
            }, WAIT_MS));
            answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            settle();
            answer = card.findViewById(R.id.selectionOK);
            assertEquals(View.VISIBLE, card.findViewById(R.id.acceptSelection).getVisibility());
        }
        // The id may be on an inner view, so the loop walks up to the nearest ancestor that has a
        // click listener and clicks that one.
        while (!answer.hasOnClickListeners()) {
            answer = (View) answer.getParent();
        }
        assertTrue(answer.performClick());
        // The poll's name is used as the failure message, so a failure shows which kind never
        // reached the server.
        assertTrue(name, host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return serverPoints() == expected;
            }
        }, WAIT_MS));
    }

    /** Live events reach the home once its socket has synced the clock (polls vote only then). */
    private void waitForSocket() {
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return SocketSingleton.getInstance("demofest").isSyncTimeFinished();
            }
        }, WAIT_MS));
    }

    /**
     * Ids pushed by the current test, in order. JUnit 4 creates a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> pushed = new ArrayList<>();

    /** The pushed items leave the server's history as the other tests expect it. */
    @After
    public void removePushedItems() throws Exception {
        for (String id : pushed) {
            // Each pushed item is deleted over HTTP, and any status other than 200 fails the test
            // that pushed it.
            HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8088/atcodes/demofest/history/" + id).openConnection();
            http.setRequestMethod("DELETE");
            assertEquals(200, http.getResponseCode());
        }
    }

    /** Pushes as the event's operators do, and keeps the item's id for the clean-up. */
    private String pushToClear(String event, JSONObject args) throws Exception {
        // push returns the new item's id, so the last entry is the id to return.
        pushed.add(push(event, args));
        return pushed.get(pushed.size() - 1);
    }

    /**
     * Posts a comment on a history item through the API and waits until the success callback
     * stores the created comment. The one-element array lets the anonymous callback hand its
     * result to waitFor, and a failure callback fails the test.
     */
    private void comment(String id, String text) {
        final Object[] posted = new Object[1];
        CommentPost post = new CommentPost();
        post.comment = text;
        IamatServerApi.getInstance().service.postComment("demofest", "history", id, post, new retrofit.Callback<CommentResponse.Comment>() {
            @Override
            public void success(CommentResponse.Comment comment, Response response) {
                posted[0] = comment;
            }

            @Override
            public void failure(RetrofitError error) {
                fail("comment: " + error);
            }
        });
        waitFor(posted);
    }

    @Test
    public void theTimelineScreenShowsThePointsAndATapOpensThePost() {
        registerNewUser("Fan Del Vivo");
        // The parameters limit the screen to sh_text_command and sh_post items tagged talleres.
        // SHOW_POINTS shows the user's points, which are 0 for a new user.
        start(InteractivoVerticalActivity.class, new Intent().putExtra("atcodename", "demofest")
                .putExtra(InteractivoVerticalActivity.SHOW_POINTS, true)
                .putExtra("parameters", "{\"events\":[\"sh_text_command\",\"sh_post\"],\"tags\":[\"talleres\"]}"));
        waitForText("0 pts.");
        // Only the listed events with one of the tags.
        waitForText("Programa del sábado");
        list = find(host.current().getWindow().getDecorView(), RecyclerView.class);
        // h11 is the only seeded item that passes both filters.
        assertEquals(Arrays.asList("h11"), ids((HistoryAdapter) list.getAdapter()));
        // The card's comment button opens the comments of the card over the timeline.
        assertTrue(((View) list.getChildAt(0).findViewById(R.id.ivComment).getParent()).performClick());
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return host.current().findViewById(R.id.comment_popup).getVisibility() == View.VISIBLE;
            }
        }, WAIT_MS));
        // Back leaves the comments before the card itself is tapped.
        host.current().onBackPressed();
        // The tap goes to the text's parent, the view that carries the card's click.
        assertTrue(((View) viewWithText("Programa del sábado").getParent()).performClick());
        waitForActivity(PostDetalleActivity.class);
    }

    /**
     * Depth-first search that checks the view's own binding before its children's and returns the
     * first TimelineToogleLikeBinding, or null if there is none.
     */
    private static TimelineToogleLikeBinding likeToggle(View view) {
        if (DataBindingUtil.getBinding(view) instanceof TimelineToogleLikeBinding) {
            return DataBindingUtil.getBinding(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimelineToogleLikeBinding found = likeToggle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects texts depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, so hidden labels and counts never appear in the result.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

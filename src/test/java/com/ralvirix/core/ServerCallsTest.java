/*
 * Exercises the app's own API client against the local server: registration and points, likes,
 * comments, history paging through HistoryManager, and the error statuses that callers handle.
 * Each callback is an Answer, mostly a double-brace subclass that starts its call in its
 * initializer, and await pumps the host until the Answer is done. Items get nanoTime-based ids, so
 * their counts start at zero whatever other tests or earlier runs left on the server. client
 * resets HistoryManager's static instances and cached history before each test.
 */
package com.ralvirix.core;

import android.content.Context;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.EmailPost;
import com.ralvirix.core.models.GoogleCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.PointsResponse;
import com.ralvirix.core.models.RankingResponse;
import com.ralvirix.core.repository.UserDataRepository;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's calls through its own client (Iamat, IamatServerApi, HistoryManager) against the
 * stand-in server, grouped by kind. Each test is a new session (a new cookie store), so a new user.
 */
public class ServerCallsTest extends AppTestBase {

    private Context app;
    private Iamat iamat;
    private IamatServerApi.IamatService service;

    @Before
    public void client() {
        app = RuntimeEnvironment.getApplication();
        iamat = Iamat.getInstance(app);
        // The Retrofit service is taken straight from the singleton for the comment, points,
        // ranking and authorization calls.
        service = IamatServerApi.getInstance().service;
        // Without this, the paging test would carry on from pages cached by an earlier test.
        HistoryManager.instances.clear();
        HistoryManager.mAtcodeHistory = null;
    }

    private <T> Answer<T> await(final Answer<T> answer) {
        assertTrue("no answer", host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return answer.done;
            }
        }, WAIT_MS));
        return answer;
    }

    private static String unique(String prefix) {
        // The nanoTime suffix gives each call a fresh id in practice, both within a run and across
        // runs.
        return prefix + System.nanoTime();
    }

    @Test
    public void registerThenPoints() {
        final Answer<IamatUser> registered = new Answer<>();
        // Registering with Google credentials turns this session's user into a named,
        // non-anonymous one, who is also written to UserDataRepository's cache.
        iamat.registerUser(app, new GoogleCredentials(unique("g"), "Gina Test", null, "gina@example.com"),
                new Iamat.RegisterUserCallback() {
                    @Override
                    public void OnRegisterUser(IamatUser iamatUser) {
                        registered.success(iamatUser, null);
                    }

                    @Override
                    public void OnError(RetrofitError error) {
                        registered.failure(error);
                    }
                });
        IamatUser user = await(registered).value;
        assertEquals("Gina Test", user.data.name);
        assertFalse(user.data.anonymous);
        assertEquals(user.id, UserDataRepository.getInstance().fromCache(app).id);

        // A like gives 1 point (once, even when taken back and given again) and a comment 5; the
        // session's cookie makes them this user's.
        await(new Answer<LikePutResponse>() {{ iamat.like("demofest", "history", "h01", this); }});
        await(new Answer<LikeDeleteResponse>() {{ iamat.deleteLike("demofest", "history", "h01", this); }});
        await(new Answer<LikePutResponse>() {{ iamat.like("demofest", "history", "h01", this); }});
        CommentPost post = new CommentPost();
        post.comment = "¡Buen comienzo!";
        await(new Answer<CommentResponse.Comment>() {{ service.postComment("demofest", "history", "h01", post, this); }});

        // 6 = 1 for the like, counted once across like, unlike and like again, plus 5 for the
        // comment; the same 6 appears in the total and in the user's own entry.
        PointsResponse points = await(new Answer<PointsResponse>() {{ service.getPoints("demofest", "total", this); }}).value;
        assertEquals(6, points.points);
        assertEquals(6, points.me.points);
        // Other users outrank the new one: its position is above 1 and the maximum is at least
        // 120.
        assertTrue(points.me.position > 1);
        assertTrue(points.max >= 120);

        RankingResponse ranking = await(new Answer<RankingResponse>() {{ service.getRanking("demofest", "total", this); }}).value;
        assertEquals(user.id, ranking.me._id);
        // position is 1-based, so the user's entry sits at index position - 1; the first entry
        // holds the maximum.
        RankingResponse.RankingItem mine = ranking.ranking.get((int) points.me.position - 1);
        assertEquals(user.id, mine._id);
        assertEquals("Gina Test", mine.data.name);
        assertEquals(ranking.max, ranking.ranking.get(0).points);
    }

    @Test
    public void likeThenCounts() {
        final String item = unique("item");
        final String other = unique("other");
        await(new Answer<LikePutResponse>() {{ iamat.like("demofest", "media", item, this); }});
        LikeResponse likes = await(new Answer<LikeResponse>() {{
            iamat.getLikes("demofest", "media", Arrays.asList(item, other), this);
        }}).value;
        // getLikes answers in the order of the ids asked for: the liked item has one up-vote and
        // me = "like", and the untouched one has zero and "none".
        assertEquals(item, likes.likes.get(0).parentId);
        assertEquals(1, likes.likes.get(0).up);
        assertEquals("like", likes.likes.get(0).me);
        assertEquals(0, likes.likes.get(1).up);
        assertEquals("none", likes.likes.get(1).me);

        // Disliking switches the same user's vote, so likes fall to 0 and dislikes rise to 1
        // instead of both counting.
        LikePutResponse changed = await(new Answer<LikePutResponse>() {{ iamat.dislike("demofest", "media", item, this); }}).value;
        assertEquals(0, changed.stats.likes);
        assertEquals(1, changed.stats.dislikes);

        // Deleting removes the vote altogether: dislikes return to 0 and me goes back to "none".
        LikeDeleteResponse undone = await(new Answer<LikeDeleteResponse>() {{ iamat.deleteLike("demofest", "media", item, this); }}).value;
        assertEquals(item, undone.parentId);
        assertEquals(0, undone.stats.dislikes);
        likes = await(new Answer<LikeResponse>() {{
            iamat.getLikes("demofest", "media", Collections.singletonList(item), this);
        }}).value;
        assertEquals("none", likes.likes.get(0).me);
    }

    @Test
    public void commentThenCount() {
        final String item = unique("item");
        final CommentPost post = new CommentPost();
        post.comment = "Primera";
        final CommentResponse.Comment first = await(new Answer<CommentResponse.Comment>() {{
            service.postComment("demofest", "history", item, post, this);
        }}).value;
        assertEquals("Primera", first.comment);
        // The reply reuses the same post body and points at the first comment's _id.
        await(new Answer<CommentResponse.Comment>() {{ service.postReply("demofest", "history", item, first._id, post, this); }});

        CommentCountResponse count = await(new Answer<CommentCountResponse>() {{
            iamat.getCommentsCount("demofest", "history", item, this);
        }}).value;
        // The count includes replies (1 comment + 1 reply = 2), while getComments nests the reply,
        // so the top level holds one comment, whose author data matches its userId.
        assertEquals(2, count.comment_count.get(item).getAsInt());
        CommentResponse comments = await(new Answer<CommentResponse>() {{
            iamat.getComments("demofest", "history", item, this);
        }}).value;
        assertEquals(1, comments.comments.size());
        assertEquals(1, comments.comments.get(0).replies.size());
        assertEquals(comments.comments.get(0).userId, comments.comments.get(0).userData.id);

        // A reply to a comment that the item does not have, and an empty comment, are refused.
        assertEquals(404, await(new Answer<CommentResponse.Comment>() {{
            // status reads the 404 from the Retrofit error's response.
            service.postReply("demofest", "history", item, "nocomment", post, this);
        }}).status());
        final CommentPost empty = new CommentPost();
        // A whitespace-only comment counts as empty and is refused with 400.
        empty.comment = " ";
        assertEquals(400, await(new Answer<CommentResponse.Comment>() {{
            service.postComment("demofest", "history", item, empty, this);
        }}).status());
    }

    /** The time of the newest seeded item (h28): live items pushed by other tests come later. */
    private static final String SEEDED_TILL = "1796986800000";

    /** HistoryManager's own paging: newest page first, then each older page before the cache. */
    @Test
    public void historyPaging() throws Exception {
        HistoryManager history = HistoryManager.getInstance("demofest", app);
        // 10 per page drives the sizes asserted below: 10, then 20 once the older page is merged
        // in.
        history.setPageSize(10);
        final Answer<JSONArray> first = new Answer<>();
        // Asking for items up to SEEDED_TILL keeps live items out of the page; the page is ordered
        // oldest first and ends with h28.
        history.updateHistory(SEEDED_TILL, "", null, null, historyCallback(first));
        JSONArray page = await(first).value;
        assertEquals(10, page.length());
        assertEquals("h28", page.getJSONObject(9).getString("id"));
        for (int i = 1; i < page.length(); i++) {
            assertTrue(page.getJSONObject(i - 1).getLong("time") <= page.getJSONObject(i).getLong("time"));
        }

        // The next page asks for items strictly older than this page's oldest, at oldest - 1.
        long oldest = page.getJSONObject(0).getLong("time");
        final Answer<JSONArray> more = new Answer<>();
        history.addMoreHistory(String.valueOf(oldest - 1), "", null, null, historyCallback(more));
        JSONArray both = await(more).value;
        assertEquals(20, both.length());
        // The older page is placed before the cached one, so index 9 is still older than the first
        // page's oldest item; the merged array is also what the cache now holds.
        assertTrue(both.getJSONObject(9).getLong("time") < oldest);
        assertEquals(both.toString(), history.getHistoryFromCache().toString());

        final Answer<JSONArray> polls = new Answer<>();
        // With these two filter lists, the seeded history has exactly two matches, h02 and h07,
        // oldest first.
        history.updateHistory(SEEDED_TILL, "", Collections.singletonList("escenario"),
                Arrays.asList("sh_poll2", "sh_img"), historyCallback(polls));
        JSONArray filtered = await(polls).value;
        assertEquals(2, filtered.length());
        assertEquals("h02", filtered.getJSONObject(0).getString("id"));
        assertEquals("h07", filtered.getJSONObject(1).getString("id"));

        // Past the oldest item the page is empty: the end of the history.
        final Answer<JSONArray> end = new Answer<>();
        history.addMoreHistory("1", "", null, null, historyCallback(end));
        // The callback gets null here, not an empty array, and isLastItemHistory is set.
        assertNull(await(end).value);
        assertTrue(history.isLastItemHistory);

        final Answer<JSONArray> marker = new Answer<>();
        // The marker request takes its event types as one comma-separated string rather than a
        // list.
        history.updateMarkerHistory("apertura", "sh_text_command,sh_img", historyCallback(marker));
        assertEquals(2, await(marker).value.length());
        final Answer<JSONArray> one = new Answer<>();
        // A single item fetched by id still arrives as a one-element array.
        history.getHistoryById("h13", historyCallback(one));
        assertEquals("sh_featured_item", await(one).value.getJSONObject(0).getString("event"));
    }

    /**
     * Adapts HistoryManager's callback to an Answer: results go to value, the error text to body,
     * and done is set in both cases.
     */
    private static HistoryManager.HistoryCallback historyCallback(final Answer<JSONArray> answer) {
        return new HistoryManager.HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                answer.value = history;
                answer.done = true;
            }

            @Override
            public void onFailureRequest(String error) {
                answer.body = error;
                answer.done = true;
            }
        };
    }

    /** The error answers that the app's callers handle: unknown event, unauthorised email. */
    @Test
    public void wrongAtcodeAndUnknownEmail() {
        final Answer<Metadata> metadata = new Answer<>();
        iamat.getMetadataByAtcode(app, "nofest", new Iamat.MetadataCallback() {
            @Override
            public void OnGetMetadataSuccess(Metadata m) {
                metadata.success(m, null);
            }

            @Override
            public void OnError(RetrofitError error) {
                metadata.failure(error);
            }
        });
        // An unknown atcode gives 404 for both metadata and atcode info; the raw GET reports its
        // error through failure, with no status.
        assertEquals(404, await(metadata).status());
        final Answer<Atcode> atcode = new Answer<>();
        iamat.getAtcodeInfo(app, "nofest", new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode a) {
                atcode.success(a, null);
            }

            @Override
            public void OnError(RetrofitError error) {
                atcode.failure(error);
            }
        });
        assertEquals(404, await(atcode).status());
        Answer<String> history = await(new Answer<String>() {{ IamatServerApi.getInstance().get("atcode/nofest/history/till/now/10", this); }});
        assertNotNull(history.failure);

        final EmailPost known = new EmailPost();
        // The known address is matched whatever its case, so mixed case still passes with no
        // error, while an unlisted address gets 403.
        known.email = "Luis@Example.com";
        assertNull(await(new Answer<Response>() {{ service.isAuthorized("demofest", known, this); }}).error);
        final EmailPost unknown = new EmailPost();
        unknown.email = "nadie@example.com";
        assertEquals(403, await(new Answer<Response>() {{ service.isAuthorized("demofest", unknown, this); }}).status());
    }
}

/*
 * Opens home on the YouTube section and checks the channel's list, paging, playing and search.
 * waitForVideos polls until the list holds the expected number of videos, leaving out footers, and
 * stores the list in the list field. title reads that field, so it is valid only after a
 * waitForVideos. Each adapter item is a JSON video resource, and title takes snippet.title from
 * it. The test pages from three videos to five, plays the fifth and searches down to one, which
 * also clears the featured video.
 */
package com.ralvirix.generica.youtube;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The YouTube list: the channel's videos a page at a time below the featured one, a tap
 * plays the video, and a search from the toolbar narrows the list.
 */
public class YoutubeTest extends AppTestBase {

    /**
     * Set by waitForVideos each time it polls; title reads it.
     */
    private ListView list;

    private void waitForVideos(final int count) {
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                // The section's list, once the home has built it.
                list = (ListView) host.current().findViewById(R.id.youtube_listview);
                // The adapter's count includes footer views, so they are subtracted: with three
                // videos and one footer, getCount is 4 and 4 - 1 = 3.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count;
            }
        }, WAIT_MS));
    }

    private String title(int position) throws Exception {
        // Each item is the video's JSON as a String.
        return new JSONObject((String) list.getAdapter().getItem(position)).getJSONObject("snippet").getString("title");
    }

    @Test
    public void theChannelPagesThroughItsVideosAndASearchNarrowsIt() throws Exception {
        loadMetadata("demofest");
        MainActivity home = (MainActivity) start(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest").putExtra("sectionURI", "youtube_youtube"));
        waitForVideos(3);
        assertEquals("Clausura", title(2));
        waitForText("Apertura en Demo Fest.");
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.featured_video_layout)).getChildCount());

        // Position 3, just past the three videos, is the footer; clicking it loads the next page,
        // giving five videos.
        assertTrue(list.getAdapter().getView(3, null, list).performClick());
        waitForVideos(5);
        assertEquals("Backstage del día 2", title(4));

        // Position 4 is the fifth video, whose click starts the standalone player with its id.
        assertTrue(list.getAdapter().getView(4, null, list).performClick());
        Intent played = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, played.getAction());
        assertEquals("vid005", played.getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));

        final Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The search item appears in the toolbar's menu only after the section sets it up, so the
        // test waits for it.
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return menu.findItem(R.id.menu_item_search) != null;
            }
        }, WAIT_MS));
        SearchView search = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        // The second argument submits the query at once, as pressing search would.
        search.setQuery("entrevista", true);
        settle();
        waitForVideos(1);
        assertEquals("Entrevista a Luis Gil", title(0));
        // A search result shows no featured video, so its layout is emptied.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.featured_video_layout)).getChildCount());
    }
}

package com.ralvirix.generica.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralvirix.generica.CommentActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.VideoDetalleActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video list: talks in a tab per event day; a talk opens its video with the other
 * talks of its day and its comments, and a comment posted from there shows in the list.
 */
public class VideosTest extends AppTestBase {

    @Test
    public void aTalkOpensItsVideoWithTheRelatedTalksAndItsComments() {
        loadMetadata("demofest");
        MainActivity home = (MainActivity) start(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest").putExtra("sectionURI", "videos_videos"));
        waitForText("Sonido en directo");
        ViewPager days = (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.view_pager_container);
        assertEquals(2, days.getAdapter().getCount());
        assertEquals("Día 2", days.getAdapter().getPageTitle(1));

        tap("Sonido en directo");
        VideoDetalleActivity detail = waitForActivity(VideoDetalleActivity.class);
        waitForText("YouTube vid002 (playing)");
        waitForText("Comentarios (0)");
        assertTrue(Host.texts(detail).contains("Apertura de Demo Fest"));

        tap(string(R.string.comment));
        CommentActivity comment = waitForActivity(CommentActivity.class);
        type(R.id.publicar_texto, "Muy clara la parte de monitores");
        assertTrue(comment.findViewById(R.id.publicar_button).performClick());
        waitForActivity(VideoDetalleActivity.class);
        waitForText("Comentarios (1)");
        waitForText("Muy clara la parte de monitores");

        // A related talk opens in its own screen, which posts to the same event.
        tap("Apertura de Demo Fest");
        settle();
        VideoDetalleActivity related = (VideoDetalleActivity) host.current();
        assertTrue(related != detail);
        waitForText("YouTube vid001 (playing)");
        tap(string(R.string.comment));
        comment = waitForActivity(CommentActivity.class);
        type(R.id.publicar_texto, "Gran apertura");
        assertTrue(comment.findViewById(R.id.publicar_button).performClick());
        waitForActivity(VideoDetalleActivity.class);
        waitForText("Gran apertura");
    }
}

package com.ralvirix.generica.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralvirix.generica.NoticiasDetalleActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news feeds: the combined feed's tabs list the news JSON, the event's Facebook page
 * (after the Facebook login) and the tweets of its search; a news item opens its detail, a tweet
 * its address.
 */
public class FeedsTest extends AppTestBase {

    @Test
    public void eachFeedTabListsItsItemsAndANewsItemOpensItsDetail() {
        loadMetadata("demofest");
        MainActivity home = (MainActivity) start(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest").putExtra("sectionURI", "combinedfeed_combinedfeed"));
        waitForText("Abren las puertas de Demo Fest");
        ViewPager tabs = (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.view_pager_container);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("Facebook", tabs.getAdapter().getPageTitle(1));

        // Facebook asks for a login first; coming back from it loads the page's feed.
        tabs.setCurrentItem(1, false);
        waitForText("[" + string(R.string.login_with_facebook) + "]");
        tap(string(R.string.login_with_facebook));
        settle();
        host.topEntry().controller.pause().resume();
        waitForText("Últimas entradas para el sábado.");

        tabs.setCurrentItem(2, false);
        waitForText("Gracias a todos por venir a #demofest. ¡Hasta el año que viene!");
        assertFalse(Host.texts(home).contains("Camino a casa tras un gran día"));
        // A tapped tweet opens its address.
        tap("Gracias a todos por venir a #demofest. ¡Hasta el año que viene!");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://twitter.com/demofest/status/1000000000000000007", opened.getDataString());

        tabs.setCurrentItem(0, false);
        waitForText("Abren las puertas de Demo Fest");
        tap("Abren las puertas de Demo Fest");
        waitForActivity(NoticiasDetalleActivity.class);
        waitForText("Más de dos mil personas en la primera jornada.");
    }
}

package com.ralvirix.generica.home;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ralvirix.core.repository.AtcodeRepository;
import com.ralvirix.generica.R;
import com.ralvirix.generica.about.AboutActivity;
import com.ralvirix.host.Host;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheEventMenuAndOpensItsSections() {
        loadMetadata("demofest");
        registerNewUser("Home User");
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("0 pts.");

        // The tabs: the current event first, then the menu's included items, five at most.
        AHBottomNavigation tabs = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getItemsCount());
        assertEquals("En vivo", tabs.getItem(0).getTitle(home));
        assertEquals(0, tabs.getCurrentItem());

        // The drawer lists the menu (not its "login" item) and opens the tapped section.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitForText("[Ponentes]");
        assertFalse(Host.texts(home).contains("[Perfil]"));
        // After the ranking (its own title and logo on the action bar) each section shows its title.
        tap("Ranking");
        waitForText("Comentarios");
        open(home, "Pregunta");
        settle();
        assertEquals("Pregunta", "" + home.getSupportActionBar().getTitle());
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
        // The drawer's header opens the profile.
        assertTrue(home.findViewById(R.id.header).performClick());
        settle();
        assertEquals("Perfil", "" + home.getSupportActionBar().getTitle());
        // The next section's title shows on the home's toolbar.
        open(home, "Agenda");
        settle();
        assertEquals("Agenda", "" + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        open(home, "Acerca de");
        waitForActivity(AboutActivity.class);
        // The event's about text and both buttons, not the error layout.
        waitForText("Demo Fest es un encuentro de dos días");
        waitForText("[" + string(R.string.about_web) + "]");
        waitForText("[" + string(R.string.about_contact) + "]");
    }

    @Test
    public void aNotificationsSectionIsTheSelectedTab() {
        loadMetadata("demofest");
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent()
                .putExtra("atcodename", "demofest").putExtra("sectionURI", "chat_chat"));
        final AHBottomNavigation tabs = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return tabs.getCurrentItem() == 4;
            }
        }, WAIT_MS));
        assertEquals("Chat", tabs.getItem(4).getTitle(home));
    }

    @Test
    public void aHomeLeftBeforeItsEventArrivesBuildsNothing() throws Exception {
        loadMetadata("demofest");
        Field users = SocketSingleton.class.getDeclaredField("activitiesWhoCalled");
        users.setAccessible(true);
        Object socketUsers = users.get(SocketSingleton.getInstance("demofest"));
        // The user leaves the home as soon as it is created.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("atcodename", "demofest")).create().destroy().get();
        // The event's answer comes once the home is gone.
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return AtcodeRepository.getInstance("demofest").fromCache(home) != null;
            }
        }, WAIT_MS));
        settle();
        // No section was built and the event's socket was not started for it.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(socketUsers, users.get(SocketSingleton.getInstance("demofest")));
    }
}

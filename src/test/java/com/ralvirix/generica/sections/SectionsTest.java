package com.ralvirix.generica.sections;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.host.Host;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;

public class SectionsTest extends AppTestBase {

    private MainActivity home(String user) {
        loadMetadata("demofest");
        registerNewUser(user);
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("0 pts.");
        return home;
    }

    private void open(MainActivity home, String title) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
        tap(title);
        settle();
    }

    @Test
    public void explore() {
        MainActivity home = home("Ranking User");
        for (String t : new String[]{"Ranking", "Agenda", "Ponentes", "Galería", "Mapa", "Pregunta", "Mis equipos", "Mi acreditación"}) {
            open(home, t);
            System.out.println("SECTION " + t + ": " + Host.texts(host.current()));
        }
    }
}

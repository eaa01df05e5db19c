package com.ralvirix.host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine, with Robolectric as the Android host: starts the stand-in
 * server, lets Robolectric create the manifest's application, starts the manifest's LAUNCHER
 * activity, runs the app until it settles (following the activities it starts) and prints each
 * activity shown with its visible texts. Not a test (surefire's default names leave it out): run
 * it with `mvn -q -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final long QUIET_MS = 3000;
    private static final long MAX_MS = 60000;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUpProcess();
        ServerStart.ensureStarted();
    }

    @Test
    public void start() {
        Host host = new Host();
        host.launch();
        host.settle(QUIET_MS, MAX_MS);
        StringBuilder out = new StringBuilder("\n");
        for (Host.Screen screen : host.screens()) {
            out.append(screen);
        }
        for (String intent : host.outside()) {
            out.append("== (outside the app) ").append(intent).append('\n');
        }
        String toast = Host.latestToast();
        if (toast != null) {
            out.append("== (latest toast) ").append(toast).append('\n');
        }
        System.out.println(out);
    }
}

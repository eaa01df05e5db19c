package com.ralvirix.host;

/**
 * Starts the stand-in server (stubs/server) in this JVM, once for all the runs in it, on its
 * default port (the one the app's iamat_api_host names). It is loaded through the system class
 * loader, outside Robolectric's sandbox, so that it runs on the plain JVM's threads and clock and
 * is one server for every sandbox.
 */
public class ServerStart {

    private static final String RUNNING = "standin.running";

    public static synchronized void ensureStarted() throws Exception {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("com.ralvirix.standin.StandInServer");
        int port = server.getField("DEFAULT_PORT").getInt(null);
        server.getMethod("start", int.class).invoke(null, port);
        System.setProperty(RUNNING, String.valueOf(port));
    }
}

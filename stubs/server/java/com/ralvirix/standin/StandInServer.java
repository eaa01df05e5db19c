package com.ralvirix.standin;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.io.File;
import java.net.BindException;

import javax.servlet.http.HttpServlet;

/**
 * Stand-in for the event server that the app talks to (IamatServerApi's REST service, the raw
 * history and media GETs) and for the outside services it reaches through its settings. Jetty 9.4
 * serves every part on one port: the REST routes through {@link Routes}, other parts (socket.io)
 * as their own servlets, each registered with one line in {@link #start(int, File)}.
 * Everything is kept in memory ({@link Store}) and seeded from stubs/server/data.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8088;

    private final Server mJetty;
    private final ServletContextHandler mContext;
    public final Store store;
    public final Routes routes = new Routes();
    private boolean mWaitedForPort;

    private StandInServer(int port, File dataDir) throws Exception {
        store = new Store(dataDir);
        mJetty = new Server();
        ServerConnector connector = new ServerConnector(mJetty);
        connector.setHost("localhost");
        connector.setPort(port);
        mJetty.addConnector(connector);
        mContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
        mContext.setContextPath("/");
        mJetty.setHandler(mContext);
    }

    /**
     * The seed data folder: the system property standin.data, else stubs/server/data below the
     * working directory (the project root).
     */
    public static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/server/data"));
    }

    public static StandInServer start(int port) throws Exception {
        return start(port, dataDir());
    }

    public static StandInServer start(int port, File dataDir) throws Exception {
        StandInServer server = new StandInServer(port, dataDir);
        // Each part of the server registers here, one line each: a route table or a servlet.
        new Api(server.store).register(server.routes);
        new Outside(server.store).register(server.routes);
        new Feeds(server.store).register(server.routes);
        new LinkedInOAuth().register(server.routes);
        SocketIoEvents.register(server);

        server.addServlet("/parse/*", new ParseUsers());
        server.addServlet("/s3/*", new S3Objects());
        server.addServlet("/*", new RouteServlet(server.routes, server.store));
        server.startJetty();
        return server;
    }

    /**
     * Maps a servlet on a Jetty path spec ("/socket.io/*"). Call it before the server starts.
     */
    public void addServlet(String pathSpec, HttpServlet servlet) {
        mContext.addServlet(new ServletHolder(servlet), pathSpec);
    }

    /**
     * Another run on this machine (a test run or the standalone server) may hold the port: waits
     * for it, up to standin.portWaitSeconds (600 by default).
     */
    private void startJetty() throws Exception {
        long until = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.portWaitSeconds", 600);
        // Jetty loads parts (the WebSocket factory) through the context class loader, and its
        // threads inherit it: make it the server's own, not the caller's (a test sandbox's).
        Thread thread = Thread.currentThread();
        ClassLoader callers = thread.getContextClassLoader();
        thread.setContextClassLoader(StandInServer.class.getClassLoader());
        try {
            startJettyOnFreePort(until);
        } finally {
            thread.setContextClassLoader(callers);
        }
    }

    private void startJettyOnFreePort(long until) throws Exception {
        while (true) {
            try {
                mJetty.start();
                return;
            } catch (Exception e) {
                mJetty.stop();
                if (!(e instanceof BindException || e.getCause() instanceof BindException)
                        || System.currentTimeMillis() > until) {
                    throw e;
                }
                if (!mWaitedForPort) {
                    System.out.println("stand-in: port " + ((ServerConnector) mJetty.getConnectors()[0]).getPort()
                            + " is taken, waiting for it");
                    mWaitedForPort = true;
                }
                Thread.sleep(1000);
            }
        }
    }

    public int getPort() {
        return ((ServerConnector) mJetty.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        mJetty.stop();
    }

    /**
     * Standalone: args[0] (or -Dstandin.port) is the port, 8088 by default.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("standin.port", DEFAULT_PORT);
        StandInServer server = start(port);
        System.out.println("Stand-in server on http://localhost:" + server.getPort() + "/ with data "
                + dataDir().getAbsolutePath());
        server.mJetty.join();
    }
}

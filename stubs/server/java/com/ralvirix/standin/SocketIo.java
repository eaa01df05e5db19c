package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.servlet.ServletUpgradeRequest;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the event server's socket.io 0.9 endpoint, as the app's SocketIO client speaks it:
 * GET /socket.io/1/ hands out "sid:heartbeat:close:websocket", the websocket
 * /socket.io/1/websocket/&lt;sid&gt; carries frames "type:id:endpoint:data". A client joins the
 * namespace /iamat/&lt;atcode&gt; of an event; its "sid" cookie (the REST session) names the user.
 * Events from clients go to the handlers registered with {@link #on}; {@link #push} and
 * {@link #sendToUser} send events to the clients of an event.
 */
public class SocketIo extends WebSocketServlet {

    public interface EventHandler {
        void on(Client client, String atcode, JsonArray args) throws Exception;
    }

    static final int HEARTBEAT_SECONDS = 60;

    private final Store mStore;
    private final Map<String, String> mHandshakes = new ConcurrentHashMap<>();
    private final List<Client> mClients = new CopyOnWriteArrayList<>();
    private final Map<String, EventHandler> mHandlers = new ConcurrentHashMap<>();
    private final ScheduledExecutorService mHeartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "socket.io heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    public SocketIo(Store store) {
        mStore = store;
        mHeartbeat.scheduleAtFixedRate(() -> {
            for (Client client : mClients) {
                client.send("2::");
            }
        }, HEARTBEAT_SECONDS / 3, HEARTBEAT_SECONDS / 3, TimeUnit.SECONDS);
    }

    /**
     * One client connection: its user session and the namespaces it joined.
     */
    public class Client implements WebSocketListener {
        final String mSession;
        final Set<String> mNamespaces = ConcurrentHashMap.newKeySet();
        Session mSocket;

        Client(String session) {
            mSession = session;
        }

        /**
         * The user of the client's session, or null for a client without one.
         */
        public String userId() {
            JsonObject user = mSession == null ? null : mStore.userOfSession(mSession);
            return user == null ? null : Store.str(user, "id");
        }

        public void emit(String atcode, String event, JsonElement... args) {
            JsonObject frame = new JsonObject();
            frame.addProperty("name", event);
            JsonArray array = new JsonArray();
            for (JsonElement arg : args) {
                array.add(arg);
            }
            frame.add("args", array);
            send("5::" + namespace(atcode) + ":" + frame);
        }

        synchronized void send(String frame) {
            try {
                if (mSocket != null && mSocket.isOpen()) {
                    mSocket.getRemote().sendString(frame);
                }
            } catch (IOException e) {
                System.out.println("socket.io: send failed " + e);
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            mSocket = session;
            mClients.add(this);
            send("1::");
        }

        @Override
        public void onWebSocketText(String text) {
            String[] frame = text.split(":", 4);
            String type = frame[0];
            String id = frame.length > 1 ? frame[1] : "";
            String endpoint = frame.length > 2 ? frame[2] : "";
            String data = frame.length > 3 ? frame[3] : "";
            if (type.equals("1") && !endpoint.isEmpty()) {
                mNamespaces.add(endpoint);
                send("1::" + endpoint);
            } else if (type.equals("0")) {
                // A disconnect for the empty endpoint ("0::") only removes the empty string from
                // the set here, where socket.io 0.9 closes the whole connection.
                mNamespaces.remove(endpoint);
            } else if (type.equals("5") && mNamespaces.contains(endpoint)) {
                JsonObject event = new JsonParser().parse(data).getAsJsonObject();
                String name = event.get("name").getAsString();
                JsonArray args = event.has("args") ? event.getAsJsonArray("args") : new JsonArray();
                System.out.println("socket.io: " + endpoint + " <- " + name + " " + args);
                EventHandler handler = mHandlers.get(name);
                if (handler != null) {
                    try {
                        handler.on(this, atcode(endpoint), args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        send("7::" + endpoint + ":" + e);
                    }
                }
                if (id.endsWith("+")) {
                    // An id ending in + is answered with an empty argument list whatever the
                    // handler did, and a plain id gets no ack at all; a socket.io 0.9 server sends
                    // the data the handler passes to its callback and acks a plain id by itself.
                    send("6::" + endpoint + ":" + id.substring(0, id.length() - 1) + "+[]");
                }
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            mClients.remove(this);
            mSocket = null;
        }

        @Override
        public void onWebSocketError(Throwable cause) {
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
        }
    }

    static String namespace(String atcode) {
        return "/iamat/" + atcode;
    }

    static String atcode(String namespace) {
        return namespace.startsWith("/iamat/") ? namespace.substring("/iamat/".length()) : namespace;
    }

    /**
     * Registers the handler of an event that clients emit (one per event name).
     */
    public void on(String event, EventHandler handler) {
        mHandlers.put(event, handler);
    }

    /**
     * Sends the event to every client of the atcode; returns how many got it.
     */
    public int push(String atcode, String event, JsonElement... args) {
        int sent = 0;
        for (Client client : mClients) {
            if (client.mNamespaces.contains(namespace(atcode))) {
                client.emit(atcode, event, args);
                sent++;
            }
        }
        return sent;
    }

    /**
     * Sends the event to the clients of the atcode whose session is the user's.
     */
    public int sendToUser(String atcode, String userId, String event, JsonElement... args) {
        int sent = 0;
        for (Client client : mClients) {
            if (client.mNamespaces.contains(namespace(atcode)) && userId != null
                    && userId.equals(client.userId())) {
                client.emit(atcode, event, args);
                sent++;
            }
        }
        return sent;
    }

    /**
     * Closes every client connection, as a server going away does.
     */
    public void dropAll() {
        for (Client client : new ArrayList<>(mClients)) {
            Session socket = client.mSocket;
            if (socket != null) {
                socket.close();
            }
        }
    }

    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.getPolicy().setIdleTimeout(HEARTBEAT_SECONDS * 2000L);
        factory.setCreator((ServletUpgradeRequest request, org.eclipse.jetty.websocket.servlet.ServletUpgradeResponse response) -> {
            String path = request.getRequestPath();
            String sid = path.substring(path.lastIndexOf('/') + 1);
            // A socket id that no handshake gave out is still accepted, with the session taken
            // from the upgrade's cookies; a socket.io 0.9 server refuses such a client as not
            // handshaken.
            String session = mHandshakes.remove(sid);
            if (session == null) {
                session = sessionOf(request.getCookies());
            }
            return new Client(session);
        });
    }

    /**
     * The handshake: a new socket id, remembered with the caller's session.
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        if (!path.matches("/socket\\.io/1/?")) {
            resp.sendError(404);
            return;
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        String session = null;
        if (req.getCookies() != null) {
            for (Cookie cookie : req.getCookies()) {
                if (Call.SESSION_COOKIE.equals(cookie.getName())) {
                    session = cookie.getValue();
                }
            }
        }
        mHandshakes.put(sid, session == null ? "" : session);
        resp.setContentType("text/plain");
        // The handshake offers websocket as the only transport, where a socket.io 0.9 server also
        // lists its polling transports.
        resp.getWriter().write(sid + ":" + HEARTBEAT_SECONDS + ":" + HEARTBEAT_SECONDS + ":websocket");
    }

    private static String sessionOf(List<HttpCookie> cookies) {
        if (cookies != null) {
            for (HttpCookie cookie : cookies) {
                if (Call.SESSION_COOKIE.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}

/*
 * Speaks the socket.io 0.9 framing over a websocket for one namespace. connect returns at once,
 * and a new thread does the HTTP handshake and opens the transport. received then parses every
 * frame, answers heartbeats, and on the namespace's connect frame flushes the frames that send
 * queued earlier. The instance lock guards open, connected, the queue, the acknowledge map and the
 * socket, while callbacks run outside it. closed is the single way down: handshake failure, a
 * close frame, the transport closing, the heartbeat timer and disconnect all end there, and only
 * the first call reports onDisconnect.
 */
package com.ralvirix.socketIO.socket;

import com.ralvirix.socketIO.weberknecht.WebSocket;
import com.ralvirix.socketIO.weberknecht.WebSocketConnection;
import com.ralvirix.socketIO.weberknecht.WebSocketEventHandler;
import com.ralvirix.socketIO.weberknecht.WebSocketException;
import com.ralvirix.socketIO.weberknecht.WebSocketMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A socket.io 0.9 client for one namespace (the path of the url). connect does the HTTP handshake
 * (GET /socket.io/1/ gives "sid:heartbeat:close:transports"), opens the websocket transport and
 * joins the namespace; frames are "type:id:endpoint:data". Events go to the IOCallback from the
 * transport's thread. Emits made before the namespace is joined are sent once it is. A transport
 * that closes, or stays silent past the heartbeat timeout, reports onDisconnect.
 */
public class SocketIO {

    /**
     * Static, so one cookie string is sent by every instance's handshake and websocket upgrade.
     */
    private static String cookies;

    private final URL url;
    private final String namespace;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Maps the ids of this side's emits to the acknowledge that runs when the server's ack frame
     * with that id arrives.
     */
    private final Map<Integer, IOAcknowledge> acknowledges = new HashMap<>();
    /**
     * Frames sent before the namespace's connect frame arrived, kept in send order.
     */
    private final List<String> outputBuffer = new ArrayList<>();
    private IOCallback callback;
    private WebSocket webSocket;
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    private long heartbeatTimeout;
    private int nextId = 1;
    private boolean connected;
    private boolean open;

    public static void setCookies(String cookies) {
        SocketIO.cookies = cookies;
    }

    public SocketIO(String url) throws MalformedURLException {
        if (url == null)
            throw new MalformedURLException("url is null");
        this.url = new URL(url);
        String path = this.url.getPath();
        this.namespace = path.equals("/") ? "" : path;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void connect(IOCallback callback) {
        synchronized (this) {
            // A second connect while open is ignored and keeps the first callback.
            if (open)
                return;
            this.callback = callback;
            open = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handshakeAndOpen();
                } catch (Exception e) {
                    // Reported before closed, because error stays silent once open is false.
                    error(new SocketIOException("Error while handshaking", e));
                    closed();
                }
            }
        }).start();
    }

    public void disconnect() {
        synchronized (this) {
            if (!open)
                return;
            // The namespace leave frame goes out only if the namespace was joined; otherwise the
            // transport is just closed.
            if (connected)
                sendFrame("0::" + namespace);
        }
        closed();
    }

    public void emit(String event, IOAcknowledge ack, Object... args) {
        try {
            JSONObject frame = new JSONObject();
            frame.put("name", event);
            JSONArray array = new JSONArray();
            for (Object arg : args)
                array.put(arg);
            frame.put("args", array);
            // Frame type 5 is an event: emit("move", null, 1, 2) sends data
            // {"name":"move","args":[1,2]}.
            send("5", ack, frame.toString());
        } catch (Exception e) {
            error(new SocketIOException("Error while emitting " + event, e));
        }
    }

    private Map<String, String> requestHeaders() {
        Map<String, String> all = new HashMap<>(headers);
        if (cookies != null)
            all.put("Cookie", cookies);
        return all;
    }

    private void handshakeAndOpen() throws Exception {
        String base = url.getProtocol() + "://" + url.getAuthority();
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/socket.io/1/").openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(10000);
        for (Map.Entry<String, String> header : requestHeaders().entrySet())
            http.setRequestProperty(header.getKey(), header.getValue());
        String response;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
            try {
                response = reader.readLine();
            } finally {
                reader.close();
            }
        } finally {
            http.disconnect();
        }
        String[] data = response.split(":");
        if (data.length < 4 || !data[3].contains("websocket"))
            throw new SocketIOException("Server does not offer websocket: " + response);
        heartbeatTimeout = data[1].isEmpty() ? 0 : Long.parseLong(data[1]) * 1000;
        String wsUrl = base.replaceFirst("^http", "ws") + "/socket.io/1/websocket/" + data[0];

        WebSocket ws = new WebSocketConnection(requestHeaders());
        ws.setEventHandler(new WebSocketEventHandler() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onMessage(WebSocketMessage message) {
                received(message.getText());
            }

            @Override
            public void onClose() {
                closed();
            }
        });
        // disconnect may have run during the handshake; in that case the socket is neither stored
        // nor connected.
        synchronized (this) {
            if (!open)
                return;
            webSocket = ws;
        }
        // Blocks until the upgrade ends; a failure throws to connect's thread, which reports it
        // and closes.
        ws.connect(wsUrl);
        resetHeartbeat();
        // The root namespace is joined by the transport itself; any other namespace is joined with
        // a type 1 frame, and the server's matching type 1 frame sets connected.
        if (!namespace.isEmpty())
            sendFrame("1::" + namespace);
    }

    private synchronized void send(String type, IOAcknowledge ack, String data) {
        String id = "";
        if (ack != null) {
            // Ids start at 1 and grow per instance; the + suffix asks the server to send ack data
            // back, giving frames like 5:1+:/chat:{...}.
            int ackId = nextId++;
            acknowledges.put(ackId, ack);
            id = ackId + "+";
        }
        String frame = type + ":" + id + ":" + namespace + ":" + data;
        if (connected)
            sendFrame(frame);
        else
            outputBuffer.add(frame);
    }

    private synchronized void sendFrame(String frame) {
        try {
            if (webSocket != null)
                webSocket.send(frame);
        } catch (WebSocketException e) {
            error(new SocketIOException("Error while sending", e));
        }
    }

    private void received(String text) {
        resetHeartbeat();
        // A limit of 4 keeps colons inside the data: 5:::{"a":"b:c"} splits into type 5, an empty
        // id and endpoint, and the whole JSON.
        String[] frame = text.split(":", 4);
        String type = frame[0];
        String id = frame.length > 1 ? frame[1] : "";
        String endpoint = frame.length > 2 ? frame[2] : "";
        String data = frame.length > 3 ? frame[3] : "";
        try {
            // Heartbeats are answered for the whole transport, whatever their endpoint, before
            // frames of other namespaces are dropped.
            if (type.equals("2")) {
                sendFrame("2::");
                return;
            }
            if (!endpoint.equals(namespace))
                return;
            IOAcknowledge ack = remoteAck(id);
            switch (type) {
                case "0":
                    closed();
                    break;
                case "1":
                    List<String> buffered;
                    // The queue is copied and cleared under the lock and sent outside it after
                    // onConnect; frames sent from now on go straight out.
                    synchronized (this) {
                        connected = true;
                        buffered = new ArrayList<>(outputBuffer);
                        outputBuffer.clear();
                    }
                    callback.onConnect();
                    for (String out : buffered)
                        sendFrame(out);
                    break;
                case "3":
                    callback.onMessage(data, ack);
                    break;
                case "4":
                    callback.onMessage(new JSONObject(data), ack);
                    break;
                case "5":
                    JSONObject event = new JSONObject(data);
                    JSONArray array = event.optJSONArray("args");
                    Object[] args = new Object[array == null ? 0 : array.length()];
                    for (int i = 0; i < args.length; i++)
                        args[i] = array.get(i);
                    callback.on(event.getString("name"), ack, args);
                    break;
                case "6":
                    // Ack data is id+args: 3+["ok"] runs the acknowledge stored under 3 with the
                    // single value ok and removes it; an unknown id is ignored.
                    String[] ackData = data.split("\\+", 2);
                    IOAcknowledge local;
                    synchronized (this) {
                        local = acknowledges.remove(Integer.parseInt(ackData[0]));
                    }
                    if (local != null) {
                        JSONArray ackArgs = ackData.length > 1 ? new JSONArray(ackData[1]) : new JSONArray();
                        Object[] values = new Object[ackArgs.length()];
                        for (int i = 0; i < values.length; i++)
                            values[i] = ackArgs.get(i);
                        local.ack(values);
                    }
                    break;
                case "7":
                    error(new SocketIOException(data));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Bad JSON, a missing event name or a non-numeric ack id reaches onError with the
            // whole frame, and the connection stays up.
            error(new SocketIOException("Garbage from server: " + text, e));
        }
    }

    private IOAcknowledge remoteAck(String id) {
        // An id of 7+ answers with 6::/chat:7+[args]; a frame without an id gets an acknowledge
        // that sends nothing.
        final String ackId = id.endsWith("+") ? id.substring(0, id.length() - 1) : id;
        return new IOAcknowledge() {
            @Override
            public void ack(Object... args) {
                if (ackId.isEmpty())
                    return;
                JSONArray array = new JSONArray();
                for (Object arg : args)
                    array.put(arg);
                sendFrame("6::" + namespace + ":" + ackId + "+" + array);
            }
        };
    }

    private synchronized void resetHeartbeat() {
        if (heartbeatTask != null)
            heartbeatTask.cancel();
        // Each received frame restarts the timer, so closed runs only after heartbeatTimeout ms of
        // silence; a zero timeout or a closed socket leaves no timer.
        if (heartbeatTimeout <= 0 || !open)
            return;
        if (heartbeatTimer == null)
            heartbeatTimer = new Timer("socketio-heartbeat", true);
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                closed();
            }
        };
        heartbeatTimer.schedule(heartbeatTask, heartbeatTimeout);
    }

    private void error(SocketIOException e) {
        IOCallback cb;
        synchronized (this) {
            if (!open)
                return;
            cb = callback;
        }
        cb.onError(e);
    }

    /**
     * Closes the transport; the first close of an open socket reports onDisconnect, later ones
     * nothing.
     */
    private void closed() {
        WebSocket ws;
        synchronized (this) {
            if (!open)
                return;
            // State is cleared under the lock so that a second caller returns at once, such as the
            // onClose fired by ws.close below or a heartbeat firing at the same time.
            open = false;
            connected = false;
            ws = webSocket;
            webSocket = null;
            if (heartbeatTimer != null)
                heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        try {
            if (ws != null)
                ws.close();
        } catch (WebSocketException e) {
            // already closed
        }
        callback.onDisconnect();
    }
}

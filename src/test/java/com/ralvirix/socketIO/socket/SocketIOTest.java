/*
 * Drives the socket.io client against the local server on port 8088 through the demofest URL, with
 * a Recorder that logs every callback by name and releases one latch per kind of report. Each test
 * connects, waits on those latches with ten-second limits, and then checks the order of the logged
 * calls and the arguments of the named event. Because the expected lists are compared whole, any
 * extra callback, such as a second disconnect or an unexpected error, fails a test.
 */
package com.ralvirix.socketIO.socket;

import com.ralvirix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The socket.io 0.9 client against the stand-in server: handshake, namespace, events, acks and
 * the ends of a connection.
 */
public class SocketIOTest extends AppTestBase {

    /** Records what the client reports; each kind counts down its own latch. */
    static class Recorder implements IOCallback {
        /**
         * Callbacks are awaited from the test thread, so the log is a copy-on-write list that the
         * test can read and print while the client may still add to it.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Each latch starts at one, so only the first report of its kind releases it; later ones
         * count down to no effect.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        final CountDownLatch event = new CountDownLatch(1);
        final CountDownLatch error = new CountDownLatch(1);
        final CountDownLatch disconnected = new CountDownLatch(1);
        /**
         * Overwritten by every named event, so after waiting a test reads the arguments of the
         * latest one.
         */
        Object[] eventArgs;

        @Override public void onDisconnect() { calls.add("disconnect"); disconnected.countDown(); }
        @Override public void onConnect() { calls.add("connect"); connected.countDown(); }
        @Override public void onError(SocketIOException e) { calls.add("error"); error.countDown(); }
        /**
         * Plain and JSON messages are logged but release no latch, so a wait on event only ends on
         * a named event.
         */
        @Override public void onMessage(String s, IOAcknowledge ack) { calls.add("message"); }
        @Override public void onMessage(JSONObject json, IOAcknowledge ack) { calls.add("json"); }
        /**
         * The event's own name goes into the log, so calls reads as the sequence of server events,
         * for example "sync_time_response".
         */
        @Override public void on(String name, IOAcknowledge ack, Object... args) {
            calls.add(name);
            eventArgs = args;
            event.countDown();
        }
    }

    /**
     * Connects, emits sync_time with an acknowledgement, and then disconnects twice; the second
     * disconnect must not report again.
     */
    @Test
    public void joinsTheEventGetsAnswersAndAcksAndDisconnectsOnce() throws Exception {
        Recorder recorder = new Recorder();
        SocketIO socket = new SocketIO("http://localhost:8088/iamat/demofest");
        socket.connect(recorder);
        assertTrue(recorder.connected.await(10, TimeUnit.SECONDS));
        assertTrue(socket.isConnected());

        final CountDownLatch acked = new CountDownLatch(1);
        // The acknowledgement has its own latch, separate from the Recorder's, so the answer event
        // and the ack are checked independently.
        socket.emit("sync_time", new IOAcknowledge() {
            @Override
            public void ack(Object... args) {
                acked.countDown();
            }
        }, new JSONObject());
        assertTrue(recorder.event.await(10, TimeUnit.SECONDS));
        assertTrue(acked.await(10, TimeUnit.SECONDS));
        // Index 1 because index 0 is always "connect".
        assertEquals("sync_time_response", recorder.calls.get(1));
        // The first argument is read as milliseconds and must be within 60000 of the test's clock;
        // for example, 1030000 against a local 1000000 differs by 30000 and passes.
        assertTrue(Math.abs(((Number) recorder.eventArgs[0]).longValue() - System.currentTimeMillis()) < 60000);

        socket.disconnect();
        socket.disconnect();
        assertFalse(socket.isConnected());
        // The exact list proves a single disconnect and no error or message callback.
        assertEquals("[connect, sync_time_response, disconnect]", recorder.calls.toString());
    }

    /**
     * A comment POSTed over HTTP to history item h01 must arrive on the open socket as a
     * new_comment event whose parentId is h01.
     */
    @Test
    public void aCommentPostedThroughTheApiReachesTheEventsSockets() throws Exception {
        Recorder recorder = new Recorder();
        SocketIO socket = new SocketIO("http://localhost:8088/iamat/demofest");
        socket.connect(recorder);
        assertTrue(recorder.connected.await(10, TimeUnit.SECONDS));

        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8088/atcodes/demofest/history/h01/comments").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        http.getOutputStream().write("{\"comment\":\"Hola\"}".getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());
        // The event latch is awaited only after the 200 answer, so the event comes from this POST.
        assertTrue(recorder.event.await(10, TimeUnit.SECONDS));
        assertEquals("new_comment", recorder.calls.get(1));
        assertEquals("h01", ((JSONObject) recorder.eventArgs[0]).getString("parentId"));
        socket.disconnect();
    }

    /**
     * With nothing reachable, the client reports an error and then a disconnect, and never a
     * connect.
     */
    @Test
    public void aServerThatCannotBeReachedIsAnError() throws Exception {
        Recorder recorder = new Recorder();
        new SocketIO("http://localhost:1/iamat/demofest").connect(recorder);
        // Waits on disconnect, the later of the two reports, so both are logged before the list is
        // compared.
        assertTrue(recorder.disconnected.await(10, TimeUnit.SECONDS));
        assertEquals("[error, disconnect]", recorder.calls.toString());
    }
}

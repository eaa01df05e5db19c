/*
 * Adapts a Java-WebSocket client to this package's WebSocket interface, using the RFC 6455 draft
 * and sending the given headers on the upgrade request. connect creates the client and waits for
 * its handshake. The client's callbacks pass open, text and close events to whichever handler is
 * set when they fire.
 */
package com.ralvirix.socketIO.weberknecht;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The WebSocket over the Java-WebSocket client: connect blocks until the upgrade is done, and the
 * open, message and close events go to the event handler.
 */
public class WebSocketConnection implements WebSocket {

    private final Map<String, String> headers;
    private WebSocketEventHandler eventHandler;
    private WebSocketClient client;

    public WebSocketConnection(Map<String, String> headers) {
        // A null map becomes an empty one, so the client always gets a header map.
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    public void setEventHandler(WebSocketEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public WebSocketEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public void connect(String url) throws WebSocketException {
        try {
            // The last argument is a 10000 ms connect timeout.
            client = new WebSocketClient(new URI(url), new org.java_websocket.drafts.Draft_6455(), headers, 10000) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    if (eventHandler != null)
                        eventHandler.onOpen();
                }

                @Override
                public void onMessage(String message) {
                    if (eventHandler != null)
                        eventHandler.onMessage(new WebSocketMessage(message));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    if (eventHandler != null)
                        eventHandler.onClose();
                }

                @Override
                public void onError(Exception ex) {
                }
            };
            // connectBlocking waits for the handshake; false means it failed and becomes a
            // WebSocketException like any other error here.
            if (!client.connectBlocking())
                throw new WebSocketException("websocket connect failed: " + url);
        } catch (WebSocketException e) {
            // Rethrown as is, so the failure message above is not wrapped a second time by the
            // generic catch.
            throw e;
        } catch (Exception e) {
            throw new WebSocketException("websocket connect failed: " + url, e);
        }
    }

    @Override
    public void send(String data) throws WebSocketException {
        try {
            // Any exception, including a send before connect while client is still null, is
            // wrapped as a WebSocketException.
            client.send(data);
        } catch (Exception e) {
            throw new WebSocketException("websocket send failed", e);
        }
    }

    @Override
    public void close() throws WebSocketException {
        if (client != null)
            client.close();
    }
}

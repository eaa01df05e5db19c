/*
 * Receives connection lifecycle events, errors, text and JSON messages, and named events, with
 * each message or event paired with an acknowledgement handle.
 */
package com.ralvirix.socketIO.socket;

import org.json.JSONObject;

public interface IOCallback {

    abstract void onDisconnect();

    abstract void onConnect();

    abstract void onError(SocketIOException socketIOException);

    abstract void onMessage(String s, IOAcknowledge ioAcknowledge);

    abstract void onMessage(JSONObject json, IOAcknowledge ioAcknowledge);

    abstract void on(String event, IOAcknowledge ioAcknowledge, Object... args);
}

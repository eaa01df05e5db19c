/*
 * Receives the open, message and close events of a WebSocket.
 */
package com.ralvirix.socketIO.weberknecht;

public interface WebSocketEventHandler {
    void onOpen();
    void onMessage(WebSocketMessage message);
    void onClose();
}

/*
 * WebSocket client contract: connect to a URL, send text, close, and route events to a handler.
 */
package com.ralvirix.socketIO.weberknecht;

public interface WebSocket {

    void setEventHandler(WebSocketEventHandler eventHandler);

    WebSocketEventHandler getEventHandler();

    void connect(String url) throws WebSocketException;

    void send(String data) throws WebSocketException;

    void close() throws WebSocketException;
}

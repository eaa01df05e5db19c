package com.ralvirix.socketIO.weberknecht;

/**
 * One text frame received on a WebSocket, handed to WebSocketEventHandler.onMessage.
 */
public class WebSocketMessage {

    private final String text;

    public WebSocketMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

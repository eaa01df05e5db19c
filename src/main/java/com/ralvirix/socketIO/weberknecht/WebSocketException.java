package com.ralvirix.socketIO.weberknecht;

/**
 * Thrown by WebSocket when a connect, send or close fails.
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}

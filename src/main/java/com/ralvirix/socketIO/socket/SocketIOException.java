package com.ralvirix.socketIO.socket;

/**
 * Reported through IOCallback.onError when the handshake, the transport or the server fails.
 */
public class SocketIOException extends Exception {

    public SocketIOException(String message) {
        super(message);
    }

    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}

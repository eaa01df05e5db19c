/*
 * Callback through which a received message can be acknowledged with arguments.
 */
package com.ralvirix.socketIO.socket;

public interface IOAcknowledge {

    abstract void ack(Object... args);
}

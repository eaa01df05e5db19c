/*
 * Builds a Poll2 from an event name and an atcode string.
 */
package com.ralvirix.interactivo.polls.models;

public interface IPoll2Factory {
    public Poll2 factory(String event, String atcode);
}

/*
 * Receives the list position of the poll answer row the user tapped.
 */
package com.ralvirix.generica.timeline.polls;

public interface CallbackAnswer {
    void onVote(int position);
}

/*
 * Receives poll options and their votes as two string lists in one call.
 */
package com.ralvirix.interactivo_v2.callbacks;

import java.util.List;

public interface PollVoteSMSListener {

    public void onVote(List<String> options, List<String> votes);
}

/*
 * Holds two long values, vote and offset; PollAnswered2 carries one as its timing.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.model;

import java.io.Serializable;

public class AnsweredTiming implements Serializable {
    public long vote;
    public long offset;

    public AnsweredTiming(long vote, long offset) {
        this.vote = vote;
        this.offset = offset;
    }
}

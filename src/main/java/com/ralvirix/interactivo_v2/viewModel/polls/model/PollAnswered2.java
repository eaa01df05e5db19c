/*
 * Serializable record of an answered poll: atcode, id and result strings with an AnsweredTiming,
 * all set by the constructor.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.model;

import java.io.Serializable;

public class PollAnswered2 implements Serializable {
    public String atcode;
    public String id;
    public String result;
    public AnsweredTiming timing;

    public PollAnswered2(String atcode, String id, String result, AnsweredTiming timing) {
        this.atcode = atcode;
        this.id = id;
        this.result = result;
        this.timing = timing;
    }
}

/*
 * Carries one submitted poll answer as strings plus its timing, and is Serializable so it can be
 * passed around whole.
 */
package com.ralvirix.interactivo.polls.models;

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

/*
 * Holds two longs, vote and offset, set once by the constructor, and is Serializable.
 */
package com.ralvirix.interactivo.polls.models;

import java.io.Serializable;

public class AnsweredTiming implements Serializable {

    public long vote;
    public long offset;

    public AnsweredTiming(long v, long o){
        vote = v;
        offset = o;
    }
}

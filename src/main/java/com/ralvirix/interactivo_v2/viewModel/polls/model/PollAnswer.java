/*
 * Serializable answer option. Poll2.checkIfSMS tests smsTo, and PollImagePatternHelper downloads
 * image and copies text into its AnswerBitmap records.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.model;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;
import java.util.List;

public class PollAnswer implements Serializable {
    public boolean selected;
    public boolean correct;
    public String text;
    public int count;
    public String comment;
    public Integer percentage;
    public Atcode.Base image;
    public List<String> smsTo;
    public List<String> smsMessage;

    public PollAnswer() {}
}

/*
 * Holds one poll answer with its display text, image, counters and the SMS targets and messages
 * filled from JSON metadata.
 */
package com.ralvirix.interactivo.polls.models;

import com.ralvirix.core.models.Atcode;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PollAnswer {
  public Atcode.Base image;
  public List<String> smsTo; //json metadata
  public String comment; //json metadata
  public boolean correct;
  public List<String> smsMessage;
  public Integer percentage;
  public int count;
  public String text;
  public boolean selected;

}

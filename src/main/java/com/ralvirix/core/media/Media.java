package com.ralvirix.core.media;

/**
 * Fields are package-private, so only code in com.ralvirix.core.media can read or set them.
 */
public class Media {
    String id;
    String type;
    boolean preload;
    String[] tags;
    long timestamp;
}

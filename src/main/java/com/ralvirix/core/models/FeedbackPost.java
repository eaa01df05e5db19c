/*
 * Pairs a feedback message, msg, with a question string.
 */
package com.ralvirix.core.models;

public class FeedbackPost {
    public String msg;
    public String question;
}

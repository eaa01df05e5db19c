/*
 * Plain holder carrying the text of one comment to be posted.
 */
package com.ralvirix.core;

public class CommentPost {
    public String comment;
}

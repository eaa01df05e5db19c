/*
 * Holds a comment id and its parent id; toString prints both, each wrapped in single quotes.
 */
package com.ralvirix.generica.model;

public class CommentEvent {

    public String commentId;
    public String parentId;

    @Override
    public String toString() {
        return "CommentEvent{" +
                "commentId='" + commentId + '\'' +
                ", parentId='" + parentId + '\'' +
                '}';
    }
}

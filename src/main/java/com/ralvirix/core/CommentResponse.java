/*
 * Serializable data holder for a list of comments, each with its author details and a nested list
 * of replies.
 */
package com.ralvirix.core;

import com.ralvirix.core.models.UserData;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentResponse implements Serializable {
    public ArrayList<Comment> comments;

    public class Comment implements Serializable {
        public String _id;
        public String comment;
        public String name;
        public String time;
        public String userId;
        public int up;
        public String parentId;
        /**
         * Replies use the same Comment type, so comments form a tree of any depth.
         */
        public ArrayList<Comment> replies;
        public String type;
        public UserData userData;
    }
}

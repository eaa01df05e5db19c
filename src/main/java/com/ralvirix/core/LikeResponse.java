package com.ralvirix.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of getLikes: one entry per asked parent id, in the order asked.
 */
public class LikeResponse {
    public ArrayList<Like> likes;

    public static class Like implements Serializable {
        public String parentId;
        public int up;
        public int down;
        /** "like", "dislike" or "none": what the current user gave. */
        public String me;

        public Like(String parentId, int up, int down, String me) {
            this.parentId = parentId;
            this.up = up;
            this.down = down;
            this.me = me;
        }
    }
}

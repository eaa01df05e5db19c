package com.ralvirix.core;

/**
 * Answer of postLike: the parent liked and its new counts.
 */
public class LikePutResponse {
    public String parentId;
    public Stats stats;

    public static class Stats {
        public int likes;
        public int dislikes;
    }
}

package com.ralvirix.core;

/**
 * Body of postLike: "like" or "dislike".
 */
public class LikePost {
    public String type;

    public LikePost(String type) {
        this.type = type;
    }
}

package com.ralvirix.core;

/**
 * Answer of deleteLike: the parent's counts once the user's vote is gone.
 */
public class LikeDeleteResponse {
    public String parentId;
    public LikePutResponse.Stats stats;
}

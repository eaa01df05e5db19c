/*
 * Serializable timeline entry that holds a generic data payload, its user, like and dislike
 * records, locale and tags, plus flags that show or hide the user info and the comment, share,
 * like, dislike and denuncia buttons. Dislike starts hidden and the comment count starts at zero.
 */
package com.ralvirix.interactivo_v2.model;

import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.Metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryItem <T> implements Serializable{
    public String id;
    public String room;
    public String event;
    public long time;
    public T data;
    public boolean showInfoUser;
    public boolean showBtnComment;
    public boolean showBtnShare;
    public boolean showBtnLike;
    public boolean showBtnDislike = false;
    public boolean showBtnDenuncia;
    public Metadata.User user;
    public int comments = 0;
    public LikeResponse.Like like;
    public LikeResponse.Like dislike;
    public Locale locale;
    public ArrayList<String> tags;
}

/*
 * Base media item holding the fields every media type shares; getBase and getData return null
 * here, so each subclass that carries a payload or base overrides them. Likes are not read from
 * the item's own fields but set later through setLikes.
 */
package com.ralvirix.generica.media.model;

import com.google.gson.annotations.SerializedName;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.Atcode;

import java.util.ArrayList;

public class Media implements IMedia{
    /**
     * Gson reads the JSON key "_id" into this field.
     */
    @SerializedName("_id")
    public String id;
    public String type;
    public String caption;
    public ArrayList<String> tags;
    public long timestamp;
    public LikeResponse.Like like;

    @Override
    public String getMediaId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Atcode.Base getBase() {
        return null;
    }

    @Override
    public IMediaData getData() {
        return null;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public void setLikes(LikeResponse.Like like) {
        this.like = like;
    }

    @Override
    public LikeResponse.Like getLike() {
        return like;
    }
}

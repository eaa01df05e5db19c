/*
 * Common read contract for a media item: id, type, caption, base and a typed payload, plus a like
 * value that can be set after loading.
 */
package com.ralvirix.generica.media.model;

import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public interface IMedia extends Serializable {
    public String getMediaId();
    public String getType();
    public Atcode.Base getBase();
    public IMediaData getData();
    public String getCaption();
    public void setLikes(LikeResponse.Like like);
    public LikeResponse.Like getLike();
}

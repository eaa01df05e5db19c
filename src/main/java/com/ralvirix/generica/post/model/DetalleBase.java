/*
 * Shared serializable post detail: title, author name and avatar, time, summary text, thumbnail,
 * and the like and share ids.
 */
package com.ralvirix.generica.post.model;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class DetalleBase implements Serializable {

    public String title;
    public String userName;
    public long time;
    public String detail;

    public String userAvantarUrl;
    public Atcode.Base thumb;

    public String likeType;
    public String shareId;
    public String likeId;
}

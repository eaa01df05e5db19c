/*
 * Serializable holder of public string fields for one video entry, separate from the media.model
 * Video; every field starts as null.
 */
package com.ralvirix.generica.model;

import java.io.Serializable;

public class Video implements Serializable {
    public String tematica;
    public String foto;
    public String bio;
    public String enlaceDelVideo;
    public String youtube_id;
    public String orador;
    public String evento;
    public String video;
    public String image;
    public String thumb;
    public String comment_id;
}

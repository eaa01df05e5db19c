/*
 * Detail type that adds a youtubeId string to DetalleBase.
 */
package com.ralvirix.generica.post.model;

public class YoutubeDetalle extends DetalleBase {
    public String youtubeId;
}

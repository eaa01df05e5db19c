/*
 * Video post detail: a body shown as HTML and the video source URL.
 */
package com.ralvirix.generica.post.model;

public class PostDetalleVideo extends DetalleBase {
    public String body;
    public String src;
}

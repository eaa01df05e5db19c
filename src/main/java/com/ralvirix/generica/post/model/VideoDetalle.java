/*
 * Detail type that adds a video source string to DetalleBase.
 */
package com.ralvirix.generica.post.model;

public class VideoDetalle extends DetalleBase {
    public String src;
}

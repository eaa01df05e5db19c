/*
 * Detail type that adds no fields to DetalleBase.
 */
package com.ralvirix.generica.post.model;

public class ImagenDetalle extends DetalleBase {
}

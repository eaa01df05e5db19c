/*
 * Detail type that adds a body string to the shared fields.
 */
package com.ralvirix.generica.post.model;

public class PostDetalle extends DetalleBase {
    public String body;
}

/*
 * Marker type with no members; each media payload class implements it so getData can return it.
 */
package com.ralvirix.generica.media.model;

public interface IMediaData {
}

/*
 * Image media item that returns its own base and payload fields, overriding the versions in Media
 * that return null.
 */
package com.ralvirix.generica.media.model;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class Image extends Media implements Serializable {
    public Atcode.Base base;
    public ImageData data;

    @Override
    public IMediaData getData() {
        return data;
    }

    @Override
    public Atcode.Base getBase() {
        return base;
    }

    /**
     * Payload for an image: its format and source.
     */
    public class ImageData implements Serializable, IMediaData{
        public String format;
        public String src;
    }
}

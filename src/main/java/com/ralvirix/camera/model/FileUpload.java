/*
 * Serializable holder pairing a file's location string with its type.
 */
package com.ralvirix.camera.model;

import java.io.Serializable;

public class FileUpload implements Serializable {
    public String url;
    public String type;

}

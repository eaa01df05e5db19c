/*
 * Plain request body holding an upload's title, text, tag list and file.
 */
package com.ralvirix.core.models;

public class UploadMediaRequest {

    public String title;
    public String text;
    public String[] tags;
    public String file;
}

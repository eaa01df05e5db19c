/*
 * Input to an uploader: the source file path, a title, and tags, which default to an empty list.
 */
package com.ralvirix.upload_media.model;

import java.util.ArrayList;

public class FileUploadRequest {
    public String title;
    public ArrayList<String> tags = new ArrayList<>();
    public String fileUpload;

}

/*
 * Title and tags shared by the image, video and YouTube result types.
 */
package com.ralvirix.upload_media.model;

import java.util.ArrayList;

public class BaseResult {
    public ArrayList<String> tags;
    public String title;

}

/*
 * YouTube upload result that wraps the API's Video object and turns it into a media record.
 */
package com.ralvirix.upload_media.model;

import com.google.api.services.youtube.model.Video;
import com.ralvirix.core.models.MediaUpload;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeResult extends BaseResult implements IUploadResult {
    public Video data;

    @Override
    public MediaUpload getMediaUpload() {

        MediaUpload upload = null;
        try {
            // Re-parses the Video's text as JSON to read snippet.title, and builds the record's
            // URL from the video id. If parsing throws a JSONException, the error is printed and
            // null is returned.
            JSONObject videoJSON = new JSONObject(data.toString());
            upload = new MediaUpload("youtube", "https://www.youtube.com/watch?v=" + data.getId(), videoJSON.optJSONObject("snippet").optString("title"), tags, videoJSON);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return upload;
    }
}
